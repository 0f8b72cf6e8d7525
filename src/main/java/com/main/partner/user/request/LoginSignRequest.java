/*
 * Posts to the /login/getSign API path for a login signature and returns a SignatureResult. Both
 * the success and failure paths write the status code, plus the error text on failure, to the
 * ContextHelper log when that log is enabled, flushing it straight away.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.SignatureResult;
import com.main.partner.user.util.ContextHelper;
import com.main.partner.user.util.PassportUrls;
import com.oblefen.androidclient.network.SettingUtil;

public class LoginSignRequest extends BaseAuthRequest {
    @Override
    protected Object errorMessage(int code, String sourceJson) {
        return parseResponse(code, sourceJson);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildErrorResponse(code, message);
    }

    public LoginSignRequest(Context context) {
        super(context);
        // Encryption is only ever switched off here, when the global setting asks for it;
        // otherwise the value inherited from the superclass is kept.
        if (SettingUtil.getInstance().isEncryptionDisabled()) {
            this.useEncryption = false;
        }
    }

    protected SignatureResult parseResponse(int code, String sourceJSON) {

        ContextHelper loginHelper = ContextHelper.newInstance(context);
        if (loginHelper.isLogEnabled()) {
            loginHelper
                    .addMessage("获取登录签名私钥成功 -> statusCode = " + code)
                    .flush();
        }

        return (SignatureResult) new SignatureResult().parseJson(sourceJSON, code);
    }

    protected SignatureResult buildErrorResponse(int code, String error) {

        ContextHelper loginHelper = ContextHelper.newInstance(context);
        if (loginHelper.isLogEnabled()) {
            loginHelper
                    .addMessage("获取登录签名私钥失败 -> statusCode = " + code + ", " +
                            "errorMessage = " + error)
                    .flush();
        }

        // The status code is stored as both the result code and the network status code, so
        // callers reading either see the same value.
        SignatureResult result1 = new SignatureResult();
        result1.setState(false);
        result1.setCode(code);
        result1.setMessage(error);
        result1.setNetworkStatusCode(code);
        return result1;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login/getSign");
    }
}
