package com.melverel.configration.e;

import android.text.TextUtils;

import com.main.partner.user.login.AppLockManager;

/**
 * Keeps the lock state of a safe-key column on this device, where the app's lock checks read it:
 * the private album and the private contacts each have their own flag.
 */
public class SafeKeyStore {

    public static void save(String column, boolean enabled) {
        if (TextUtils.equals("private_album", column)) {
            AppLockManager.setPrivateAlbumLocked(enabled);
        } else if (TextUtils.equals("contact", column) || TextUtils.equals("private_contact", column)) {
            AppLockManager.setPrivateContactLocked(enabled);
        }
    }
}
