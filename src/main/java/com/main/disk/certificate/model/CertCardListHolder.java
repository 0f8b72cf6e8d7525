package com.main.disk.certificate.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's certificate cards, one CertCardItem per object of the response's "list" array.
 */
public class CertCardListHolder extends BaseRxModel {
    final List<CertCardItem> cards = new ArrayList<>();

    @Override
    public void parseData(JSONObject json) throws JSONException {
        super.parseData(json);
        JSONArray array = json.optJSONArray("list");
        if (array != null) {
            CertCardListParser parser = new CertCardListParser(this);
            for (int i = 0; i < array.length(); i++) {
                parser.parseJsonObject(array.optJSONObject(i));
            }
        }
    }

    public List<CertCardItem> getList() {
        return cards;
    }
}
