/*
 * Reads and writes the app's persisted settings in three SharedPreferences files. setting holds
 * most values, network_disk is only exposed through getters, and the app-wide preferences file
 * serves setAppPref, the video play mode and the ISP download choice. One lazily created instance
 * is shared, and it keeps a single editor per file for its whole life. Puts from different setters
 * therefore gather in the same editor until one of them calls commit (synchronous, returns
 * success) or apply (asynchronous). Many keys are prefixed with the current user id from
 * AccountManager2, so each account keeps its own value; the rest are global or keyed by device id.
 */
package com.oblefen.androidclient.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DeviceUtils;
import com.main.partner.user.model.Account2;
import com.main.world.equity.task.TaskStatus;
import com.oblefen.androidclient.DiskApplication;

public class SettingUtil {
    public static String settingPrefName = "setting";
    public static String diskPrefName = "network_disk";
    /**
     * volatile, so the double-checked creation in getInstance2 publishes a fully built instance to
     * other threads.
     */
    private static volatile SettingUtil instance;
    private Context context;
    /**
     * These initializers run before the constructor body and always go through
     * DiskApplication.getInstance(), whatever context is passed in. The application instance must
     * therefore exist before the first SettingUtil is built.
     */
    private SharedPreferences settingPrefs = DiskApplication.getInstance().getPreferences(settingPrefName, Context.MODE_PRIVATE);
    private SharedPreferences diskPrefs = DiskApplication.getInstance().getPreferences(diskPrefName, Context.MODE_PRIVATE);
    private SharedPreferences app_p = DiskApplication.getInstance().getPreferences("com.oblefen.androidclient_preferences", Context.MODE_PRIVATE);
    /**
     * Each editor is created once and shared by all setters. A put left uncommitted by one method
     * is written by whichever later call commits or applies this same editor.
     */
    private SharedPreferences.Editor settingEditor = settingPrefs.edit();
    private SharedPreferences.Editor diskEditor = diskPrefs.edit();
    private SharedPreferences.Editor app_e = app_p.edit();

    /**
     * Returns the same singleton as getInstance2.
     */
    public static SettingUtil getInstance() {
        return getInstance2();
    }

