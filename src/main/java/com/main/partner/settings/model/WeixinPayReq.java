/*
 * Parses a JSON text of Weixin payment fields into public strings; parse returns null for null or
 * invalid input.
 */
package com.main.partner.settings.model;

import org.json.JSONObject;

/**
 * 微信支付信息
 */
public class WeixinPayReq {

    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String partnerId;
    public String appId;
    public String prepayId;


    public static WeixinPayReq parse(String arg) {

        if (arg == null)
            return null;
        try {
            JSONObject json = new JSONObject(arg);
            WeixinPayReq req = new WeixinPayReq();
            // Keys are lower-case without separators, e.g. partnerid fills partnerId and package
            // fills packageValue; a missing key gives empty text.
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.packageValue = json.optString("package");
            req.sign = json.optString("sign");
            return req;

        } catch (Exception e) {
            // The failure is printed, and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // Lists the seven fields in a fixed order; unset fields print as null.
        return "WeixinPayReq [appId=" + this.appId + ", partnerId="
                + this.partnerId + ", prepayId=" + this.prepayId
                + ", nonceStr=" + this.nonceStr + ", timeStamp="
                + this.timeStamp + ", packageValue=" + this.packageValue
                + ", sign=" + this.sign + "]";
    }

}
