/*
 * Another BaseResponse subclass whose parseData reads nothing from the response data.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

public class EmptyResultModel extends BaseResponse{
    @Override
    protected void parseData(JSONObject jsDataObject) {

    }
}
