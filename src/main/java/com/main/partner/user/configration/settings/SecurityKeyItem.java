/*
 * Serves as both a response and its entries. parseData reads the "security_key" array and adds one
 * child SecurityKeyItem per element to items. Each child takes a name and column, and is enabled
 * only when "value" is 1. Children's own items lists stay empty.
 */
package com.main.partner.user.configration.settings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

public class SecurityKeyItem extends BaseResponse {

    String name;
    String column;
    boolean enabled;
    List<SecurityKeyItem> items;

    public SecurityKeyItem() {
        // Created eagerly so getItems never returns null, even when no "security_key" array is
        // present.
        items = new ArrayList<>();
    }

    @Override
    protected void parseData(JSONObject data) {
        // items is not cleared first, so each call appends to what earlier calls added.
        JSONArray list = data.optJSONArray("security_key");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.optJSONObject(i);
                SecurityKeyItem item = new SecurityKeyItem();
                item.name = object.optString("name");
                item.column = object.optString("column");
                item.enabled = object.optInt("value") == 1;
                items.add(item);
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getColumn() {
        return column;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean isEnabled){
        this.enabled = isEnabled;
    }

    public List<SecurityKeyItem> getItems() {
        return items;
    }
}
