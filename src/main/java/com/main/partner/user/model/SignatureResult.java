/*
 * Decodes the Base64 sign value into bytes. A missing key gives an empty array, while malformed
 * text throws IllegalArgumentException, which parseJson does not catch.
 */
package com.main.partner.user.model;

import android.util.Base64;

import org.json.JSONObject;

public class SignatureResult extends BaseResponse {
    private byte[] signature;

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public byte[] getSignature() {
        return signature;
    }

    @Override
    protected void parseData(JSONObject json) {
        // BASE64编码的签名
        setSignature(Base64.decode(json.optString("sign"), Base64.DEFAULT));
    }
}
