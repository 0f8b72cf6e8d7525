/*
 * Gives access to the signed-in account. Static getters read the account held by the application
 * object, and for id, name and mobile they fall back to the login cache. The VIP level is mapped
 * to flags, labels, icons, backgrounds and colours. A shared instance keeps a flag in an atomic
 * integer, so logout's teardown runs once until setIdle clears the flag. Logout deletes cached
 * account files and metadata, cancels all requests on the shared client, and stops push, media and
 * sync work. It then resets app state and opens the login screen. Accounts are saved as serialized
 * files named by a SHA-1 of the user id, and a device serial id is kept in a file on external
 * storage.
 */
package com.main.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.main.common.component.tcp.push2.NotificationHelper;
import com.main.common.component.tcp.push2.TcpPushManager;
import com.main.common.component.tcp.service.TcpPushService;
import com.main.common.utils.log.AccountLogHelper;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.disk.music.download.DownloadManager;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.smartalbum.service.SyncMediaStoreToPhotoService;
import com.main.disk.video.smallwindow.VideoSwPlayService;
import com.main.partner.user.activity.LoginActivity;
import com.main.partner.user.activity.LogoutBuilder;
import com.main.partner.user2.activity.SettingPassWordValidateActivity;
import com.main.partner.user.activity.UpdateBuilder;
import com.main.partner.user.cache.AccountMetadataStore;
import com.main.partner.user.cache.LoginCache;
import com.main.partner.user.login.AppLockManager;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.SecurityInfo;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.AccountExceptionActivity;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.service.AppManager;
import com.melverel.core.ClientHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountManager2
{
    /**
     * Process-wide cache of the serial id; once it is non-empty, later calls return it without
     * touching the file.
     */
    private static String serialId;
    /**
     * Logout flag: 0 after construction or setIdle, 1 once setLoggingOut has run.
     */
    private AtomicInteger loginState;

    /**
     * Package-private, so callers get the shared instance through getInstance.
     */
    AccountManager2()
    {
        this.loginState = new AtomicInteger(0);
    }

    /**
     * Returns ConfigHolder.INSTANCE, the instance whose flag the logout guard reads.
     */
    public static AccountManager2 getInstance()
    {
        return ConfigHolder.INSTANCE;
    }

    public int getLoginState()
    {
        return this.loginState.get();
    }

    public boolean isLoggedIn()
    {
        // True only when the flag is 1, which setLoggingOut sets. Logout uses this to tell that
        // its teardown has already run.
        return getLoginState() == 1;
    }

    public void setIdle()
    {
        this.loginState.set(0);
    }

    public void setLoggingOut()
    {
        this.loginState.set(1);
    }

    /**
     * Same as logout(context, null): the login screen gets no message.
     */
    public synchronized void logout(Context context)
    {
        logout(context, null);
    }

    /**
     * Synchronized together with the one-argument overload. A second concurrent call waits, then
     * sees the flag set by the first call and returns early. After the guard, the try block runs
     * its cleanup steps in order. An exception in any step is printed and skips the steps after
     * it, but the finally block still resets app state and launches the login screen with
     * logoutMsg.
     */
    public synchronized void logout(Context context, String logoutMsg)
    {
        AccountLogHelper logger = AccountLogHelper.create(context);
        if (logger.isLogEnabled())
        {
            logger.addExtraInfo().addMessage("------主动调用了退出登录....").flush();
        }
        logger = AccountLogHelper.create(context);
        // This guard sits before the try, so returning here also skips the finally block. The flag
        // stays 1 until setIdle is called.
        if (isLoggedIn())
        {
            if (logger.isLogEnabled()) {
                logger.addMessage("已经执行过AccountUtil.logout了..").addNewLine().flush();
            }
            return ;
        }
        // Set before any cleanup, so a nested call from the same thread during teardown returns at
        // the guard; the lock is reentrant.
        setLoggingOut();
        long startTime = System.currentTimeMillis();
        try
        {
            if (logger.isLogEnabled())
            {
                logger.addMessage("执行AccountUtil.logout.try START");
            }
            // Runs while the account is still held, so getUserId resolves to the current user; the
            // account is dropped only in the finally block.
            clearCachedModel(getUserId());
            AccountMetadataStore.getInstance().clearAccountMetadata();
            ClientHolder.getClient().cancelAll();
            // Reads the face URL while the account is still held, because logoutAccount runs only
            // in the finally block.
            LoginCache.saveKey(context, DiskApplication.getInstance().getAccount().getFaceUrl(), 3);
            // Looks up an open main activity by name; when none is open, the unregister step is
            // skipped.
            MainBossActivity mainBossActivity = (MainBossActivity)AppManager.findActivityContaining("MainBossActivity");
            if (mainBossActivity != null) {
                mainBossActivity.unRegisterAllMessage();
            }
            AppLockManager.setForceLock(false);
            AppLockManager.setPrivateAlbumLocked(false);
            NotificationHelper.getInstance().clearAll();
            TcpPushManager.getInstance().unregister();
            MusicPlayerManager.clearCache();
            DownloadManager.releaseResources();
            VideoSwPlayService.stopSmallWindow();
            TcpPushService.stopPushService(context);
            if (logger.isLogEnabled())
            {
                logger.addMessage("执行AccountUtil.logout.try END, 耗时：" + (System.currentTimeMillis() - startTime) + "ms").flush();
            }
            return ;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return ;
        }
        finally
        {
            // Restarts the timer, so the logged duration covers only the finally block.
            startTime = System.currentTimeMillis();
            if (logger.isLogEnabled())
            {
                logger.addMessage("执行AccountUtil.logout.finally START");
            }
            SyncMediaStoreToPhotoService.setStarted(false);

            AppManager.logout(context);
            DiskApplication.getInstance().logoutAccount();

            // Launched as a new task after account state is reset. It carries the optional message
            // and marks the logout as started by the user.
            new LogoutBuilder(context).setLogoutMsg(logoutMsg).setLogoutFromUser(true).setNewTask(true).setTargetClass(LoginActivity.class).launch();
            if (logger.isLogEnabled())
            {
                logger.addMessage("执行AccountUtil.logout.finally END, 耗时：" + (System.currentTimeMillis() - startTime) + "ms").addNewLine().flush();
            }
        }
    }

    /**
     * True while the application holds an account; the login cache is not consulted.
     */
    public static boolean hasUserModel()
    {
        return getUserModel() != null;
    }

    /**
     * Does nothing for a null context or for an activity that is finishing, so no screen is
     * started from a closing activity.
     */
    public void launchAccountException(Context contextActivity, String errorMessage)
    {
        if (contextActivity == null) {
            return;
        }
        if ((contextActivity instanceof Activity)) {
            if (((Activity)contextActivity).isFinishing()) {
                return;
            }
        }
        AccountExceptionActivity.launch(contextActivity, errorMessage);
    }

    /**
     * Takes the id from the held account, then from the login cache, and returns an empty string
     * when neither is present.
     */
    public static String getUserId()
    {
        Account2 account2 = getUserModel();

        if (account2 != null) {
            return account2.getUserId();
        }
        LoginCache loginCache = LoginCache.loadIfLoggedIn(DiskApplication.getInstance());
        if (loginCache != null) {
            return loginCache.getAccount();
        }
        return "";
    }

    /**
     * Reads or creates a per-device id file under the external storage directory. A random UUID
     * string is written only when the file is absent, and the file is read back after a 100 ms
     * pause. If the read fails or gives a non-string, the fixed fallback serialID is used and
     * cached just like a real id.
     */
    public static String getSerialId()
    {
        if (TextUtils.isEmpty(serialId))
        {
            File keyDir = new File(Environment.getExternalStorageDirectory().getPath() + "/115yun/key/");
            // The file name is the SHA-1 of a fixed string, so every call looks at the same file.
            String keyName = HashUtils.sha1("YYW_UUID");
            File keyFile = new File(keyDir, keyName);
            if (!keyFile.exists()) {
                FileUtils.writeObjectToFile(keyFile, (Object) UUID.randomUUID().toString());
            }
            try
            {
                Thread.sleep(100L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            Object storedId = readStringObjectFromFile(keyFile);
            if (storedId != null) {
                serialId = storedId.toString();
            } else {
                serialId = "serialID";
            }
            com.common.log.Logger.c(serialId);
        }
        return serialId;
    }

    /**
     * Accepts only a serialized String: resolveClass throws for any other class descriptor. Any
     * exception, or a value that is not a String, gives null. The stream is closed in finally
     * whatever happens.
     */
    private static Object readStringObjectFromFile(File file) {
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!String.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class");
                    }
                    return super.resolveClass(desc);
                }
            };
            Object value = in.readObject();
            return value instanceof String ? value : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns the account held by the application, or null when none is held; most getters below
     * start here.
     */
    public static Account2 getUserModel() {
        Account2 user = DiskApplication.getInstance().getAccount();

        return user;
    }

    /**
     * Returns the held account's user name, else the login cache's account field, else an empty
     * string.
     */
    public static String getUserName() {
        String accountId = "";
        Account2 user = getUserModel();
        if (user != null)
            accountId = user.getUserName();
        else {
            LoginCache loginCache = LoginCache.loadIfLoggedIn(DiskApplication.getInstance());
            if (loginCache != null)
                accountId = loginCache.getAccount();
        }
        return accountId;
    }

    /**
     * Returns the account's country code, or 0 when no account is held.
     */
    public static int getUserType() {
        Account2 userModel = getUserModel();
        if (userModel != null)
            return userModel.getCountryCode();
        else
            return 0;
    }

    /**
     * Returns the account's country string, or an empty string when no account is held.
     */
    public static String getUserAccount() {
        Account2 userModel = getUserModel();
        return userModel != null ? userModel.getCountry() : "";
    }

    /**
     * Returns the held account's mobile, falling back to the login cache's mobile, else an empty
     * string.
     */
    public static String getUserDisplayName() {
        String accountName = "";
        Account2 user = getUserModel();
        if (user != null) {
            accountName = user.getMobile();
        } else {
            LoginCache loginCache = LoginCache.loadIfLoggedIn(DiskApplication.getInstance());
            if (loginCache != null)
                accountName = loginCache.getMobile();
        }
        return accountName;
    }

    /**
     * Returns null, not an empty string, when no account is held.
     */
    public static String getUserToken() {
        Account2 userModel = getUserModel();
        if (userModel != null) {
            return userModel.getAccountToken();
        }
        return null;
    }

    /**
     * Deletes the serialized account file for userId from both the files directory and the cache
     * directory. The name is the SHA-1 of userId followed by binaryStream, the same rule
     * saveUserModel and loadUserModel use. A path that is absent or is not a regular file is
     * skipped.
     */
    public static void clearCachedModel(String userId) {
        String accountFilePath = DiskApplication.getInstance().getApplicationContext().getFilesDir().getAbsolutePath();
        String accountFilePath_ = DiskApplication.getInstance().getCacheDirPath();
        String shortPathName = HashUtils.sha1(userId + "binaryStream");
        File localFile = new File(accountFilePath_, shortPathName);
        File accountFile = new File(accountFilePath, shortPathName);
        if (localFile.exists() && localFile.isFile()) {
            localFile.delete();
        }
        if (accountFile.exists() && accountFile.isFile())
            accountFile.delete();
    }

    /**
     * securityInfo must not be null. The method does nothing when there is no safe mobile;
     * otherwise it opens the password validation screen in update mode with the current display
     * name and user id.
     */
    public static void showPasswordValidate(Context context, SecurityInfo securityInfo)
    {
        CountryCodes.CountryCode countryCode = new CountryCodes.CountryCode();
        countryCode.code = securityInfo.getCountryCode();
        countryCode.country = securityInfo.getCountry();
        if (TextUtils.isEmpty(securityInfo.getSafeMobile())) {
            return;
        }
        new UpdateBuilder(context).setUpdate(true).setMobile(getUserDisplayName()).setUserId(getUserId()).setTargetClass(SettingPassWordValidateActivity.class).launch();
    }

    /**
     * A null context throws NullPointerException with the given message. With no account the
     * method returns false and shows no dialog. An account below level 1 gets a VIP dialog with
     * the given title and message, and the result is false. Level 1 or above passes.
     */
    public static boolean checkVipPermission(@NonNull Context context, @StringRes int titleRes, String message)
    {
        java.util.Objects.requireNonNull(context, "Context can not be null!");

        Account2 account2 = getUserModel();
        if (account2 == null) {
            return false;
        }
        if (account2.getVipLevel() < 1) {
            new VipDialogBuilder(context).setTitle(context.getString(titleRes)).setMessage(message).show();
            return false;

        }
        return true;
    }

    /**
     * Serializes the account into the files directory only, under the SHA-1 name that
     * clearCachedModel describes; loadUserModel reads it back.
     */
    public static void saveUserModel(String userId, Account2 userModel)
    {
        String accountFilePath = DiskApplication.getInstance().getApplicationContext().getFilesDir().getAbsolutePath();
        String shortPathName = HashUtils.sha1(userId + "binaryStream");
        File localFile = new File(accountFilePath, shortPathName);
        FileUtils.writeObjectToFile(localFile, userModel);
    }

    /**
     * Returns null when the file is absent, is not a regular file, or holds something other than
     * an Account2.
     */
    public static Account2 loadUserModel(String userId) {
        Account2 userModel = null;
        String accountFilePath = DiskApplication.getInstance().getApplicationContext().getFilesDir().getAbsolutePath();
        String shortPathName = HashUtils.sha1(userId + "binaryStream");
        File localFile = new File(accountFilePath, shortPathName);
        if (localFile.exists() && localFile.isFile()) {
            Object object = FileUtils.readObjectFromFile(localFile);
            if ((object instanceof Account2)) {
                userModel = (Account2)object;
            }
        }
        return userModel;
    }

    /**
     * Null or empty ids never match. Otherwise the id is compared with getUserId, which may come
     * from the login cache when no account is held.
     */
    public static boolean isCurrentUser(String userId)
    {
        return (!TextUtils.isEmpty(userId)) && (userId.equals(getUserId()));
    }

    /**
     * True only for an account at level 64.
     */
    public static boolean isSpecialVip() {
        Account2 userModel = getUserModel();
        return userModel != null && userModel.getVipLevel() == 64;
    }

    /**
     * Levels 3, 8 and 1048575 count as lifetime; with no account the result is false.
     */
    public static boolean isLifetimeVip() {
        Account2 userModel = getUserModel();
        if (userModel != null) {
            int vipLevel = userModel.getVipLevel();
            return (vipLevel == 3) || (vipLevel == 8) || (vipLevel == 1048575);
        }
        return false;
    }

    /**
     * Levels 2 and 4 count as yearly; with no account the result is false.
     */
    public static boolean isYearVip() {
        Account2 userModel = getUserModel();
        if (userModel != null) {
            int vipLevel = userModel.getVipLevel();
            return (vipLevel == 2) || (vipLevel == 4);
        }
        return false;
    }

    /**
     * True when the account passes its own isVip check and its level is not 64.
     */
    public static boolean isPaidUser() {
        return (hasValidSession()) && (!isSpecialVip());
    }

    /** The signed-in account's mobile number, or null with no account. */
    public static String getMobile() {
        Account2 userModel = getUserModel();
        return userModel != null ? userModel.getMobile() : null;
    }

    /**
     * True for level 1 or above; with no account the result is false.
     */
    public static boolean isVip() {
        Account2 userModel = getUserModel();
        return userModel != null && userModel.getVipLevel() >= 1;
    }

    /**
     * True for exactly level 0. With no account, both this and isVip are false, and negative
     * levels also fail both.
     */
    public static boolean isFreeUser() {
        Account2 userModel = getUserModel();
        return userModel != null && userModel.getVipLevel() == 0;
    }

    /**
     * Delegates to Account2.isVip, whereas isVip in this class compares the level; with no account
     * the result is false.
     */
    public static boolean hasValidSession() {
        Account2 userModel = getUserModel();
        return userModel != null && userModel.isVip();
    }

    /**
     * Requires an account to be held; the result comes from Account2.isSpecialVip.
     */
    public static boolean isAccountActive() {
        Account2 userModel = getUserModel();
        return userModel.isSpecialVip();
    }

    /**
     * Reads the account straight from the application and falls back to the stone label when none
     * is held.
     */
    public static String getVipLevelName() {
        Account2 userModel = DiskApplication.getInstance().getAccount();
        if (userModel != null)
            return getVipLevelLabel(userModel.getVipLevel());
        return DiskApplication.getInstance().getString(R.string.vip_level_stone_vip);
    }

    /**
     * Several levels share a label: 2 and 4 both give diamond; 5, 7 and 64 give iron; 3, 8 and
     * 1048575 give crown. Any other level, 0 included, gives stone.
     */
    public static String getVipLevelLabel(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return DiskApplication.getInstance().getString(R.string.vip_level_silver_vip);
            case 2:
                return DiskApplication.getInstance().getString(R.string.vip_level_diamond_vip);
            case 4:
                return DiskApplication.getInstance().getString(R.string.vip_level_diamond_vip);
            case 5:
                return DiskApplication.getInstance().getString(R.string.vip_level_iro_vip);
            case 7:
                return DiskApplication.getInstance().getString(R.string.vip_level_iro_vip);
            case 15:
                return DiskApplication.getInstance().getString(R.string.vip_level_bronze_vip2);
            case 16:
                return DiskApplication.getInstance().getString(R.string.vip_level_platinum_vip);
            case 32:
                return DiskApplication.getInstance().getString(R.string.vip_level_gold_vip);
            case 64:
                return DiskApplication.getInstance().getString(R.string.vip_level_iro_vip);
            case 1048575:
                return DiskApplication.getInstance().getString(R.string.vip_level_crown_vip);
            case 3:
                return DiskApplication.getInstance().getString(R.string.vip_level_crown_vip);
            case 8:
                return DiskApplication.getInstance().getString(R.string.vip_level_crown_vip);
        }
        return DiskApplication.getInstance().getString(R.string.vip_level_stone_vip);
    }

    /**
     * Returns the text icon for the current account's level, or the stone text icon when no
     * account is held.
     */
    public static int getVipBadgeRes()
    {
        int res = 0;
        Account2 userModel = getUserModel();
        if (userModel != null)
            res = getVipTxtIconRes(userModel.getVipLevel());
        else
            res = R.mipmap.ic_vip_stone_txt;
        return res;
    }

    @Deprecated
    public static String getVipColorHex()
    {
        // White when no account is held; otherwise the colour comes from getVipColorHexValue.
        String res = "#FFFFFF";
        Account2 userModel = getUserModel();
        if (userModel != null)
            res = getVipColorHexValue(userModel.getVipLevel());
        return res;
    }

    /** The signed-in account's cookie, "" when signed out. */
    public static String getCookie() {
        Account2 userModel = DiskApplication.getInstance().getAccount();
        return userModel != null ? userModel.getAccountCookie() : "";
    }

    public static String getUserAvatar() {
        String userAvatar = "";
        Account2 userModel = DiskApplication.getInstance().getAccount();

        if (userModel != null)
            userAvatar = userModel.getAccountCookie();
        return userAvatar;
    }

    public static String getLanguageCookie()
    {
        // Builds a cookie fragment from the current language code; for example, code en gives
        // 115_lang=en;.
        String value = "115_lang=" + LocaleManager.getInstance(DiskApplication.getInstance()).getLanguageCode() + ";";
        return value;
    }

    /**
     * Level 0 breaks out of the switch and reaches the final return, so it gets the stone icon
     * just like the default case. getVipTxtIconResAlt gives the same mapping.
     */
    public static int getVipTxtIconRes(int vipLevel) {
        switch (vipLevel) {
            case 0:
                break;
            case 1:
                return R.mipmap.ic_vip_month_txt;
            case 2:
                return R.mipmap.ic_vip_year_txt;
            case 4:
                return R.mipmap.ic_vip_year_txt;
            case 5:
                return R.mipmap.ic_vip_experience_txt;
            case 7:
                return R.mipmap.ic_vip_experience_txt;
            case 15:
                return R.mipmap.ic_vip_bronze2_txt;
            case 16:
                return R.mipmap.ic_vip_platinum_txt;
            case 32:
                return R.mipmap.ic_vip_gold_txt;
            case 64:
                return R.mipmap.ic_vip_experience_txt;
            case 1048575:
                return R.mipmap.ic_vip_forever_txt;
            case 3:
                return R.mipmap.ic_vip_forever_txt;
            case 8:
                return R.mipmap.ic_vip_forever_txt;
            default:
                return R.mipmap.ic_vip_stone_txt;
        }

        return R.mipmap.ic_vip_stone_txt;
    }

    public static int getVipTxtIconResAlt(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.mipmap.ic_vip_month_txt;
            case 2:
                return R.mipmap.ic_vip_year_txt;
            case 4:
                return R.mipmap.ic_vip_year_txt;
            case 5:
                return R.mipmap.ic_vip_experience_txt;
            case 7:
                return R.mipmap.ic_vip_experience_txt;
            case 15:
                return R.mipmap.ic_vip_bronze2_txt;
            case 16:
                return R.mipmap.ic_vip_platinum_txt;
            case 32:
                return R.mipmap.ic_vip_gold_txt;
            case 64:
                return R.mipmap.ic_vip_experience_txt;
            case 1048575:
                return R.mipmap.ic_vip_forever_txt;
            case 3:
                return R.mipmap.ic_vip_forever_txt;
            case 8:
                return R.mipmap.ic_vip_forever_txt;
            default:
                return R.mipmap.ic_vip_stone_txt;
        }
    }

    /**
     * Home-page icon per level, using the same level groups as getVipTxtIconRes. Unlisted levels,
     * 0 included, fall through to the stone icon.
     */
    public static int getVipHomeIconRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.mipmap.ic_vip_month_user_home;
            case 2:
                return R.mipmap.ic_vip_year_user_home;
            case 4:
                return R.mipmap.ic_vip_year_user_home;
            case 5:
                return R.mipmap.ic_vip_experience_user_home;
            case 7:
                return R.mipmap.ic_vip_experience_user_home;
            case 15:
                return R.mipmap.ic_vip_bronze2_user_home;
            case 16:
                return R.mipmap.ic_vip_platinum_user_home;
            case 32:
                return R.mipmap.ic_vip_gold_user_home;
            case 64:
                return R.mipmap.ic_vip_experience_user_home;
            case 1048575:
                return R.mipmap.ic_vip_forever_user_home;
            case 3:
                return R.mipmap.ic_vip_forever_user_home;
            case 8:
                return R.mipmap.ic_vip_forever_user_home;
        }
        return R.mipmap.ic_vip_stone_user_home;
    }

    /**
     * Header background per level. Levels 5, 7 and 15 have no case and get the normal background,
     * 16 and 32 share the gold one, and 64 gets bronze.
     */
    public static int getVipHomeBgRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.mipmap.home_top_bg_month;
            case 2:
                return R.mipmap.home_top_bg_super;
            case 4:
                return R.mipmap.home_top_bg_super;
            case 16:
                return R.mipmap.home_top_bg_gold;
            case 32:
                return R.mipmap.home_top_bg_gold;
            case 64:
                return R.mipmap.home_top_bg_bronze;
            case 1048575:
                return R.mipmap.home_top_bg_forever;
            case 3:
                return R.mipmap.home_top_bg_forever;
            case 8:
                return R.mipmap.home_top_bg_forever;
        }
        return R.mipmap.home_top_bg_normal;
    }

    /**
     * Colour resource that pairs with getVipHomeBgRes and has the same level cases; every level
     * not listed gives white.
     */
    public static int getVipHomeBgColorRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.color.color_253B50;
            case 2:
                return R.color.white;
            case 4:
                return R.color.white;
            case 16:
                return R.color.color_4B3E29;
            case 32:
                return R.color.color_4B3E29;
            case 64:
                return R.color.color_503422;
            case 1048575:
                return R.color.white;
            case 3:
                return R.color.white;
            case 8:
                return R.color.white;
        }
        return R.color.white;
    }

    @Deprecated
    private static String getVipColorHexValue(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return "#C5E1FA";
            case 2:
                return "#9C93E7";
            case 4:
                return "#9C93E7";
            case 16:
                return "#FBE2BE";
            case 32:
                return "#FBE2BE";
            case 64:
                return "#F7D7CD";
            case 1048575:
                return "#383843";
            case 3:
                return "#383843";
            case 8:
                return "#383843";
        }
        return "#339BFB";
    }
}
