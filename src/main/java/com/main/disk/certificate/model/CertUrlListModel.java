/*
 * Reads the "urls" array of a response into a list of CertUrlItem entries after the base model has
 * parsed its own fields. Each entry gets its name, size and URL, plus a size URL when that key
 * exists.
 */
package com.main.disk.certificate.model;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertUrlListModel extends BaseRxModel {
    private List<CertUrlItem> urls;

    @Override
    public void parseData(JSONObject json) throws JSONException {
        // The base class parses first, so its common fields are set before the list is built.
        super.parseData(json);
        JSONArray jsonArray = json.optJSONArray("urls");
        // Without a "urls" array the list field keeps its earlier value, which is null on a fresh
        // model.
        if (jsonArray != null) {
            List<CertUrlItem> list=new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                CertUrlItem item=new CertUrlItem();
                JSONObject optJSONObject = jsonArray.optJSONObject(i);

                item.setName(optJSONObject.optString("name"));
                // A missing size reads as 0.
                item.setSize(optJSONObject.optLong("size"));
                item.setUrl(optJSONObject.optString("url"));
                // sizeUrl stays null unless the key exists, so callers can tell "not sent" from
                // "sent empty".
                if(optJSONObject.has("size_url"))
                    item.setSizeUrl(optJSONObject.optString("size_url"));
                list.add(item);
            }
            // The new list replaces any earlier one rather than being merged into it.
            setUrls(list);
        }
    }

    public List<CertUrlItem> getUrls() {
        return urls;
    }

    public void setUrls(List<CertUrlItem> urls) {
        this.urls = urls;
    }
}
