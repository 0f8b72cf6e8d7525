package com.main.disk.file.file.model;

import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public final class ReceiveCodeModel extends BaseRxModel {

    private long shareExpireTime;
    private String receiveCode = "";

    public final String getReceiveCode() {
        return this.receiveCode;
    }

    public final void setReceiveCode(String receiver) {
        this.receiveCode = receiver;
    }

    public final long getShareExpireTime() {
        return this.shareExpireTime;
    }

    public void parseData(JSONObject dataObj) {
        if (dataObj != null) {
            // With a code already set, reads that code's entry for "share_ex_time"; a missing
            // entry leaves the time unset. Otherwise it only stores "receive_code".
            if (!TextUtils.isEmpty((CharSequence)this.receiveCode)) {
                JSONObject entry = dataObj.optJSONObject(this.receiveCode);
                if (entry != null) {
                    this.shareExpireTime = entry.optLong("share_ex_time");
                }
            } else {
                String code = dataObj.optString("receive_code");
                this.receiveCode = code;
            }

        }
    }

}
