/*
 * Turns a shake of the device into a sign-in: init creates the shake detector and registers
 * checkSignIn as its listener, and onResume and onPause start and stop it. On each shake,
 * checkSignIn goes on only if no excluded activity is open, the application's state flag is clear,
 * no discovery dialog is showing and the app is in the foreground. It then asks the server whether
 * signing is possible and, on success, runs either the new sign-in request or the regular one. A
 * successful result goes to the award listener and is followed by SyncEvent.post; errors are only
 * printed.
 */
package com.main.disk.file.discovery.manager;

import android.app.ActivityManager;
import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.log.ShakeLogHelper;
import com.main.disk.file.discovery.request.RadarPlaceholder;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.settings.event.SyncEvent;
import com.main.world.equity.bean.CheckSignModel;
import com.main.world.equity.bean.NewSignInModel;
import com.main.world.equity.request.CheckSignRequest;
import com.main.world.equity.request.NewSignInRequest;
import com.main.world.equity.request.SignRequest;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.UI.ShakeDetector;
import com.oblefen.androidclient.g.a.AwardCallback;
import com.oblefen.androidclient.service.AppManager;

import java.util.List;

public class DiscoveryManager {
    // 排除指定页面中的签到
    private final String[] processNames = new String[]{
            "SetingLockPwdActivity", "FeedbackActivity"
    };
    private static DiscoveryManager instance;
    private RadarPlaceholder discoveryService;
    private AwardCallback awardListener;
    /**
     * The application context, taken once in the constructor, so the singleton holds no activity.
     */
    private Context context;
    private ShakeDetector shakeHelper;
    private ShakeLogHelper messageHelper;

    private DiscoveryManager() {
        this.context = DiskApplication.getInstance().getApplicationContext();
        messageHelper = ShakeLogHelper.create(context);
    }

    public static DiscoveryManager getInstance() {
        if (instance == null) {
            synchronized (DiscoveryManager.class) {
                if (instance == null) {
                    instance = new DiscoveryManager();
                }
            }
        }
        return instance;
    }

    public void setAwardListener(AwardCallback listener) {
        awardListener = listener;
    }

    /**
     * Must run before shakes are handled; until then onResume, onPause and notifyState do nothing
     * and isReady returns false.
     */
    public void init() {
        discoveryService = new RadarPlaceholder();
        shakeHelper = new ShakeDetector(context);
        setupTipCallback();
    }

    public boolean isReady() {
        return discoveryService != null && shakeHelper != null;
    }

    public void onResume() {
        if (shakeHelper != null) {
            shakeHelper.start();
        }
    }

    public void onPause() {
        if (shakeHelper != null) {
            shakeHelper.stop();
        }
    }

    private void setupTipCallback() {
        shakeHelper.setOnShakeListener(this::checkSignIn);
    }

    private void checkSignIn() {
        // Cheap local checks come first; the process query and the network request only run when
        // all of them pass.
        if (isProcessExcluded()) return;

        if (DiskApplication.getInstance().isStateFlag()) return;
        if (DiscoveryDialogManager.getInstance().isDialogShowing()) return;
        if (!isAppInForeground(context)) return;
        checkSignRequest()
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(this::handleCheckSign, Throwable::printStackTrace);
    }

    private void handleCheckSign(CheckSignModel model) {
        if (model.isState()) {
            // A false isState ends the chain silently; otherwise the is_new_sign flag chooses
            // which request runs.
            if (model.getData().isIs_new_sign()) {
                newSignInRequest()
                        .compose(DiaryUtils.ioToMainTransformer())
                        .subscribe(this::displayNewSignAward, Throwable::printStackTrace);
            } else {
                signRequest()
                        .compose(DiaryUtils.ioToMainTransformer())
                        .subscribe(this::displayAward, Throwable::printStackTrace);
            }
        }
    }

    private void displayNewSignAward(NewSignInModel model) {
        if (model.isState()) {
            // awardListener is used without a null check, so setAwardListener has to be called
            // before any shake can reach a successful sign-in.
            awardListener.displayAward(model);
            SyncEvent.post();
        }
    }

    private void displayAward(BaseRxModel model) {
        if (model.isState()) {
            awardListener.displayAward(model);
            SyncEvent.post();
        }
    }

    public rx.Observable<NewSignInModel> newSignInRequest() {
        return new NewSignInRequest(context, true).execute();
    }

    public rx.Observable<BaseRxModel> signRequest() {
        return new SignRequest(context).execute();
    }

    public rx.Observable<CheckSignModel> checkSignRequest() {
        return new CheckSignRequest(context).execute();
    }

    private boolean isProcessExcluded() {
        for (String processName : processNames) {
            if (AppManager.findActivityContaining(processName) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断App位于前台或后台
     *
     */
    private boolean isAppInForeground(Context context) {
        // 获取activity管理者对象，用来管理手机中的任务
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName(); // 获取我们应用程序包名
        // 获取当前运行的应用程序集合
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which is treated as background.
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
            // Only the process named exactly as the package counts, and only at foreground
            // importance; any other importance gives false.
            if (runningAppProcess.processName.equals(packageName) &&
                    runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards the value to the detector's vibrate; DiscoveryDialogManager passes 100 before each
     * dialog.
     */
    public void notifyState(int state) {
        if (shakeHelper != null) {
            shakeHelper.vibrate(state);
        }
    }


}
