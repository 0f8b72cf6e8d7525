/*
 * Carries only the base response fields; its payload is not read.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

/**
 * 没有解析的
 *
 */
public class PingResult extends BaseResponse {
    @Override
    protected void parseData(JSONObject json)  {

    }
}