    public static SettingUtil getInstance2() {
        // Double-checked locking: the unsynchronized check keeps later calls lock-free. The second
        // check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (SettingUtil.class) {
                if (instance == null) {
                    instance = new SettingUtil(DiskApplication.getInstance());
                }
            }
        }

        return instance;
    }

    /**
     * The context is kept only for the default keyboard height and the device-id keys; the
     * preference files come from the application regardless.
     */
    public SettingUtil(Context context) {
        this.context = context;
    }

    public SharedPreferences.Editor getSettingEditor() {
        return settingEditor;
    }

    public SharedPreferences getSettingPrefs() {
        return settingPrefs;
    }

    public SharedPreferences getDiskPrefs() {
        return diskPrefs;
    }

    public SharedPreferences.Editor getDiskEditor() {
        return diskEditor;
    }

    /**
     * 是否使用长文件名
     */
    public void setDiskUseLongName(boolean useLongName) {
        // Commits through the shared editor, so any puts left pending by other setters are written
        // as well.
        getSettingEditor().putBoolean("disk_is_use_long_name", useLongName);
        getSettingEditor().commit();
    }

    public boolean isDiskUseLongName() {
        return getSettingPrefs().getBoolean("disk_is_use_long_name", false);
    }

    public String getDiskSortKey() {
        // Falls back to the key user_ptime, and getDiskSortOrder to 0, when no sort has been
        // saved.
        return getSettingPrefs().getString("disk_sort_key", "user_ptime");
    }

    public int getDiskSortOrder() {
        return getSettingPrefs().getInt("disk_sort_order", 0);
    }

    public int getAdjunctStatePosition() {
        return getSettingPrefs().getInt("adjunct_state_position", 0);
    }

    public void setAdjunctStatePosition(int position) {
        // This only puts, without commit or apply, so the value waits in the shared editor until a
        // later setter writes it. getAdjunctStatePosition reads the file, not the editor, so it
        // returns the old position until then.
        getSettingEditor().putInt("adjunct_state_position", position);
    }

    /**
     * Key and order are written by one commit, so a reader sees both new values or both old ones.
     */
    public void setDiskSort(String key, int order) {
        getSettingEditor().putString("disk_sort_key", key);
        getSettingEditor().putInt("disk_sort_order", order);
        getSettingEditor().commit();
    }

    /**
     * 保存最后一次目录树的 aid和cid
     */
    public void setDirTreeLatest(String smart_show, String latest_aid, String latest_cid) {
        // An empty smart_show skips the write. The keys are smart_show plus a suffix; for example,
        // "a" stores a_dir_tree_latest_aid and a_dir_tree_latest_cid.
        if (!TextUtils.isEmpty(smart_show)) {
            getSettingEditor().putString(smart_show + "_dir_tree_latest_aid", latest_aid);
            getSettingEditor().putString(smart_show + "_dir_tree_latest_cid", latest_cid);
            getSettingEditor().commit();
        }
    }

    public String[] getDirTreeLatest(String smart_show) {
        String aid, cid;
        String result[] = new String[2];
        // Returns {aid, cid}. An empty smart_show, or one never saved, gives {"1", "0"}.
        if (TextUtils.isEmpty(smart_show)) {
            result[0] = "1";
            result[1] = "0";
            return result;
        }
        aid = getSettingPrefs().getString(smart_show + "_dir_tree_latest_aid", "1");
        cid = getSettingPrefs().getString(smart_show + "_dir_tree_latest_cid", "0");
        result[0] = aid;
        result[1] = cid;
        return result;
    }

    public static void setGender(Context context, int sex) {
        SharedPreferences preferences = DiskApplication.getInstance().getPreferences("gender", Context.MODE_PRIVATE);

        // Values outside 0..1 are stored as 1; for example, both -1 and 2 become 1.
        if (sex < 0 || sex > 1) {
            sex = 1;
        }

        // Keyed as gender_key followed by the user id, in a separate gender file, through a fresh
        // editor.
        preferences.edit().putInt("gender_key" + AccountManager2.getUserId(), sex).commit();
    }

    public void setVipProductListJson(String productListJson) {
        // apply writes to disk asynchronously, but a read right after it already sees the new
        // value in memory.
        getSettingEditor().putString("vip_product_list_json", productListJson).apply();
    }

    public String getVipProductListJson() {
        return getSettingPrefs().getString("vip_product_list_json", "");
    }

    /**
     * The upload server domains the settings keep, as a JSON array of host strings; empty when
     * none are kept.
     */
    public String getUploadDomainJson() {
        return getSettingPrefs().getString("upload_domain_json", "");
    }

    public void setNet3gLoadEnabled(boolean mbLoad) {
        // Uses a fresh editor from edit(), so only this key is committed and the puts pending in
        // the shared editor stay pending.
        getSettingPrefs().edit().putBoolean("net_3g_load_key", mbLoad).commit();
    }

    public boolean isNet3gLoadEnabled() {
        // Reads as true until a value is saved.
        return getSettingPrefs().getBoolean("net_3g_load_key", true);
    }


    public boolean isShowTransferFloat() {
        return getSettingPrefs().getBoolean("show_transfer_float", true);
    }

    public void setShowTransferFloat(boolean open) {
        getSettingPrefs().edit().putBoolean("show_transfer_float", open).commit();
    }

    //是否允许移动网络下载
    public boolean isMobileLoadAllowed() {
        // Mobile downloads follow the user switch; the transfer manager keeps no restriction of
        // its own.
        return isNet3gLoadEnabled();
    }

    /** Whether the user is asked before a transfer or video uses mobile data. */
    public boolean isMobileNetworkTipEnabled() {
        // Reads as true until a value is saved.
        return getSettingPrefs().getBoolean("mobile_network_tip", true);
    }

    // 视频播放比例

    public void setVideoScale(int scale) {
        getSettingEditor().putInt("video_scale", scale).commit();
    }

    public int getVideoScale() {
        return getSettingPrefs().getInt("video_scale", 0);
    }

    // 短信数量

    public void setSmsCount(int count) {
        getSettingEditor().putInt("sms_count_key", count).commit();
    }

    public int getSmsCount() {
        return getSettingPrefs().getInt("sms_count_key", 0);
    }

    // 订单状态保存

    public boolean isOrderEnabled(String orderKey) {
        // One flag per order key, prefixed with order_; an unknown key reads as true.
        return getSettingPrefs().getBoolean("order_" + orderKey, true);
    }

    public void setOrderEnabled(String orderKey, boolean added) {
        getSettingEditor().putBoolean("order_" + orderKey, added).commit();
    }
    //是否打开新消息通知

    public void setNewMsgNotice(boolean notice) {
        // Scoped through getUserScopedKey, so each account keeps its own notice switch.
        getSettingEditor().putBoolean(getUserScopedKey("new_msg_notice"), notice).commit();
    }

    public boolean isNewMsgNotice() {
        return settingPrefs.getBoolean(getUserScopedKey("new_msg_notice"), true);
    }

    //是否需要提示互传提取码tip
    public void setFileShareCodeTip(boolean s) {
        getSettingEditor().putBoolean(getUserScopedKey("file_share_code_tip"), s).commit();
    }

    public boolean isFileShareCodeTip() {
        return settingPrefs.getBoolean(getUserScopedKey("file_share_code_tip"), true);
    }

    //是否打开新消息通知

    public void setFileShareNewMsgNotice(boolean notice) {
        getSettingEditor().putBoolean(getUserScopedKey("file_share_new_msg_notice"), notice).commit();
    }

    public boolean isFileShareNewMsgNotice() {
        // Defaults to false, unlike isNewMsgNotice and isNotice, which default to true.
        return settingPrefs.getBoolean(getUserScopedKey("file_share_new_msg_notice"), false);
    }

    //是否隐藏提醒隐藏在通知栏
    public void setYywFileHideNotice(boolean notice) {
        getSettingEditor().putBoolean(getUserScopedKey("yyw_file_hide_notice"), notice).commit();
    }

    public boolean isYywFileHideNotice() {
        return settingPrefs.getBoolean(getUserScopedKey("yyw_file_hide_notice"), false);
    }

    public void setNotice(boolean notice) {
        getSettingEditor().putBoolean(getUserScopedKey("notice"), notice).commit();
    }

    public boolean isNotice() {
        return settingPrefs.getBoolean(getUserScopedKey("notice"), true);
    }

    /**
     * Builds the user id, an underscore and the key; for example, user id 42 and voice give
     * 42_voice. The id is read on every call, so switching accounts switches which stored values
     * are seen.
     */
    private String getUserScopedKey(String key) {
        return AccountManager2.getUserId() + "_" + key;
    }

    public boolean isVoice() {
        return settingPrefs.getBoolean(getUserScopedKey("voice"), true);
    }

    public void setVoice(boolean voice) {
        getSettingEditor().putBoolean(getUserScopedKey("voice"), voice).commit();
    }

    public void setVibration(boolean vibration) {
        getSettingEditor().putBoolean(getUserScopedKey("vibration"), vibration).commit();
    }

    public boolean isVibration() {
        return settingPrefs.getBoolean(getUserScopedKey("vibration"), false);
    }

    /**
     * True only once a vibration value has been saved for this user. This lets callers tell an
     * explicit false from the false default of isVibration.
     */
    public boolean hasVibrationSetting() {
        return settingPrefs.contains(getUserScopedKey("vibration"));
    }

    public int getKeyboardHeight() {
        // The default is 250 dp converted to pixels for this device; it applies until a height is
        // saved for the user.
        int defaultKeyboardHeight = CommonUtils.dpToPx(context, 250.0F);
        return settingPrefs.getInt(getUserScopedKey("keyboard_height"), defaultKeyboardHeight);
    }

    public void setKeyboardHeight(int keyboardHeight) {
        settingEditor.putInt(getUserScopedKey("keyboard_height"), keyboardHeight).commit();
    }

    public void setNoDisturb(boolean b) {
        settingEditor.putBoolean(getUserScopedKey("no_disturb"), b).commit();
    }

    public boolean isNoDisturb() {
        return settingPrefs.getBoolean(getUserScopedKey("no_disturb"), false);
    }

    public void setAppPref(Context c, String s, String s1) {
        // Writes to the app-wide preferences file, not to setting, under the key exactly as given.
        app_e.putString(s, s1).commit();
    }

    public String getVideoPlayMode() {
        // Read from the app-wide preferences file, and "0" when unset.
        String mode = app_p.getString("key_video_play_mode", "0");
        return mode;
    }

    public void setIspDownload(String isp) {
        app_e.putString("isp_download", isp).commit();
    }

    public String getIspDownload() {
        return app_p.getString("isp_download", "0");
    }

    public String getDndStart() {
        // An empty string when no start time has been saved for this user.
        return settingPrefs.getString(getUserScopedKey("dnd_start"), "");
    }

    public void setDndStart(String s) {
        settingEditor.putString(getUserScopedKey("dnd_start"), s).commit();
    }

    public void setDndStop(String s) {
        settingEditor.putString(getUserScopedKey("dnd_stop"), s).commit();
    }

    public String getDndStop() {
        return settingPrefs.getString(getUserScopedKey("dnd_stop"), "");
    }

    public void setDebugCookie(boolean set) {
        settingEditor.putBoolean("debug_cookie", set).commit();
    }

    public void setDebugRc(boolean set) {
        settingEditor.putBoolean("debug_rc", set).commit();
    }

    public void setDebugProxy(boolean set) {
        settingEditor.putBoolean("debug_proxy", set).commit();
    }

    public boolean isDebugCookie() {
        return settingPrefs.getBoolean("debug_cookie", false);
    }

    public boolean isDebugRc() {
        return settingPrefs.getBoolean("debug_rc", false);
    }

    /**
     * Alias of isDebugRc.
     */
    public boolean isRcEnvironment() {
        return isDebugRc();
    }

    public boolean isTestServer() {
        return settingPrefs.getBoolean("test_server", false);
    }

    public boolean isTestEnvironment() {
        // Alias of isTestServer, which reads test_server with a default of false.
        return isTestServer();
    }

    public boolean isDebugProxyEnabled() {
        return settingPrefs.getBoolean("debug_proxy", false);
    }

    public void setDebugProxyHost(String set) {
        settingEditor.putString("debug_proxy_host", set).commit();
    }

    public String getDebugProxyHost() {
        // Null when no host has been saved.
        return settingPrefs.getString("debug_proxy_host", null);
    }

    public void setDebugProxyPort(int set) {
        settingEditor.putInt("debug_proxy_port", set).commit();
    }

    public int getDebugProxyPort() {
        // -1 when no port has been saved.
        return settingPrefs.getInt("debug_proxy_port", -1);
    }

    public void setDebugEncryptInterface(boolean set){
        settingEditor.putBoolean("debug_encrypt_interface", set).commit();
    }

    public boolean isDebugEncryptInterface(){
        // Defaults to true, so isEncryptionDisabled returns false until this flag is stored as
        // false.
        return settingPrefs.getBoolean("debug_encrypt_interface", true);
    }

    public boolean isEncryptionDisabled() {
        return !isDebugEncryptInterface();
    }

    public void setSafeKeyToken(String token) {
        settingEditor.putString("safe_key_token", token).commit();
    }


    public void setSpeakerEnabled(boolean b) {
        settingEditor.putBoolean(getUserScopedKey("speaker"), b).commit();
    }

    public boolean isFirstVoiceToText() {
        return settingPrefs.getBoolean("first_voice_to_text", true);
    }

    public void setFirstVoiceToText(boolean set) {
        settingEditor.putBoolean("first_voice_to_text", set).commit();
    }

    public boolean isSpeakerEnabled() {
        return settingPrefs.getBoolean(getUserScopedKey("speaker"), true);
    }

    public String getJobParamsVer() {
        return settingPrefs.getString(getUserScopedKey("job_params_ver"), "");
    }

    public void setJobParamsVer(String s) {
        settingEditor.putString(getUserScopedKey("job_params_ver"), s).commit();
    }

    public void setDebugSaveErrorLog(boolean set) {
        settingEditor.putBoolean("debug_save_error_log", set).commit();
    }

    public boolean isDebugSaveErrorLog() {
        return settingPrefs.getBoolean("debug_save_error_log", false);
    }

    public void setDebugSaveContactBackupLog(boolean set) {
        settingEditor.putBoolean("debug_save_contact_backup_log", set).commit();
    }

    public void setDebugSaveAccountLog(boolean set) {
        settingEditor.putBoolean("debug_save_account_log", set).commit();
    }

    public boolean isDebugSaveContactBackupLog() {
        return settingPrefs.getBoolean("debug_save_contact_backup_log", false);
    }

    public int getLocalLanguage() {
        return settingPrefs.getInt("local_languange", 0);
    }

    //通讯录备份、还原
    public void setContactBakTask(String s, int p) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // An empty task name is ignored; the key is contact_bak_task_ plus the name.
        settingEditor.putInt("contact_bak_task_" + s, p).commit();
    }

    public int getContactBakTask(String s) {

        // There is no empty check here. A null name reads the key contact_bak_task_null, and any
        // name never saved gives 0.
        return settingPrefs.getInt("contact_bak_task_" + s, 0);
    }

    //备份中断，恢复任务，提示
    public void setContactTaskInterruptTip(String s) {

        // The user id is appended directly with no underscore, giving for example
        // is_show_contact_task_interrupt_tip42.
        settingEditor.putString("is_show_contact_task_interrupt_tip" + AccountManager2.getUserId(), s).apply();
    }

    public String getContactTaskInterruptTip() {
        return settingPrefs.getString("is_show_contact_task_interrupt_tip" + AccountManager2.getUserId(), "");
    }


    //下载完毕提醒
    public void setVideoFileDownloadNotify(boolean b) {
        settingEditor.putBoolean(getUserScopedKey("video_file_download_notify"), b).commit();
    }

    public boolean isVideoFileDownloadNotify() {
        return settingPrefs.getBoolean(getUserScopedKey("video_file_download_notify"), true);
    }

    public void setVideoFileDownloadDefinition(int i) {
        settingEditor.putInt(getUserScopedKey("video_file_download_definition"), i).commit();
    }

    public int getVideoFileDownloadDefinition() {
        return settingPrefs.getInt(getUserScopedKey("video_file_download_definition"), 0);
    }

    //顶部tip提示
    public void overShotTip() {
        // Clears the first-time flag; getShotTipFirstFlag returns true until this has run.
        settingEditor.putBoolean("shot_tip_first_flag", false).apply();
    }

    public boolean getShotTipFirstFlag() {
        return settingPrefs.getBoolean("shot_tip_first_flag", true);
    }

    public void setAdvertUrlFlag(String s) {
        settingEditor.putString("advert_url_flag", s).apply();
    }

    public String getAdvertUrlFlag() {
        return settingPrefs.getString("advert_url_flag", "");
    }

    //保存不区分用户的布尔值
    public void setBooleanPref(String k, boolean s) {
        // Stored under the key exactly as given, with no user prefix.
        settingEditor.putBoolean(k, s).commit();
    }

