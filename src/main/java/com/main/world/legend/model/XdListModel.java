/*
 * Reads an xd_list array into HomeBaseModel entries and an is_forever flag; each entry's img, url
 * and title are stored in the content, title and extra slots.
 */
package com.main.world.legend.model;

import com.main.common.component.base1.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XdListModel extends BaseResponse {

    private List<HomeBaseModel> items;
    private boolean forever;

    /**
     * Starts empty and parsing only appends, so getItems never returns null and repeated parses
     * accumulate entries.
     */
    public XdListModel() {
        items = new ArrayList<>();
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data != null) {

            if (data.has("xd_list")) {
                try {
                // getJSONArray and getString throw JSONException when a value is missing, so one
                // bad entry ends the list there; is_forever is still read.
                final JSONArray array = data.getJSONArray("xd_list");

                if (array != null) {
                    for (int i = 0; i < array.length(); ++i) {
                        final JSONObject json = array.getJSONObject(i);

                        HomeBaseModel model = new HomeBaseModel();

                        // url is stored through setTitle and title through setExtra, so readers
                        // must take them from those slots rather than by name.
                        model.setContent(json.getString("img"));
                        model.setTitle(json.getString("url"));
                        model.setExtra(json.getString("title"));
                        items.add(model);
                    }
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A missing is_forever counts as forever because the default is 1; only an explicit
            // value other than 1 turns it off.
            forever = data.optInt("is_forever", 1) == 1;

        }
    }

    public boolean isForever() {
        return forever;
    }

    public List<HomeBaseModel> getItems() {
        return items;
    }
}
