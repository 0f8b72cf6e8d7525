/*
 * Parses the reply to a safe-key reset. The base parse runs first, then errorCode and message are
 * overwritten from top-level errno and error.
 */
package com.main.partner.user.configration.safekey.result;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetResult extends BaseResponse  {

    @Override
    public BaseResponse parseJson(String json) {
        return parseResult(json);
    }

    @Override
    protected void parseData(JSONObject json) {

    }

    public ResetResult parseResult(String json){
        super.parseJson(json);
        try {
            // 解析结果数据
            JSONObject json2 = new JSONObject(json);
            // A JSONException is swallowed and keeps the base values. A missing error key yields
            // an empty string.
            this.errorCode = json2.optInt("errno");
            this.message=json2.optString("error");
        } catch (JSONException e) {
        }
        return this;
    }

}