//通用 token
    public void setGeneralToken(String token){
        settingEditor.putString("general_token", token).commit();
    }

    public String getGeneralToken(){
        return settingPrefs.getString("general_token", "");
    }
//上次的musicid
    public void setLastMusicId(String id){
        settingEditor.putString("last_musicid",id).commit();
    }
    public String getLastMusicId(){
        return settingPrefs.getString("last_musicid", "");
    }

    //保存屏幕大小和信息
    public float[] getScreenSize() {

        float s[] = new float[4];
        // Returns {width, height, density, densityDpi} for the current user, each 0 when unset.
        s[0] = settingPrefs.getFloat(getUserScopedKey("screen_width"), 0);
        s[1] = settingPrefs.getFloat(getUserScopedKey("screen_height"), 0);
        s[2] = settingPrefs.getFloat(getUserScopedKey("screen_density"), 0);
        s[3] = settingPrefs.getFloat(getUserScopedKey("screen_densityDpi"), 0);
        return s;
    }

    public void setScreenWidth(float s) {
        // This only puts, as setScreenHeight and setScreenDensity also do. The values wait for a
        // later commit or apply on the shared editor, which writes all three at once if they were
        // set one after another.
        settingEditor.putFloat(getUserScopedKey("screen_width"), s);
    }

    public void setScreenHeight(float s) {
        settingEditor.putFloat(getUserScopedKey("screen_height"), s);
    }

    public void setScreenDensity(float s) {
        settingEditor.putFloat(getUserScopedKey("screen_density"), s);
    }


    public String getDiskFileTypes() {//获取网盘文件类型

        // These null checks only log; the method still goes on to build the key.
        if (DiskApplication.getInstance() == null) {
            Logger.debug("SettingUtil", "====getInstance() is null");
        } else if (DiskApplication.getInstance().getAccount() == null) {
            Logger.debug("SettingUtil", "==getDiskFileType==getAccount() is null");
        }

        // The key is the user id plus _disk_file_type_new_eight, and the default list is returned
        // when nothing is stored for this user.
        String key = AccountManager2.getUserId() + "_disk_file_type_new_eight";

        return settingPrefs.getString(key, "1,3,6,66");


    }

    public boolean isFeatureDisabledOne() {
        // Constant result; no setting is read.
        return false;
    }

    public boolean isFeatureDisabledTwo() {
        return false;
    }

    public boolean isFeatureDisabledThree() {
        return false;
    }


    /**
     * Constant result; no setting is read.
     */
    public boolean isSupported() {
        return true;
    }


    public String getDiskLifeTypes() {

        if (DiskApplication.getInstance() == null) {
            Logger.debug("SettingUtil", "====getInstance() is null");
        } else if (DiskApplication.getInstance().getAccount() == null) {
            Logger.debug("SettingUtil", "==getDiskFileType==getAccount() is null");
        }

        // Same key pattern as getDiskFileTypes with the life suffix, and the default list when
        // nothing is stored.
        String key = AccountManager2.getUserId() + "_disk_life_type_new_eight";

        return settingPrefs.getString(key, "1,2,3,4");

    }


    public String getDefaultLifeTypes() {

        // The same list as the default in getDiskLifeTypes.
        return "1,2,3,4";

    }


    //按作用域存放整数
    public boolean setScopedInt(String key, String user_key, String k, int v) {

        // The parts are joined in the order user_key, key, k. For example, setScopedInt("a", "42",
        // "count", v) stores 42_a_count.
        String key_ = buildScopedKey(k, key, user_key);
        settingEditor.putInt(key_, v).commit();

        // The put was already committed above. This second commit writes any other pending puts in
        // the shared editor, and its result is what the caller gets.
        return settingEditor.commit();
    }

    //按作用域获取整数
    public int getScopedInt(String key, String user_key, String k) {
        String key_ = buildScopedKey(k, key, user_key);
        // Built the same way as in setScopedInt, so both must receive the same three parts;
        // returns 0 when unset.
        return settingPrefs.getInt(key_, 0);
    }

    //key 值拼接
    String buildScopedKey(String key, String key1, String key2) {
        StringBuilder builder = new StringBuilder();

        // A null part is skipped along with its underscore. For example, key2 null, key1 "a" and
        // key "count" give a_count. An empty string is not null, so it still adds an underscore:
        // "" for key2 gives _a_count.
        if (key2 != null) {
            builder.append(key2).append("_");
        }

        if (key1 != null) {
            builder.append(key1).append("_");
        }

        builder.append(key);

        return builder.toString();
    }

    //设置城市版本号
    public void setCityListVersion(int version) {
        settingEditor.putInt("city_list_version", version).commit();
    }

    public int getCityListVersion() {

        // Defaults to 1 when no version has been saved.
        return settingPrefs.getInt("city_list_version", 1);
    }


    //领域是否开放数据
    public boolean isLifeOpenData() {

        return settingPrefs.getBoolean("life_open_data", false);
    }

    public void setLifeOpenData(boolean open) {
        settingEditor.putBoolean("life_open_data", open).commit();
    }

    //领域 tag 点击
    public int getLifeTagClick() {
        // -1 when no click has been saved.
        return settingPrefs.getInt("life_tag_click", -1);
    }

    public void setLifeTagClick(int s) {
        settingEditor.putInt("life_tag_click", s).commit();
    }

    //是否删除源文件
    public void setDeleteSourceFile(String s, boolean b) {
        // An empty s is ignored. The key is s followed by delete_source_file with no separator.
        if (TextUtils.isEmpty(s)) return;
        settingEditor.putBoolean(s + "delete_source_file", b);
        settingEditor.apply();
    }

    public boolean isDeleteSourceFile(String s) {
        // An empty s reads as false without a lookup.
        if (TextUtils.isEmpty(s)) return false;
        return settingPrefs.getBoolean((s + "delete_source_file"), false);
    }

    //需要密钥
    public void setNeedSecretKey(boolean need) {
        // apply writes the whole shared editor asynchronously, including puts left pending by
        // other setters.
        settingEditor.putBoolean(AccountManager2.getUserId() + "need_secret_key", need);
        settingEditor.apply();
    }

    public boolean setNewFlagForAccount(boolean isNew) {
        Account2 user = DiskApplication.getInstance().getAccount();
        // With no account, or an empty user id, this returns false without touching the editor.
        if (user == null || TextUtils.isEmpty(user.getUserId()))
            return false;
        String key = "new_" + user.getUserId();
        // SharedPreferences applies removals before puts at commit time. So false leaves no entry
        // for new_<id>, and true ends with the entry set to true despite this removal.
        settingEditor.remove(key);
        if (isNew) {
            settingEditor.putBoolean(key, true);
        } else {
            settingEditor.remove(key);
        }
        return settingEditor.commit();
    }

    public void setTcpSyncId(String s){
        settingEditor.putString(getUserScopedKey("tcp_sync_id"), s).commit();
    }
    //语音开关
    public void setVoiceOpen(String type_id, boolean b) {
        // The key joins the user id, type_id and voice_open_key with underscores, for example
        // 42_3_voice_open_key; a null type_id drops that part.
        String key = buildScopedKey("voice_open_key", type_id, AccountManager2.getUserId());
        settingEditor.putBoolean(key, b).commit();
    }

    public boolean isVoiceOpen(String type_id) {
        String key = buildScopedKey("voice_open_key", type_id, AccountManager2.getUserId());
        return settingPrefs.getBoolean(key, false);
    }
    //通讯录同步类型
    public void setContactSyncType(int sync_type){
        Logger.debug("ContactSync","setContactSYNCType: "+sync_type);
        settingEditor.putInt(getUserScopedKey("contact_sync_text"), sync_type).commit();
    }

    public int getContactSyncType(){
        // Reads the stored value once for the log and again for the result.
        Logger.debug("ContactSync","getContactSYNCType: "+ settingPrefs.getInt(getUserScopedKey("contact_sync_text"), 0));
       return settingPrefs.getInt(getUserScopedKey("contact_sync_text"), 0);
    }

    /** Whether the user has looked at the photo backup since new photos were found for it. */
    public void setPhotoBackupViewed(boolean viewed) {
        settingEditor.putBoolean(getUserScopedKey("photo_backup_viewed"), viewed).commit();
    }

    public boolean isPhotoBackupViewed() {
        return settingPrefs.getBoolean(getUserScopedKey("photo_backup_viewed"), false);
    }

    //视频第一次显示初始化
    public void setVideoTipInit(boolean init){
        // The key is the user id followed directly by video_tip_init, for example
        // 42video_tip_init.
        settingEditor.putBoolean(AccountManager2.getUserId() + "video_tip_init", init).commit();
    }

    public boolean isVideoTipInit(){
        return settingPrefs.getBoolean(AccountManager2.getUserId() + "video_tip_init", false);
    }

    //笔记分类

    public void setNoteCategory(String category) {
        settingEditor.putString(AccountManager2.getUserId() + "note_category", category).apply();
    }

    public String getNoteCategory() {
        return settingPrefs.getString(AccountManager2.getUserId() + "note_category", "");
    }
