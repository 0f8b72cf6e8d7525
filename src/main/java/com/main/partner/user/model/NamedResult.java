/*
 * name is never read from the payload; parseData is empty, so only setName fills it.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

public class NamedResult extends BaseResponse {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected void parseData(JSONObject json)  {

    }
}
