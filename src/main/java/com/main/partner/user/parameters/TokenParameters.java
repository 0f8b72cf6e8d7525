/*
 * Token-based parameters: setToken stores the SHA-1 hex of the raw token. addParams adds its own
 * time, a signature over account + time + hashed token, the device MAC address and a fixed
 * "android" app tag. Because addParams runs after the base device fields, its time and sign115
 * replace the ones the base class put.
 */
package com.main.partner.user.parameters;

import android.content.Context;

import com.android.jni.sig115;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.Sha1Utils;
import com.main.partner.user.util.PassportUrls;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.DiskApplication;

import java.util.Map;

public class TokenParameters extends BaseParameters {

    private String token;

    public TokenParameters(String account) {
        super(account);
    }

    public void setToken(String token) {
        // Only the hashed form is kept, and both the "token" key and the signed input use it.
        this.token = Sha1Utils.sha1Hex(token);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        Context applicationContext = PassportUrls.getAppContext();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String enAddress = DeviceUtils.getMacAddress(DiskApplication.getInstance());
        // Signature input is account, seconds and hashed token joined with no separator, passed
        // through DigestUtils.toHexString before signing.
        String md5Str = DigestUtils.toHexString(account + time + token);
        String sign115 = new sig115().sig_calc(applicationContext, md5Str);
        params.put("time", time);
        params.put("token", token);
        params.put("sign115", sign115);
        params.put("mac", enAddress);
        params.put("app", "android");
    }
}
