/*
 * Stores the per-account flag for showing the private-contact mark in the SharedPreferences file
 * contact_preference_name. Keys get the current user id appended, so each account keeps its own
 * value. The flag defaults to true when unset.
 */
package com.main.disk.contact.preference;

import android.content.SharedPreferences;

import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.DiskApplication;

public class ContactPreferences {

    public static void setShowPrivateContactMark(boolean showPrivateContactMark) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(appendUserSuffix("show_private_contact_mark"), showPrivateContactMark);
        // apply writes to disk asynchronously, while the new value is readable from the
        // preferences at once.
        editor.apply();
    }

    public static boolean isShowPrivateContactMark() {
        return getPreferences().getBoolean(appendUserSuffix("show_private_contact_mark"), true);
    }

    private static SharedPreferences getPreferences() {
        return DiskApplication.getInstance().getSharedPreferences("contact_preference_name", 0);
    }

    private static SharedPreferences.Editor getEditor() {
        return DiskApplication.getInstance().getSharedPreferences("contact_preference_name", 0).edit();
    }

    private static String appendUserSuffix(String topic) {
        // With user id 42 the key becomes show_private_contact_mark42.
        return topic + AccountManager2.getUserId();
    }
}
