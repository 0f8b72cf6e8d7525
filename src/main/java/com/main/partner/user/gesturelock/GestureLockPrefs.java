/*
 * Stores gesture-lock settings in one private preference file. The pattern is encrypted with
 * DesCipher and keyed by the current user id, or by a fixed fallback key when there is none. The
 * unlock and fingerprint flags use the user id plus a suffix as key, while the line-hiding flag,
 * error count and error-display flag use fixed keys shared by all users.
 */
package com.main.partner.user.gesturelock;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.DesCipher;
import com.oblefen.androidclient.DiskApplication;

public class GestureLockPrefs {
    private static SharedPreferences getPrefs(Context context) {
        return DiskApplication.getInstance().getPreferences("lock_pattern_uid", Context.MODE_PRIVATE);
    }

    /**
     * Without a user id, every pattern read and write for any such session uses the same fallback
     * key.
     */
    private static String getUidKey() {
        String uid = AccountManager2.getUserId();
        return uid == null ? "uidKey" : uid;
    }

    // 保存密码
    public static void savePattern(Context context, String pattern) {
        // An empty or null pattern is stored without encryption; if encryption throws, the
        // exception is printed and the pattern is stored as given. Storing null through putString
        // removes the key, so hasPattern then returns false.
        try {
            if (!TextUtils.isEmpty(pattern)) {
                DesCipher desCipher = new DesCipher();
                pattern = desCipher.encryptString(pattern);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(getUidKey(), pattern);
        editor.apply();
    }

    // 获取已经保存的密码
    public static String getPattern(Context context) {
        // Returns an empty string when nothing is stored; if decryption throws, the stored text is
        // returned unchanged.
        String pattern = getPrefs(context).getString(getUidKey(), "");
        try {
            if (!pattern.isEmpty()) {
                DesCipher cipher = new DesCipher();
                pattern = cipher.decryptString(pattern);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pattern;
    }

    // 密码是否已设置
    public static boolean hasPattern(Context context) {
        // Only checks that something is stored; the value is not decrypted.
        String savedPassword = getPrefs(context).getString(getUidKey(), "");
        return !TextUtils.isEmpty(savedPassword);
    }

    //隐藏图案传感轨迹
    public static void setHideLockLine(Context context, boolean isHideLockLine) {
        getPrefs(context).edit().putBoolean("hide_lock_line", isHideLockLine).apply();
    }

    public static boolean isHideLockLine(Context context) {
        return getPrefs(context).getBoolean("hide_lock_line", false);
    }

    //错误次数
    public static void setErrorCount(Context context,int errorCount) {
        getPrefs(context).edit().putInt("gesture_lock_error_count",errorCount).apply();
    }

    public static int getErrorCount(Context context) {
        return getPrefs(context).getInt("gesture_lock_error_count", 0);
    }

    public static void setShowGestureLockError(Context context, boolean show) {
        // Uses commit, which writes synchronously and waits for the result, whereas the other
        // setters use apply.
        getPrefs(context).edit().putBoolean("is_show_gesture_lock_error",show).commit();
    }

    public static boolean isShowGestureLockError(Context context){
        return getPrefs(context).getBoolean("is_show_gesture_lock_error", false);
    }

    public static boolean isUnlocked(Context context) {
        // The key is the user id string followed by the suffix; a null id turns into the prefix
        // "null" through string concatenation.
        return getPrefs(context).getBoolean(AccountManager2.getUserId() + "unlock_state", false);
    }

    public static void setUnlocked(Context context, boolean isUnlocked) {
        getPrefs(context).edit().putBoolean(AccountManager2.getUserId() + "unlock_state", isUnlocked).apply();
    }

    public static boolean isSafeFingerEnabled(Context context) {
        return getPrefs(context).getBoolean(AccountManager2.getUserId() + "safe_finger_state", false);
    }

    public static void setSafeFingerEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(AccountManager2.getUserId() + "safe_finger_state", enabled).apply();
    }
}
