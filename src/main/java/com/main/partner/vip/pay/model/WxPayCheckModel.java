package com.main.partner.vip.pay.model;

import com.main.partner.user.model.BaseResponse;

import org.json.JSONObject;

/**
 * The check of an order before it is paid: whether it is to be paid in WeChat, and the page that
 * WeChat opens for it. Posted to the main screen, which hands the page to WeChat.
 */
public class WxPayCheckModel extends BaseResponse {

    private boolean wxPay;
    private String url;

    public boolean isWxPay() {
        return wxPay;
    }

    public void setWxPay(boolean wxPay) {
        this.wxPay = wxPay;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void parseData(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = json;
        }
        wxPay = "wxpay".equals(data.optString("pay_type")) || data.optInt("is_wxpay") == 1;
        url = data.optString("url");
    }
}
