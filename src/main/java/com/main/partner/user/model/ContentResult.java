/*
 * Copies the payload's content value into content; a missing key yields an empty string, not null.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

/**
 * 返回{"content":""}的才解析的
 *
 */
public class ContentResult extends BaseResponse {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void parseData(JSONObject json)  {
        setContent(json.optString("content"));
    }
}
