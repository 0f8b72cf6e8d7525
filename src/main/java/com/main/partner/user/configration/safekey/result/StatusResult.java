/*
 * Parses the safe-key status reply. It adds two flags, is_new and is_set, on top of the base
 * response fields, and re-reads errno and error at the top level.
 */
package com.main.partner.user.configration.safekey.result;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResult extends BaseResponse {

    private boolean isNew;
    private boolean isSet;

    @Override
    public BaseResponse parseJson(String json) {
        return parseResult(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        // optBoolean yields false when a key is absent, so a reply without these keys reads as not
        // new and not set.
        this.isNew = json.optBoolean("is_new");
        this.isSet = json.optBoolean("is_set");
    }

    public StatusResult parseResult(String json) {
        super.parseJson(json);
        try {
            // 解析结果数据
            JSONObject json2 = new JSONObject(json);
            // errorCode and message are overwritten here after the base parse. On malformed JSON
            // the exception is swallowed and the base values remain.
            this.errorCode = json2.optInt("errno");
            this.message = json2.optString("error");

        } catch (JSONException e) {
        }
        return this;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isSet() {
        return isSet;
    }
}
