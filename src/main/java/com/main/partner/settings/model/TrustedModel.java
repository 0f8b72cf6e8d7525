/*
 * Reads whether the item is trusted from either of two keys, where only the value 1 counts as
 * trusted.
 */
package com.main.partner.settings.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONObject;

public class TrustedModel extends BaseResponse implements RxResult {
    private boolean trusted;

    @Override
    protected void parseData(JSONObject obj) {
        // is_trusted is checked last, so it wins when both keys exist; when neither key exists,
        // trusted keeps its earlier value.
        if (obj.has("tv_is_trusted"))
        {
            setTrusted(obj.optInt("tv_is_trusted") == 1 );
        }

        if (obj.has("is_trusted"))
        {
            setTrusted(obj.optInt("is_trusted") == 1);
        }
    }

    public boolean getTrusted() {
        return trusted;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
