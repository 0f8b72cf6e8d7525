/*
 * Builds passport API URLs and exposes device, version, hashing and random-string helpers by
 * forwarding to shared utility classes. buildUrl and buildApiUrl both go through
 * buildUrlWithPrefix, which fixes the path to getApiVersion. initSignLibrary feeds a server
 * signature into the native sig115 library.
 */
package com.main.partner.user.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.jni.sig115;
import com.common.log.Logger;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.DigestUtil;
import com.main.common.utils.HashUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NumberFormatUtils;
import com.main.partner.user.model.SignatureResult;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.DiskApplication;

public class PassportUrls {

    /**
     * Adds the dg prefix, which buildUrlWithPrefix joins straight onto the host name with no
     * separator.
     */
    public static String buildUrl(String pathSegment) {
        return buildUrlWithPrefix(pathSegment, "dg");
    }

    public static String buildApiUrl(String pathSegment) {
        return buildUrlWithPrefix(pathSegment, null);
    }

    /**
     * Returns true only for a non-null result whose state is true, whose signature is non-null and
     * whose sig_init call returns 0; the return code is logged whenever sig_init is called.
     */
    public static boolean initSignLibrary(Context context, SignatureResult result) {
        boolean init = false;
        if (result != null && result.isState() && result.getSignature() != null) {
            int code = new sig115().sig_init(context, result.getSignature());
            Logger.log("初始 passport library，返回值：" + code);
            if (code == 0) {
                init = true;
            }
        }
        return init;
    }

    public static Context getAppContext() {
        return DiskApplication.getInstance().getApplicationContext();
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static int getVersionCode(Context context) {
        return NetworkUtils.getVersionCode(context);
    }

    public static String hashString(String origin) {
        return HashUtils.sha1Hex(origin);
    }

    public static String transformMessage(String bytes) {
        return DigestUtils.toHexString(bytes);
    }

    public static String formatText(int size, boolean isByte, boolean juHao, boolean dianHao) {
        return NumberFormatUtils.randomString(size, isByte, juHao, dianHao);
    }

    public static String encodeBytes(byte[] bytes) {
        return DigestUtil.encode(bytes);
    }

    public static String getApiVersion() {
        return "26.1.0";
    }

    public static String buildUrlWithPrefix(String pathSection, String hostSection) {
        StringBuilder builder = new StringBuilder();
        // Null and empty prefixes both select the bare host name.
        if (TextUtils.isEmpty(hostSection)) {
            builder.append("https://passportapi.example");
        } else {
            builder.append("https://");
            builder.append(hostSection);
            builder.append("passportapi.example");
        }
        builder.append("/app/1.0/android").append("/");
        builder.append(getApiVersion());
        // The segment is appended as given, so it must begin with a slash, as in
        // /forgot/upload_img.
        builder.append(pathSection);
        return builder.toString();
    }
}
