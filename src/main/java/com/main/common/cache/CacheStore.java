/*
 * Stores and looks up response bodies in the CacheModel table for the signed-in user. Each URL is
 * hashed with Md5Hash.md5Base36 in encodeKey, so writes and reads compare the same key form.
 */
package com.main.common.cache;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.main.common.utils.AccountManager2;
import com.melverel.net.util.Md5Hash;

public class CacheStore {


    public String getCachedResponse(String url) {
        final CacheModel cacheModel = new Select().from(CacheModel.class).where("url = ? and userID = ?", encodeKey(url), String.valueOf(AccountManager2.getUserId())).executeSingle();
        // Returns an empty string, not null, when no row matches both the hashed URL and the
        // current user ID.
        return cacheModel != null ? cacheModel.getResponseString() : "";
    }

    public void saveResponse(String url, String responseBody) {
        String userId = AccountManager2.getUserId();
        // Rows are written only with a non-empty user ID, so a lookup always has an owner to match
        // against.
        if (!TextUtils.isEmpty(userId)) {
            ActiveAndroid.beginTransaction();
            try {
                CacheModel cacheModel = new CacheModel();
                cacheModel.setResponseString(responseBody);
                cacheModel.setUrl(encodeKey(url));
                cacheModel.setUserID(userId);
                cacheModel.save();
                ActiveAndroid.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // endTransaction runs on every path; if setTransactionSuccessful was not reached
                // because save threw, the transaction is rolled back.
                ActiveAndroid.endTransaction();
            }
        }
    }

    private String encodeKey(String url) {
        return Md5Hash.md5Base36(url);
    }
}
