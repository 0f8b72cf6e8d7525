/*
 * Response type with only the default constructor; its parseData discards the payload.
 */
package com.main.partner.message.loader;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * 占位用的 Loader，什么都不做
 *
 */
public class PlaceholderLoader extends BaseResponse {
    @Override
    protected void parseData(JSONObject data) {

    }
}
