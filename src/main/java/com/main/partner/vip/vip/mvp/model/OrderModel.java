/*
 * Holds the outcome of an order request: state, message and code from the envelope, plus param,
 * url and the payment identifier. build is the entry point. It starts from a failed default and
 * replaces it only when the reply reports success and carries data.
 */
package com.main.partner.vip.vip.mvp.model;

import com.main.partner.settings.model.ApiResultBase;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderModel extends ApiResultBase {

    // 支付宝
    public static final String ALIPAY = "alipay_2_mbl";

    // 银联
    public static final String UNIONPAY = "unionpay_2_mbl";

    // 微信
    public static final String WEIXINPAY = "weixin_2_mbl";

    public static final String WEIXIN_AUTOPAY = "weixin_auto_renewal_mbl";

    private String param;

    private String url;

    private String payment;

    /**
     * Starts in a failed state with a localized failure message, which build returns unchanged
     * when parsing cannot produce an order.
     */
    public OrderModel() {
        super();
        setState(false);
        setMessage(DiskApplication.getInstance().getString(R.string.pay_get_order_fail));
    }

    public OrderModel(boolean success, String orderInfo) {
        super();
        setState(success);
        setMessage(orderInfo);
    }

    /**
     * param and url are set only when their keys exist, yet state becomes true even when both are
     * missing.
     */
    public OrderModel(JSONObject json) throws JSONException {
        super();

        if (json == null) {
            throw new JSONException("order json is null!");
        }

        if (json.has("param")) {
            param = json.getString("param");
        }

        if (json.has("url")) {
            url = json.getString("url");
        }

        setState(true);
        setMessage(DiskApplication.getInstance().getString(R.string.get_data_success));
    }

    public static OrderModel build(String payment, String source) {
        OrderModel ret = new OrderModel();

        try {
            JSONObject jData = new JSONObject(source);

            boolean state = jData.optBoolean("state");

            // A successful reply without data keeps the failed default; for example {"state":true}
            // returns state false with the failure message.
            if (state) {
                if (jData.has("data")) {
                    // optJSONObject yields null for a non-object data value, the constructor then
                    // throws, and the catch leaves the default in ret.
                    ret = new OrderModel(jData.optJSONObject("data"));
                    ret.setPayment(payment);
                }
            } else {
                ret.setState(state);
                // On failure the server code and message replace the defaults; a missing message
                // keeps the localized one.
                ret.setCode(jData.optInt("code"));
                if (jData.has("message")) {
                    ret.setMessage(jData.optString("message"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }
}
