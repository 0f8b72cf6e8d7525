/*
 * Asks the user request layer whether an account is forbidden and relays the answer to a
 * LoginCallback on the activity's UI thread. It also reads the current account's stored status-bar
 * colour from the application's "network_disk" preferences.
 */
package com.main.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.main.partner.user.user.callback.AccountCallback;
import com.main.partner.user.user.request.UserRequest;
import com.oblefen.androidclient.DiskApplication;

public class AccountHelper {

    /**
     * The data string from the check is dropped, so only status and message reach the callback.
     * With a null callback the request still runs but reports nothing. Results are reposted with
     * runOnUiThread, so LoginCallback runs on the UI thread whatever thread AccountCallback
     * arrives on.
     */
    public static void requestAccount(Activity activity, String account, LoginCallback callback) {
        UserRequest userRequest = new UserRequest(activity, new Handler());
        userRequest.checkForbidden(account, new AccountCallback() {
            @Override
            public void onResult(boolean status, String message, String data) {
                if (callback != null) {
                    activity.runOnUiThread(() -> callback.onResult(status, message));
                }
            }

            @Override
            public void onMessage(String message) {
                if (callback != null) {
                    activity.runOnUiThread(() -> callback.onMessage(message));
                }
            }
        });
    }

    /**
     * The status bar colour of the current account's theme ("#rrggbb"), or "" when the account
     * has none.
     */
    public static String getStatusBarColor() {
        // The key ends in the user id, so each account keeps its own colour.
        String key = "status_bar_color_" + AccountManager2.getUserId();
        return DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE).getString(key, "");
    }
}
