/*
 * Never reports an Rx error, even when state is false; title is not parsed, and only setTitle
 * fills it.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

public class TitledResult extends BaseResponse {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isRxError() {
        return false;
    }

    @Override
    protected void parseData(JSONObject json)  {

    }
}
