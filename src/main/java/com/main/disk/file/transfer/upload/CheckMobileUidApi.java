/*
 * Builds a signed POST request to the passport path /check/mobile_uid for a phone number, putting
 * mobile, an optional country, a timestamp in seconds and a sign115 value into the inherited store
 * map. A response body is parsed into a UserInfoModel, while a failure produces a UserInfoModel
 * marked unsuccessful that carries the status code and error text.
 */
package com.main.disk.file.transfer.upload;

import android.content.Context;
import android.text.TextUtils;

import com.android.jni.sig115;
import com.main.common.component.base.HttpMethod;
import com.main.disk.file.transfer.model.UserInfoModel;
import com.main.partner.user.request.BaseAuthRequest;
import com.main.partner.user.util.PassportUrls;
import com.common.log.Logger;

public class CheckMobileUidApi extends BaseAuthRequest {

    @Override
    protected Object errorMessage(int statusCode, String response) {
        return parseSuccess(statusCode, response);
    }

    @Override
    protected Object parseFailure(int statusCode, String errorMessage) {
        return parseFailureResult(statusCode, errorMessage);
    }

    public CheckMobileUidApi(Context context, String phone, String nationCode) {
        super(context);
        store.put("mobile", phone);

        if (!TextUtils.isEmpty(nationCode))
            store.put("country", nationCode);

        //添加时间戳
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The same seconds string is stored as time and fed into the signed text, so the two
        // values always match.
        store.put("time", time);
        sig115 signMessage = new sig115();
        Logger.b("MobileGetUserIdApi", PassportUrls.transformMessage(phone + "CN" + time));

        // With no country given, the signed text uses CN but no country field is sent; otherwise
        // the given code goes both into the store and into the signed text.
        if (TextUtils.isEmpty(nationCode)) {
            nationCode = "CN";
            store.put("sign115", signMessage.sig_calc(context, PassportUrls.transformMessage(phone + nationCode + time)));
        } else {
            store.put("sign115", signMessage.sig_calc(context, PassportUrls.transformMessage(phone + nationCode + time)));
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected UserInfoModel parseSuccess(int statusCode, String response) {
        Logger.b("根据mobile下发验证码success：" + response);
        return (UserInfoModel) new UserInfoModel().parseJson(response, statusCode);
    }

    /**
     * The status code is written both as the result code and as the network status code.
     */
    protected UserInfoModel parseFailureResult(int statusCode, String errorMessage) {
        Logger.e("根据mobile下发验证码fail, statusCode = " + statusCode + ", errorMessage = " + errorMessage);
        UserInfoModel info = new UserInfoModel();
        //验证失败
        info.setState(false);
        info.setCode(statusCode);
        info.setMessage(errorMessage);
        info.setNetworkStatusCode(statusCode);
        return info;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/check/mobile_uid");
    }
}
