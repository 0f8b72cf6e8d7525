/*
 * Attaches the signed-in account's Cookie and User-Agent to HTTP requests, either by setting them
 * on a connection or by returning them as a map. Both read the account from DiskApplication at
 * call time and add nothing when no account is present.
 */
package com.main.disk.file.transfer.download2;

import com.main.common.utils.ApiUrls;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class ConnectionUtils {

    public static void applyAuthHeaders(HttpURLConnection connection) {
        if (connection == null) {
            return;
        }

        Account2 account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            connection.setRequestProperty("Cookie", account.getAccountCookie());
            connection.setRequestProperty("User-Agent", ApiUrls.USER_AGENT);
        }
    }

    /**
     * Builds a new map on each call, so callers may change it freely; the map is empty when no
     * account is signed in.
     */
    public static HashMap<String, String> getAuthHeaders() {
        HashMap <String, String> headers = new HashMap<>();
        Account2 account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            headers.put("Cookie", account.getAccountCookie());
            headers.put("User-Agent", ApiUrls.USER_AGENT);
        }
        return headers;
    }
}
