/*
 * Builds the request parameter map for the passport server calls. toParams starts an empty
 * HashMap, fills the shared device, version, time and signature fields, then lets the subclass add
 * its own keys through addParams. Because the subclass step runs last, any key it writes replaces
 * the shared value of the same name. The signature is computed from the account and the current
 * Unix second, so each map is tied to the moment it was built.
 */
package com.main.partner.user.parameters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.android.jni.sig115;
import com.common.log.Logger;
import com.main.common.utils.DeviceUtils;
import com.main.partner.user.util.PassportUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务端接口的参数类，类似于Thrift里面的结构体，但是没有那么复杂
 */
public abstract class BaseParameters {

    /**
     * 用户账号
     */
    protected String account;

    /**
     * Leaves account null for subclasses that set it later or never; even then it is still put
     * into the map and joined into the signed message.
     */
    protected BaseParameters() {
    }

    public BaseParameters(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Order matters: device fields first and subclass fields second, so a subclass "time" or
     * "sign115" overwrites the base ones.
     */
    public final Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addParams(params);
        return params;
    }

    @SuppressLint("HardwareIds")
    private void addDeviceParams(Map<String, String> params) {
        final Context applicationContext = PassportUrls.getAppContext();
        final String androidPhoneModel = Build.MODEL;
        final String androidDeviceId = PassportUrls.getDeviceId(applicationContext);
        final int versionCode = PassportUrls.getVersionCode(applicationContext);
        // Whole seconds since the epoch; for example 1234567 ms becomes "1234".
        final String timeStr = String.valueOf(System.currentTimeMillis() / 1000);

        params.put("account", account);
        params.put("device", androidPhoneModel);
        params.put("device_id", androidDeviceId);
        // The "network" key carries the app version code.
        params.put("network", String.valueOf(versionCode));
        params.put("time", timeStr);
        params.put("version", PassportUrls.getApiVersion());
        params.put("os", DeviceUtils.getSystemVersion());
        // The digest input is the account followed directly by the seconds string, with no
        // separator; sig_calc then signs that digest.
        final String message = PassportUrls.transformMessage(account + timeStr);
        Logger.e("account:" + account
                + ",time:" + timeStr +
                ",md5:" + message);
        // sign115：对 账号 + time 的摘要做本地签名
        String sign115 = new sig115().sig_calc(applicationContext, message);
        params.put("sign115", sign115);
    }

    protected abstract void addParams(Map<String, String> params);
}
