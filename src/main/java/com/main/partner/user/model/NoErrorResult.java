/*
 * Parses only base fields and never reports an Rx error, whatever state holds.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

/**
 * 没有错误的
 *
 */
public class NoErrorResult extends BaseResponse {


    @Override
    public boolean isRxError() {
        return false;
    }

    @Override
    protected void parseData(JSONObject json)  {

    }
}
