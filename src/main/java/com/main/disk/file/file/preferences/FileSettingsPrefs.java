/*
 * Stores per-user file settings in one private SharedPreferences file. Each key is suffixed with
 * the current user id, so different accounts on one device keep separate values. Setters write
 * through an editor with apply. When nothing was saved for that user, getters return fixed
 * defaults: position 0, tract shown true, open-tract prompt true and not-remind false.
 */
package com.main.disk.file.file.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.DiskApplication;

/**
 * 文件的设置信息
 */
public class FileSettingsPrefs {

    private static final String PREFERENCES_FILE_NAME = "file_preference_name";

    public static void setTransferSelectedPosition(int selectedPosition) {
        SharedPreferences.Editor editor = getPreferencesEditor();
        editor.putInt(buildPreferenceKey("transfer_selected_position"), selectedPosition);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        editor.apply();
    }

    public static int getTransferSelectedPosition() {
        return getPreferences().getInt(buildPreferenceKey("transfer_selected_position"), 0);
    }

    public static void setShowOrHideTract(boolean isShow) {
        SharedPreferences.Editor editor = getPreferencesEditor();
        editor.putBoolean(buildPreferenceKey("show_or_hide_tract"), isShow);
        editor.apply();
    }

    public static boolean getShowOrHideTract() {
        return getPreferences().getBoolean(buildPreferenceKey("show_or_hide_tract"), true);
    }

    //保存是否显示打开轨迹的提示
    public static void setShowOpenTractPrompt(boolean isShow) {
        SharedPreferences.Editor editor = getPreferencesEditor();
        editor.putBoolean(buildPreferenceKey("is_show_open_tract_prompt"), isShow);
        editor.apply();
    }

    //获取是否显示打开轨迹的提示
    public static boolean getShowOpenTractPrompt() {
        return getPreferences().getBoolean(buildPreferenceKey("is_show_open_tract_prompt"), true);
    }

    //设置不再提示后保存信息
    public static void setNotRemindDownloadDialog(boolean notRemind) {
        SharedPreferences.Editor editor = getPreferencesEditor();
        editor.putBoolean(buildPreferenceKey("is_check_not_remind_download_dialog"), notRemind);
        editor.apply();
    }

    //获取不再提示状态
    public static boolean getNotRemindDownloadDialog() {
        return getPreferences().getBoolean(buildPreferenceKey("is_check_not_remind_download_dialog"), false);
    }


    private static SharedPreferences getPreferences() {
        return DiskApplication.getInstance().getPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getPreferencesEditor() {
        // Opens the same file as getPreferences, so edits here are what the getters read.
        return DiskApplication.getInstance().getPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE).edit();
    }

    /**
     * 构建以用户id为后缀的存储关键字
     */
    private static String buildPreferenceKey(String key) {
        // The id is read on every call: for key "transfer_selected_position" and a user id of 42
        // the stored key is "transfer_selected_position42". After an account switch the getters
        // read the new user's keys.
        return key + AccountManager2.getUserId();
    }
}
