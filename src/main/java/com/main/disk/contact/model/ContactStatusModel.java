/*
 * Turns the request and response fields of a status reply into two booleans.
 */
package com.main.disk.contact.model;

import org.json.JSONObject;

public class ContactStatusModel extends ContactBaseModel {

    private boolean requestNormal;
    private boolean responseNormal;

    @Override
    protected void parseData(JSONObject json) {
        // Only the exact, case-sensitive string "normal" gives true; any other value or a missing
        // key gives false.
        setRequestNormal("normal".equals(json.optString("request")));
        setResponseNormal("normal".equals(json.optString("response")));
    }

    public boolean isRequestNormal() {
        return requestNormal;
    }

    public void setRequestNormal(boolean requestNormal) {
        this.requestNormal = requestNormal;
    }

    public boolean isResponseNormal() {
        return responseNormal;
    }

    public void setResponseNormal(boolean responseNormal) {
        this.responseNormal = responseNormal;
    }
}
