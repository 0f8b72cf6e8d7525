/*
 * Keeps the tip_txt text from the data object handed to parseData; a missing key gives empty text,
 * not null.
 */
package com.main.partner.settings.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class TipTextModel extends BaseResponse {
    private String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    protected void parseData(JSONObject obj) {
        setTip(obj.optString("tip_txt"));
    }
}
