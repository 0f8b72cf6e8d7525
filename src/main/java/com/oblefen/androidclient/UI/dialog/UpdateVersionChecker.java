/*
 * Asks the upgrade service for the newest Android build and returns it as an UpdateVersionModel.
 * It returns null when no body, or an empty one, comes back.
 */
package com.oblefen.androidclient.UI.dialog;

import android.os.Build;

import com.main.common.component.base.HttpRequestHelper;
import com.main.common.utils.HashUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.model.UpdateVersionModel;

import java.util.HashMap;

/**
 * 自动检测版本更新
 */
public class UpdateVersionChecker {

    public static final String TAG = "b";

    public static UpdateVersionModel checkUpdate() {
        String os_version = Build.VERSION.RELEASE;
        // This is seconds since the epoch. The same string is sent as time and hashed into token,
        // so the two always match.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String token = HashUtils.sha1("android" + "-<TOKEN_SALT>-" + time);

        HashMap<String, String> params = new HashMap<>();
        {
            params.put("ac", "get");
            params.put("app_os", "android");
            params.put("os_ver", os_version);
            params.put("time", time);
            params.put("token", token);
        }

        // A null body means the request produced nothing. An empty body is turned into null by
        // parse.
        String json = HttpRequestHelper.getRequest(DiskApplication.getInstance().getString(R.string.api_check_upgrade) + "26.1.0" + "/api/getVer", params);
        if (json == null)
            return null;
        return UpdateVersionModel.parse(json);
    }
}
