/*
 * Sets or resets the security key by POSTing the password, passed through DigestUtils.toHexString,
 * to the /user/security_key path from PassportUrls. Through the BaseAuthRequest hooks,
 * errorMessage parses a server reply into a SettingAndResetSafeKeyResult with the current state.
 * parseFailure builds a failed result from the status code and error text. Both paths log the text
 * they receive.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.SettingAndResetSafeKeyResult;
import com.main.partner.user.util.PassportUrls;
import com.main.world.message.chat.DigestUtils;

/**
 * 设置 / 重置安全密钥
 */
public class SafeKeyRequest extends BaseAuthRequest<SettingAndResetSafeKeyResult> {

    public SafeKeyRequest(Context context, String safePassword) {
        super(context);
        // Only the toHexString form of the password goes into the parameters, under the key
        // passwd.
        store.put("passwd", DigestUtils.toHexString(safePassword));
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected SettingAndResetSafeKeyResult errorMessage(int currentState, String message) {
        Logger.info("设置重置安全秘钥success：" + message);
        SettingAndResetSafeKeyResult settingAndResetSafeKeyResult = new SettingAndResetSafeKeyResult();
        // parseJson's return value is cast back to SettingAndResetSafeKeyResult, so it has to be
        // an instance of that type or the cast throws.
        return (SettingAndResetSafeKeyResult) settingAndResetSafeKeyResult.parseJson(message, currentState);
    }

    @Override
    protected SettingAndResetSafeKeyResult parseFailure(int statusCode, String errorMessage) {
        Logger.e("设置重置安全秘钥fail, statusCode = " + statusCode + ", errorMessage = " + errorMessage);
        SettingAndResetSafeKeyResult settingAndResetSafeKeyResult = new SettingAndResetSafeKeyResult();
        // The status code is recorded as both the network status code and the result code, so
        // callers reading either one see the same value.
        settingAndResetSafeKeyResult.setNetworkStatusCode(statusCode);
        settingAndResetSafeKeyResult.setMessage(errorMessage);
        settingAndResetSafeKeyResult.setCode(statusCode);
        settingAndResetSafeKeyResult.setState(false);
        return settingAndResetSafeKeyResult;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/user/security_key");
    }
}
