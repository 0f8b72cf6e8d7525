/*
 * Keeps the go_url value from the data object handed to parseData, which is empty text when the
 * key is absent; isRxError is always false.
 */
package com.main.partner.settings.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONObject;

public class RedirectModel extends BaseResponse implements RxResult {
    private String goUrl;

    public RedirectModel() {

    }

    /**
     * Builds a result from a given state, code and message, with goUrl left null.
     */
    public RedirectModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    @Override
    protected void parseData(JSONObject obj) {
        goUrl = obj.optString("go_url");
    }

    public String getGoUrl() {
        return goUrl;
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
