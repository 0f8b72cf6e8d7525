/*
 * Job response that keeps the raw JSON text it was parsed from and takes a "url" string from the
 * data object when one is present.
 */
package com.main.partner.job.model;

import org.json.JSONObject;

public class UrlModel extends JobBaseModel{
    private String url;
    public String json;

    @Override
    public <M extends JobBaseModel> M parseJson(String json) {
        // The text is stored before parsing, so it is kept even when parsing fails.
        this.json = json;
        return super.parseJson(json);
    }

    public String getJson() {
        return json;
    }

    @Override
    protected void parseData(JSONObject json) {
        if (json.has("url")){
            setUrl(json.optString("url"));
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
