/*
 * Keeps the last login's details in the "network_disk" shared preferences and exposes them as a
 * LoginCache snapshot. The int constants pick one preference key in saveKey and removeKey. load
 * reads a fixed subset of those keys into a new instance, and loadIfLoggedIn adds the isLoggedIn
 * check and wipes every login key when it fails. Static helpers also keep separate first-use and
 * upload-in-progress flags in the same preferences file.
 */
package com.main.partner.user.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;

public class LoginCache {
    /**
     * Selectors passed as the key argument of saveKey and removeKey; each maps to one preference
     * name, and a value outside 1 to 11 matches no case, so nothing is written or removed.
     */
    public static final int ACCOUNT = 1;
    public static final int PASSWORD = 2;
    public static final int FACE = 3;
    public static final int IOS2_TOKEN = 4;
    public static final int COUNTRY_CODE = 5;
    public static final int LOGIN_BY = 6;
    public static final int COOKIE = 7;
    /**
     * Being private, LAST_UPDATE_TIME can only be passed to saveKey or removeKey from inside this
     * class.
     */
    private static final int LAST_UPDATE_TIME = 8;
    public static final int USER_NAME = 9;
    public static final int MOBILE = 10;
    public static final int COUNTRY_NAME = 11;
    /**
     * 登录账号
     */
    private String account;
    /**
     * 登录的头像
     */
    private String face;
    /**
     * ios手机令牌
     */
    private String ios2Token;
    /**
     * 国家代码
     */
    private int countryCode;
    /**
     * 登录方式 ｛1.115登录， 2.微信登录｝
     */
    private int loginBy;
    private String password;

    private String mobile;
    private String countryName;

    /**
     * Private, so instances come only from load, which fills them from preferences.
     */
    private LoginCache() {

    }

    /**
     * 加载登录缓存，无论是否缓存登录都能加载到数据
     *
     * @param context 上下文
     * @return 登录缓存数据
     */
    public static LoginCache load(Context context) {
        // Missing keys fall back to defaults: account and mobile to "", face and token to null,
        // and countryCode and loginBy to 0.
        SharedPreferences pref = DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE);
        String accountName = pref.getString("pre_prarm_name_account", "");
        String personFace = pref.getString("pre_prarm_name_face", null);
        String ios2Token = pref.getString("pre_prarm_name_ios2", null);
        int countryCode = pref.getInt("pre_prarm_name_code", 0);
        int loginBy = pref.getInt("pre_prarm_login_by", 0);
        String mobile = pref.getString("pre_prarm_mobile", "");

