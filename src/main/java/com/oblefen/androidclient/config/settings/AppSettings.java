package com.oblefen.androidclient.config.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;

/**
 * The app's settings as the screens ask for them: server choice, network prompts, video
 * definition, proxy, logs and the safe key. Server, debug and proxy settings are the ones
 * SettingUtil stores; the rest are kept in the "app_settings" preferences. Several getters read
 * the same setting under the names the screens use for it.
 */
public class AppSettings {

    private static final String PREFS_NAME = "app_settings";
    private static AppSettings instance;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return DiskApplication.getInstance().getPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private String getString(String key) {
        return prefs().getString(key, "");
    }

    private void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void save(Context context, String key, String value) {
        putString(key, value);
    }

    // test and rc servers

    public boolean isTestServer() {
        return SettingUtil.getInstance2().isTestServer();
    }

    public boolean isTestEnvironment() {
        return isTestServer();
    }

    public boolean isTestMode() {
        return isTestServer();
    }

    public boolean isUseTestServer() {
        return isTestServer();
    }

    public boolean isDebugRC() {
        return SettingUtil.getInstance2().isDebugRc();
    }

    public void setDebugRC(boolean enabled) {
        SettingUtil.getInstance2().setDebugRc(enabled);
    }

    public boolean isRcServer() {
        return isDebugRC();
    }

    public boolean isRcEnvironment() {
        return isDebugRC();
    }

    public boolean isUseRcDomain() {
        return isDebugRC();
    }

    public boolean isDebugCookie() {
        return SettingUtil.getInstance2().isDebugCookie();
    }

    public void setDebugCookie(boolean enabled) {
        SettingUtil.getInstance2().setDebugCookie(enabled);
    }

    public boolean isUrlEncrypt() {
        return SettingUtil.getInstance2().isDebugEncryptInterface();
    }

    public void setUrlEncrypt(boolean enabled) {
        SettingUtil.getInstance2().setDebugEncryptInterface(enabled);
    }

    // proxy

    public boolean isProxyEnabled() {
        return SettingUtil.getInstance2().isDebugProxyEnabled();
    }

    public void setProxyEnabled(boolean enabled) {
        SettingUtil.getInstance2().setDebugProxy(enabled);
    }

    public String getProxyHost() {
        return SettingUtil.getInstance2().getDebugProxyHost();
    }

    public void setProxyHost(String host) {
        SettingUtil.getInstance2().setDebugProxyHost(host);
    }

    public int getProxyPort() {
        return SettingUtil.getInstance2().getDebugProxyPort();
    }

    public void setProxyPort(int port) {
        SettingUtil.getInstance2().setDebugProxyPort(port);
    }

    // network

    /** Transfers wait for Wi-Fi while mobile-data loading is switched off. */
    public boolean isWifiOnly() {
        return !SettingUtil.getInstance2().isNet3gLoadEnabled();
    }

    public boolean isWifiOnlyTransfer() {
        return isWifiOnly();
    }

    public boolean isMobileNetworkTipEnabled() {
        return SettingUtil.getInstance2().isMobileNetworkTipEnabled();
    }

    public boolean isMobileDataWarning() {
        return isMobileNetworkTipEnabled();
    }

    public boolean isMobileNetworkWarningEnabled() {
        return isMobileNetworkTipEnabled();
    }

    public boolean isMobileUploadPromptEnabled() {
        return isMobileNetworkTipEnabled();
    }

    // video definition

    public boolean isAskDefinition() {
        return SettingUtil.getInstance2().isVideoFileDownloadNotify();
    }

    public void setAskDefinition(boolean ask) {
        SettingUtil.getInstance2().setVideoFileDownloadNotify(ask);
    }

    public int getDefinition() {
        return SettingUtil.getInstance2().getVideoFileDownloadDefinition();
    }

    public void setDefinition(int definition) {
        SettingUtil.getInstance2().setVideoFileDownloadDefinition(definition);
    }

    public int getVideoDefinition() {
        return getDefinition();
    }

    // logs

    public boolean isSaveErrorLog() {
        return SettingUtil.getInstance2().isDebugSaveErrorLog();
    }

    public void setSaveErrorLog(boolean save) {
        SettingUtil.getInstance2().setDebugSaveErrorLog(save);
    }

    public boolean isSaveContactBackupLog() {
        return SettingUtil.getInstance2().isDebugSaveContactBackupLog();
    }

    public void setSaveContactBackupLog(boolean save) {
        SettingUtil.getInstance2().setDebugSaveContactBackupLog(save);
    }

    // account and screens

    public boolean isSafeKeyEnabled() {
        return getBoolean("safe_key_enabled", false);
    }

    public String getVipToken() {
        return getString("vip_token");
    }

    public String getUserId() {
        return getString("user_id");
    }

    public void setLastUploadCid(String cid) {
        putString("last_upload_cid", cid);
    }

    public void setShowNewUserGuide(boolean show) {
        putBoolean("show_new_user_guide", show);
    }

    public void saveDiskPreference(String preference) {
        putString("disk_preference", preference);
    }

    /**
     * Height of the emotion panel below the input box: the keyboard height SettingUtil keeps.
     */
    public int getPanelHeight() {
        return SettingUtil.getInstance2().getKeyboardHeight();
    }
}
