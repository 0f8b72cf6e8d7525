/*
 * Puts the signed-in user's id into request parameter maps and looks up the app's localized text.
 * Before reading the user id, the static methods reload the account from saved preferences when
 * none is loaded. The instance methods read string resources through the application instance.
 */
package com.oblefen.androidclient.network;

import com.common.log.Logger;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.Map;

public class CommonParams {


    /**
     * 给参数添加当前用户的 user_id，账号为空时先重新加载账号
     */
    public static void addUserIdParams(Map<String, String> map) {
        if (DiskApplication.getInstance().getAccount() == null) {
            DiskApplication.getInstance().restoreAccountFromPrefs();
        }
        // If the account is still null after the reload, the next line throws NullPointerException
        // inside this block. It is only logged, and the map is left without user_id.
        try {
            map.put("user_id", DiskApplication.getInstance().getAccount().getUserId());
        } catch (NullPointerException e) {
            Logger.e("SsoidCommontBuilder", "addUserIdAndSourceCommontParams null", e);
        }
    }

    /**
     * 账号为空时重新加载账号
     */
    public static void ensureLoggedIn(Map<String, String> map) {
        // Only reloads the account; the map argument is neither read nor changed.
        if (DiskApplication.getInstance().getAccount() == null) {
            DiskApplication.getInstance().restoreAccountFromPrefs();
        }
    }

    /**
     * 给静态Map添加user_id参数
     */
    public static void addStaticUserIdParams(Map<String, String> params) {
        // Unlike addUserIdParams, a null map is rejected up front rather than ending in the logged
        // NullPointerException.
        if (params == null) {
            throw new IllegalArgumentException("parameter (map) is null!");
        }

        if (DiskApplication.getInstance().getAccount() == null) {
            DiskApplication.getInstance().restoreAccountFromPrefs();
        }
        try {
            params.put("user_id", DiskApplication.getInstance().getAccount().getUserId());
        } catch (NullPointerException e) {
            Logger.e("SsoidCommontBuilder", "addStaticUserIdAndSourceParams null", e);
        }
    }


    public String getNetworkErrorMessage() {
        return DiskApplication.getInstance().getString(R.string.network_exception_message);
    }

    public String getParseErrorMessage() {
        return DiskApplication.getInstance().getString(R.string.parse_exception_message);
    }


    public String getUnknownErrorMessage() {
        return DiskApplication.getInstance().getString(R.string.unkown_error);
    }

    public String getStringById(int cookieError) {
        return DiskApplication.getInstance().getString(cookieError);
    }

    public String getFormattedString(int resid, Object... args) {
        return DiskApplication.getInstance().getString(resid, args);
    }
}
