/*
 * Holds the state, errno and error fields shared by server replies; subclasses fill them from a
 * JSON object through parseBase.
 */
package com.main.common.component.base;

import org.json.JSONObject;

/**
 * 基础的Response
 */
public abstract class BaseResponse {
    public boolean state;
    public int errno;
    public String error;

    //从json中解析信息,
    protected void parseBase(JSONObject jsonObject) {
        state = jsonObject.optBoolean("state");
        errno = jsonObject.optInt("errno");
        error = jsonObject.optString("error");
    }
}
