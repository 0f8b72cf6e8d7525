/*
 * Holds app-lock state and reacts when the lock engages. Most flags are static, so every caller
 * shares them; only secretKey lives on the singleton. handleLockState marks that a secret key is
 * needed, drops an unverified general token, then closes or clears screens based on the top
 * activity and the flags. checkPrivateLocks looks for open private album or contact screens and,
 * through requestAccess and handleAccessResult, fetches lock settings and opens the secret-key
 * validation screen when they report the lock on.
 */
package com.main.partner.user.login;

import android.app.Activity;
import android.text.TextUtils;

import com.main.common.utils.AccountManager2;
import com.main.disk.contact.activity.ContactMainActivity;
import com.main.disk.contact.activity.ContactPrivateActivity;
import com.main.disk.photo.activity.EncryptPhotoListActivity;
import com.main.disk.video.VideoVitamioPlayActivity;
import com.main.life.diary.event.DiaryEventPoster;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.partner.user.activity.ValidateSecretKeyActivity;
import com.main.partner.user.activity.ValidateSecretLauncher;
import com.main.partner.user.configration.activity.KeyCheckActivity;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.settings.PermissionSettings;
import com.main.partner.user.event.ClearEvent;
import com.main.partner.vip.vip.mvp.VipMvpBase;
import com.main.world.circle.activity.CreateCircleWebActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.AppManager;

import java.util.Iterator;

/**
 * 应用锁定管理器
 */
public class AppLockManager {

    /**
     * getInstance uses double-checked locking, which relies on this field being volatile so no
     * thread sees a partly built instance.
     */
    public volatile static AppLockManager instance;

    //是否是强制锁定(全局锁)
    public static boolean forceLock;
    //应用锁是否启动
    public static boolean lockEnabled = true;
    //通用密钥
    private String secretKey;
    //是否已锁定私密相册
    public static boolean privateAlbumLocked;
    //是否已锁定私密通信录
    public static boolean privateContactLocked;

    public static AppLockManager getInstance() {
        if (instance == null) {
            synchronized (AppLockManager.class) {
                if (instance == null) {
                    instance = new AppLockManager();
                }
            }
        }
        return instance;
    }

    public static boolean isForceLock() {
        return forceLock;
    }

    public static void setForceLock(boolean state) {
        forceLock = state;
    }

    public static boolean isLockEnabled() {
        return lockEnabled;
    }

    /**
     * This is an instance method, but it writes the static flag, so the change is seen by every
     * caller.
     */
    public void setLockEnabled(boolean state) {
        lockEnabled = state;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public static boolean isPrivateAlbumLocked() {
        return privateAlbumLocked;
    }

    public static void setPrivateAlbumLocked(boolean privateAlbumLocked) {
        AppLockManager.privateAlbumLocked = privateAlbumLocked;
    }

    public static boolean isPrivateContactLocked() {
        return privateContactLocked;
    }

    public static void setPrivateContactLocked(boolean privateContactLocked) {
        AppLockManager.privateContactLocked = privateContactLocked;
    }

    public void handleLockState() {
        // Runs on every call, whatever the top activity is, including when there is none.
        SettingUtil.getInstance2().setNeedSecretKey(true);
        // 通用Token存在时，处理私钥过期
        if (!SafeKeyHelper.getInstance().isVerified() && !TextUtils.isEmpty(SettingUtil.getInstance2().getGeneralToken())) {
            // The token is cleared and the diary event posted only when the key helper is
            // unverified and a token exists; a verified key keeps the token.
            SettingUtil.getInstance2().setGeneralToken("");
            DiaryEventPoster.postEventFive();
        }
        // With no top activity nothing below runs, including the VIP cleanup.
        Activity activity = AppManager.getTopActivity();
        if(activity != null) {
            // These two screens close only while the lock is enabled, and they still pass through
            // the checks below after finish is called.
            if(activity instanceof SafePasswordActivity || activity instanceof CreateCircleWebActivity) {
                if(isLockEnabled()) {
                    activity.finish();
                }
            }
            // VIP screens are closed before the three-way check below, and that check handles just
            // one case: the key check screen, a forced lock, or private contacts.
            finishVipActivities();
            if (activity instanceof KeyCheckActivity) {// 当前页面为密钥验证页面
                activity.finish();
            } else if (isForceLock() && !(activity instanceof VideoVitamioPlayActivity)){// 自动锁定
                ClearEvent.post();
            } else if (isPrivateContactLocked() && AppManager.hasActivity(ContactMainActivity.class)) {// 关闭除主界面外的所有页面
                AppManager.finishNonMatching(MainBossActivity.class);
            }
        }
    }

    //关闭使用密钥验证之后所有VIP页面
    private void finishVipActivities() {
        // Does nothing while the lock is disabled.
        if (isLockEnabled()) {
            Iterator<Activity> iterator = AppManager.activities.iterator();
            if (iterator.hasNext()) {
                while (iterator.hasNext()) {
                    Activity temp = iterator.next();
                    if (temp instanceof VipMvpBase) {
                        temp.finish();
                        // Removing through the iterator rather than the list lets the loop
                        // continue after a removal.
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 判断私密相册是否打开，没打开就弹出密钥验证窗口
     */
    public void checkPrivateLocks() {
        // The album branch needs all three: the encrypted photo list open, secretKey equal to "6",
        // and the album flag set. Otherwise an open private contact screen triggers the contact
        // request, and privateContactLocked is not checked there.
        if (AppManager.hasActivity(EncryptPhotoListActivity.class) && TextUtils.equals("6", secretKey) && isPrivateAlbumLocked()) {
            requestAccess("private_album");
        } else if(AppManager.hasActivity(ContactPrivateActivity.class)) {
            requestAccess("private_contact");
        }
    }

    private void requestAccess(String key) {
        // Empty or null keys are ignored, so no request is made.
        if(TextUtils.isEmpty(key)) {
            return;
        }
        // The settings request is subscribed here. Results go to handleAccessResult, and errors
        // are only printed.
        SafeKeyHelper.getInstance().requestKeyInfo(DiskApplication.getInstance().getApplicationContext(), key)
                .subscribe(AppLockManager::handleAccessResult,
                Throwable::printStackTrace);
    }

    private static void handleAccessResult(PermissionSettings settings) {
        // The validation screen opens only when both the request state and the lock flag in the
        // returned settings are true.
        if(settings.isState() && settings.getLockEnabled()) {
            // The launcher gets the user's display name, model 5, and a listener that forwards the
            // success flag, request id and token to onSecretKeyResult.
            new ValidateSecretLauncher(DiskApplication.getInstance().getApplicationContext())
                    .setSelfMobile(AccountManager2.getUserDisplayName())
                    .setModel(5)
                    .setGetGeneralTokenListener((success, requestId, token) -> {
                        onSecretKeyResult(success, requestId, token);
                    })
                    .launch(ValidateSecretKeyActivity.class);
        }
    }

    private static void onSecretKeyResult(boolean success, String requestId, String token) {
    }
}