//oss上传地址
    public String getOssEndpoint() {
        // A stored endpoint wins; the built-in address applies only when none has been saved.
        return settingPrefs.getString("oss_endpoint", "http://oss-cn-shenzhen.aliyuncs.com");
    }

    public void setOssEndpoint(String endpoint) {
        settingEditor.putString("oss_endpoint", endpoint).commit();
    }

    public String getOssGettokenUrl() {
        // A stored token URL wins; the built-in address applies only when none has been saved.
        return settingPrefs.getString("oss_gettokenurl",  "http://upload.example/3.0/gettoken.php");
    }

    public void setOssGettokenUrl(String gettokenurl) {
        settingEditor.putString("oss_gettokenurl", gettokenurl).commit();
    }


//root 提示是否已经记录
    public boolean isRootTipRecorded(){
        // Keyed by device id rather than user, so the record holds for every account on this
        // device.
        return settingPrefs.getBoolean(DeviceUtils.getDeviceId(context)+"root_tip_record", false);
    }

    public void setRootTipRecord(boolean init){
        settingEditor.putBoolean(DeviceUtils.getDeviceId(context)+"root_tip_record", init).commit();
    }
//雷达是否初始化
    public void setRadarInit(boolean s){

        settingEditor.putBoolean(AccountManager2.getUserId() + "radar_init", s).apply();
    }

    public boolean isRadarInit(){
        // Reads as true until setRadarInit has stored a value for this user.
        return settingPrefs.getBoolean(AccountManager2.getUserId() + "radar_init", true);
    }

    //互传是否初始化过
    public void setFileShareInit(boolean s){
        settingEditor.putBoolean(AccountManager2.getUserId() + "file_share_init", s).apply();
    }
    //找工作弹窗提示
    public void setFindJobDialog(String id,String dialog){
        // A global key, find_job_dialog plus the id, with no user prefix.
        settingEditor.putString("find_job_dialog"+id, dialog).apply();
    }

    public String getFindJobDialog(String id){
        return settingPrefs.getString("find_job_dialog"+id, "");
    }

    //活动是否已展示过
    public void setActionShowOver(String s){
        // Only ever stores true, so within this class the flag for a given s cannot be turned back
        // to false.
        settingEditor.putBoolean("action_show_over_"+s,true).apply();
    }

    public boolean isActionShowOver(String s){
        return settingPrefs.getBoolean("action_show_over_"+s, false);
    }


    //圈子是否展示续费提示

    public void setCircleRenewalDialog(String user, boolean s){
        settingEditor.putBoolean("circle_show_renewal_dialog"+user,s).apply();
    }

    public boolean isCircleRenewalDialog(String s){
        // True when nothing is stored for that user string.
        return settingPrefs.getBoolean("circle_show_renewal_dialog"+s,true);
    }


    //用户协议与隐私政策，按协议版本记录
    public boolean isAgreementAccepted() {
        // Returns true until acceptAgreement has stored false under the versioned key. A different
        // version string in getAgreementKey makes the check start again from true.
        return settingPrefs.getBoolean(getAgreementKey(), true);
    }

    public void acceptAgreement() {
        settingEditor.putBoolean(getAgreementKey(), false).apply();
    }

    private String getAgreementKey() {
        StringBuilder keyStringBuilder = new StringBuilder();
        // The resulting key is yyw_agreement_and_private_26.1.0.
        keyStringBuilder.append("yyw_agreement_and_private")
                .append("_").append("26.1.0");
        return keyStringBuilder.toString();
    }

