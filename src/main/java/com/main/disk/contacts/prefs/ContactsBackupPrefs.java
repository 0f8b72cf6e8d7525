/*
 * Per-account contact backup settings kept in one private SharedPreferences file. Every getter and
 * setter passes its key through buildKey, which appends the current user id, so accounts on the
 * same device keep separate values. Writes use apply, which updates the in-memory values at once
 * and writes to disk asynchronously.
 */
package com.main.disk.contacts.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.DiskApplication;

/**
 * 通讯录备份配置信息，都采用异步方式写磁盘
 */
public class ContactsBackupPrefs {

    /**
     * 是否首次
     *
     * @return true是首次, false不是首次
     */
    public static boolean isFirstRun() {
        // Returns true until markNotFirstRun writes false for this user.
        return getPrefs().getBoolean(buildKey("contacts_is_first"), true);
    }

    /**
     * 标记为非首次
     */
    public static void markNotFirstRun() {
        getPrefsEditor().putBoolean(buildKey("contacts_is_first"), false).apply();
    }

    /**
     * 是否需要自动备份
     *
     * @return true-开启自动备份, false-手动备份
     */
    public static boolean isAutoBackupEnabled() {
        return getPrefs().getBoolean(buildKey("is_auto_back_up_enable"), false);
    }

    /**
     * 是否开启自动备份
     *
     * @param enable true为开启, false为关闭
     */
    public static void setAutoBackupEnabled(boolean enable) {
        getPrefsEditor().putBoolean(buildKey("is_auto_back_up_enable"), enable).apply();
    }

    /**
     * 保存最后备份时间
     */
    public static void setLastBackupTime(long timeStamp) {
        getPrefsEditor().putLong(buildKey("last_backup_time"), timeStamp).apply();
    }

    /**
     * 获取上次备份时间
     *
     * @return 上次备份的时间戳
     */
    public static long getLastBackupTime() {
        // Returns 0 when no backup time has been saved for this account.
        return getPrefs().getLong(buildKey("last_backup_time"), 0);
    }

    /**
     * 保存备份模式
     */
    public static void setBackupMode(String mode) {
        getPrefsEditor().putString(buildKey("backup_mode"), mode).apply();
    }

    /**
     * 获取通讯录备份模式
     */
    public static String getBackupMode() {
        return getPrefs().getString(buildKey("backup_mode"), "");
    }

    /**
     * 备份次数加一
     */
    public static void incrementBackupCount() {
        // Read, increment, write back: a stored 3 becomes 4, and a missing value becomes 1.
        int count = getBackupCount() + 1;
        getPrefsEditor().putInt(buildKey("backup_count"), count).apply();
    }

    /**
     * 获取备份次数
     */
    public static int getBackupCount() {
        return getPrefs().getInt(buildKey("backup_count"), 0);
    }

    /**
     * 设置通讯录最后更新时间
     */
    public static void setUpdateTime(long updateTime) {
        getPrefsEditor().putLong(buildKey("update_time"), updateTime).apply();
    }

    /**
     * 获取通讯录最后更新时间
     */
    public static long getUpdateTime() {
        return getPrefs().getLong(buildKey("update_time"), 0);
    }

    /**
     * 标记为已备份
     */
    public static void markBackedUp() {
        getPrefsEditor().putBoolean(buildKey("is_backup"), true).apply();
    }

    /**
     * 是否已经备份过
     */
    public static boolean isBackedUp() {
        return getPrefs().getBoolean(buildKey("is_backup"), false);
    }

    public static int getSid() {
        // Returns 0 when no sid has been stored for this user.
        return getPrefs().getInt(buildKey("sid"), 0);
    }

    public static void setSid(int sid){
        getPrefsEditor().putInt(buildKey("sid"), sid).apply();
    }

    public static void setChangeBackupTime(int changeBackupTime) {
        getPrefsEditor().putInt(buildKey("change_backup_time"), changeBackupTime).apply();
    }

    private static SharedPreferences getPrefs() {
        // Same file name and mode as getPrefsEditor, so the writes land where these reads look.
        return DiskApplication.getInstance().getPreferences("contacts_preference_name", Context.MODE_PRIVATE);
    }

    /**
     * 控制统一在里面进行修改
     */
    private static SharedPreferences.Editor getPrefsEditor() {
        // Returns a new editor on each call; each setter applies its single change on it.
        return DiskApplication.getInstance().getPreferences("contacts_preference_name", Context.MODE_PRIVATE).edit();
    }

    /**
     * 为key添加UID后缀进行区别
     */
    private static String buildKey(String rawKey) {
        // For example, rawKey sid for user 42 becomes sid42; after the user id changes, values
        // saved under the old id are no longer found.
        return rawKey + AccountManager2.getUserId();
    }

}
