/*
 * Parses a server reply about a VIP service into a success state, a message and the service's
 * name, description and expiry, and exposes those three through the ServiceInfo getters. The JSON
 * constructor fills the fields once, and the getters only read them back. A separate static helper
 * turns a payment error status code into a localized message from the app's string resources.
 */
package com.main.partner.vip.vip.mvp.model;

import com.common.log.Logger;
import com.main.partner.settings.model.ApiResultBase;
import com.main.partner.vip.vip.view.ServiceInfo;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultModel extends ApiResultBase implements ServiceInfo {
//    "name":"vip服务名名称",
//    "desc":"vip服务说明",
//    "expire":"到期时间"
    private String name;
    private String desc;
    private String expire;

    public ResultModel() {
    }

    /**
     * Throws JSONException on null input. Top-level keys are read only when present, so a missing
     * "state" leaves the inherited default. Inside "data", optString gives an empty string for any
     * missing key rather than null.
     */
    public ResultModel(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("result json is null");
        }
        Logger.debug("result=" + json);
        if (json.has("state")) {
            // parseBoolean is true only for the text "true" in any case; every other value, such
            // as "1", becomes false.
            setState(Boolean.parseBoolean(json.getString("state")));
        }
        if (json.has("message")) {
            setMessage(json.getString("message"));
        }
        if (json.has("data")) {
            JSONObject data = json.getJSONObject("data");
            name = data.optString("name");
            desc = data.optString("desc");
            expire = data.optString("expire");
        }
    }


    /**
     * 获取按状态码生成的错误信息
     */
    public static String getMsgByStatus(String errStatus) {
        // Each line replaces the resource id only when its code matches, so the value set here is
        // the fallback. "6001" ends at pay_error_6001, while "1234" or null keeps
        // pay_error_defaul.
        int errInfoRes = "4000".equals(errStatus) ? R.string.pay_error_4000 : R.string.pay_error_defaul;
        errInfoRes = "4001".equals(errStatus) ? R.string.pay_error_4001 : errInfoRes;
        errInfoRes = "4003".equals(errStatus) ? R.string.pay_error_4003 : errInfoRes;
        errInfoRes = "4004".equals(errStatus) ? R.string.pay_error_4004 : errInfoRes;
        errInfoRes = "4005".equals(errStatus) ? R.string.pay_error_4005 : errInfoRes;
        errInfoRes = "4006".equals(errStatus) ? R.string.pay_error_4006 : errInfoRes;
        errInfoRes = "4010".equals(errStatus) ? R.string.pay_error_4010 : errInfoRes;
        errInfoRes = "6000".equals(errStatus) ? R.string.pay_error_6000 : errInfoRes;
        errInfoRes = "6001".equals(errStatus) ? R.string.pay_error_6001 : errInfoRes;
        errInfoRes = "6002".equals(errStatus) ? R.string.pay_error_6002 : errInfoRes;
        errInfoRes = "00115".equals(errStatus) ? R.string.pay_error_00115 : errInfoRes;

        // Needs the application instance to exist already, because the resource id is turned into
        // text through it.
        return DiskApplication.getInstance().getString(errInfoRes);
    }

    /**
     * 套餐名称
     */
    @Override
    public String getServiceName() {
        return name;
    }

    /**
     * 简介描述
     */
    @Override
    public String getServiceRemark() {
        return desc;
    }

    /**
     * 到期时间
     */
    @Override
    public String getServiceTime() {
        return expire;
    }
}