        LoginCache loginCache = new LoginCache();
        loginCache.setFace(personFace);
        loginCache.setAccount(accountName);
        loginCache.setLoginBy(loginBy);
        loginCache.setIos2Token(ios2Token);
        // A missing code and a code stored as 0 both read as 0 here, so either one becomes 86.
        if (countryCode == 0) {
            countryCode = 86;
        }
        loginCache.setCountryCode(countryCode);
        loginCache.setMobile(mobile);
        loginCache.setCountryName(pref.getString("pre_prarm_country_name", ""));
        return loginCache;
    }

    /**
     * 加载缓存登录，只有在缓存登录方式时才能加载到数据
     *
     * @param context 上下文
     * @return 缓存登录的登录缓存数据
     */
    public static LoginCache loadIfLoggedIn(Context context) {
        // load never returns null, so only the isLoggedIn check decides whether null comes back.
        LoginCache cache = load(context);
        if (!cache.isLoggedIn()) {
            // Failing the check wipes every login key, not just the incomplete ones, so the next
            // load starts from defaults.
            clearAll(context);
            cache = null;
        }
        return cache;
    }

    /**
     * 移除单条键值
     *
     * @param context 上下文
     * @param key     键
     * @return 是否成功移除
     */
    public static boolean removeKey(Context context, int key) {
        SharedPreferences pref = DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Each case removes exactly one preference; USER_NAME, COOKIE and LAST_UPDATE_TIME have
        // keys but no field in this class, so they are reached only through saveKey and removeKey.
        switch (key) {
            case ACCOUNT:
                editor.remove("pre_prarm_name_account");
                break;
            case PASSWORD:
                editor.remove("pre_prarm_name_password");
                break;
            case FACE:
                editor.remove("pre_prarm_name_face");
                break;
            case IOS2_TOKEN:
                editor.remove("pre_prarm_name_ios2");
                break;
            case COUNTRY_CODE:
                editor.remove("pre_prarm_name_code");
                break;
            case COOKIE:
                editor.remove("pre_cookie");
                break;
            case LOGIN_BY:
                editor.remove("pre_prarm_login_by");
                break;
            case LAST_UPDATE_TIME:
                editor.remove("pre_last_update_time");
                break;
            case USER_NAME:
                editor.remove("pre_prarm_name_user_name");
                break;
            case MOBILE:
                editor.remove("pre_prarm_mobile");
                break;
            case COUNTRY_NAME:
                editor.remove("pre_prarm_country_name");
                break;
        }
        // commit writes synchronously and returns whether the write reached storage; with an
        // unknown key it commits an empty edit.
        return editor.commit();
    }

    /**
     * 清除用户的所有信息
     */
    public static void clearAll(Context context) {
        // Removes the same eleven keys that removeKey can reach, leaving the first-use and upload
        // flags untouched.
        SharedPreferences pref = DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("pre_prarm_name_account");
        editor.remove("pre_prarm_name_password");
        editor.remove("pre_prarm_name_face");
        editor.remove("pre_prarm_name_ios2");
        editor.remove("pre_prarm_name_code");
        editor.remove("pre_prarm_login_by");
        editor.remove("pre_prarm_name_user_name");
        editor.remove("pre_cookie");
        editor.remove("pre_last_update_time");
        editor.remove("pre_prarm_mobile");
        editor.remove("pre_prarm_country_name");
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after sees the cleared values.
        editor.apply();
    }

    /**
     * 保存键值
     *
     * @param value 值
     * @param key   键
     */
    public static void saveKey(Context context, String value, int key) {
        SharedPreferences pref = DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // COUNTRY_CODE and LOGIN_BY are stored as ints because load reads them with getInt; their
        // value must parse as an int, for example "86", or Integer.parseInt throws
        // NumberFormatException before anything is applied.
        switch (key) {
            case ACCOUNT:
                editor.putString("pre_prarm_name_account", value);
                break;
            case PASSWORD:
                editor.putString("pre_prarm_name_password", value);
                break;
            case FACE:
                editor.putString("pre_prarm_name_face", value);
                break;
            case IOS2_TOKEN:
                editor.putString("pre_prarm_name_ios2", value);
                break;
            case COUNTRY_CODE:
                editor.putInt("pre_prarm_name_code", Integer.parseInt(value));
                break;
            case COOKIE:
                editor.putString("pre_cookie", value);
                break;
            case LOGIN_BY:
                editor.putInt("pre_prarm_login_by", Integer.parseInt(value));
                break;
            case LAST_UPDATE_TIME:
                editor.putString("pre_last_update_time", value);
                break;
            case USER_NAME:
                editor.putString("pre_prarm_name_user_name", value);
                break;
            case COUNTRY_NAME:
                editor.putString("pre_prarm_country_name", value);
                break;
            case MOBILE:
                editor.putString("pre_prarm_mobile", value);
                break;
        }
        // Each call opens its own editor and applies it, so saving several keys takes one apply
        // per key.
        editor.apply();
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setIos2Token(String ios2Token) {
        this.ios2Token = ios2Token;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public void setLoginBy(int loginBy) {
        this.loginBy = loginBy;
    }

    public String getAccount() {
        return account;
    }

    public String getFace() {
        return face;
    }

    /**
     * 获取登录方式
     *
     * @return 登录方式
     */
    public int getLoginBy() {
        return loginBy;
    }

    /**
     * 获取登录方式名称
     *
     * @return {"LOGIN_BY_115", "LOGIN_BY_WE_CHAT"}
     */
    public String getLoginByName() {
        // A loginBy of 0, which load yields when the key is missing, falls through to null.
        if (loginBy == 1) {
            return "LOGIN_BY_115";
        } else if (loginBy == 2) {
            return "LOGIN_BY_WE_CHAT";
        } else {
            return null;
        }
    }

    public boolean isLoggedIn() {
        // All three must hold: account "123" with face null, as load yields when no face was
        // saved, gives false even with loginBy 1.
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(face) && loginBy > 0;
    }

    /**
     * 是否第一次使用
     */
    public static boolean isFirstTimeUse(Context context) {
        SharedPreferences pref = DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE);
        // An absent key reads as true, so a fresh install counts as first use until
        // setFirstTimeUse stores false under this same key.
        return pref.getBoolean("pre_param_name_first_time_use_v410_1", true);
    }

    /**
     * 是否升级后第一次使用
     */
    public static boolean isUpgradeFirstTimeUse(Context context) {
        SharedPreferences pref = DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE);
        // Reads its own key, which is also true when absent.
        return pref.getBoolean("pre_param_name_upgrade_first_time_use_v26.1.0release", true);
    }

    public static void setFirstTimeUse(Context context, boolean firsttimeuse) {
        SharedPreferences pref = DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE);
        pref.edit().putBoolean("pre_param_name_first_time_use_v410_1", firsttimeuse).apply();
    }

    // 文件正在上传标记
    public static void setFileUploading(boolean isUploading) {
        SharedPreferences pref = DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE);
        // The flag shares the preferences file with the login keys, but neither clearAll nor
        // loadIfLoggedIn removes it, so it outlives a wipe of the login data.
        pref.edit().putBoolean("file_uploading_flag", isUploading).apply();
    }

    public static boolean isFileUploading() {
        SharedPreferences pref = DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE);
        // Defaults to false when the flag was never set.
        return pref.getBoolean("file_uploading_flag", false);
    }
}