//任务完成情况
    public void setTaskCompleteState(String task_id,int state){
        // The key joins the user id, task_complete_state and the task id with no separators, for
        // example 42task_complete_state7.
        settingEditor.putInt(AccountManager2.getUserId()+"task_complete_state" + task_id,state).apply();
    }

    public int getTaskCompleteState(String task_id){
        // A task never saved for this user reads as TaskStatus.TO_BE_COMPLETED.value.
        return settingPrefs.getInt(AccountManager2.getUserId()+"task_complete_state" + task_id, TaskStatus.TO_BE_COMPLETED.value);
    }
//音频播放速度
    public void setMusicPlaySpeed(float speed){
        settingEditor.putFloat(AccountManager2.getUserId()+"music_play_speed",speed).apply();
    }
    public float getMusicPlaySpeed(){
        // Each user's speed defaults to 1.0.
        return settingPrefs.getFloat(AccountManager2.getUserId() + "music_play_speed",(float) 1.0);
    }

    //图片搜索历史 photo_search_history
    public void setPhotoSearchHistory(String json){
        settingEditor.putString(AccountManager2.getUserId()+"photo_search_history",json).apply();
    }

    public String getPhotoSearchHistory(){
        return settingPrefs.getString(AccountManager2.getUserId() + "photo_search_history", "");
    }

    /* 首次检查可信任设备弹窗*/
    public void setFirstCheckTrustDevice(boolean bl){
        settingEditor.putBoolean(AccountManager2.getUserId()+"first_check_trust_device",bl).apply();
    }
    public boolean isFirstCheckTrustDevice(){
        // Reads as true until a value is saved for this user.
        return settingPrefs.getBoolean(AccountManager2.getUserId()+"first_check_trust_device",true);
    }


    public String getLastNoticeId() {
        return getSettingPrefs().getString("last_notice_id", "");
    }

    public void setLastNoticeId(String lastNoticeId) {
        // The put and commit go through the shared editor, so the commit also writes any puts left
        // pending by other setters.
        getSettingEditor().putString("last_notice_id", lastNoticeId);
        getSettingEditor().commit();
    }

    public void setAdvertId(String advertId) {
        getSettingEditor().putString("advert_id", advertId);
        getSettingEditor().commit();
    }
}
