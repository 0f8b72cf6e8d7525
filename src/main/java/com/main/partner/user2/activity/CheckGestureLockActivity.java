/*
 * Shows the gesture lock screen: a GestureLockFragment placed in fl_container, with the account's
 * face image above it. checkLockPattern asks AppLockUtils whether the app should lock. If it
 * should, startLockPattern launches this screen in a new task, unless it is already on top.
 * onCreate records the activity with ActivityLockHelper and then runs initParams, initView,
 * initData and initListener in that order. Back presses send the whole task to the background
 * rather than closing the screen.
 */
package com.main.partner.user2.activity;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.main.common.component.base.BaseActivity;
import com.main.common.view.circleimage.CircleImageView;
import com.main.partner.user2.configration.lock.helper.ActivityLockHelper;
import com.main.partner.user.fragment.GestureLockFragment;
import com.main.partner.user.model.Account2;
import com.main.partner.user2.lock.AppLockUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class CheckGestureLockActivity extends BaseActivity  {

    @BindView(R.id.iv_user_face)
    CircleImageView ivUserFace;
    /**
     * Created in initView and kept so that a forget-password tap can be forwarded to it.
     */
    private GestureLockFragment gestureLockFragment;

    protected void initParams(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_check_lock_screen;
    }

    protected void initView() {
        gestureLockFragment = new GestureLockFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("open_modify_lock", 4);
        gestureLockFragment.setArguments(arguments);
        // replace, not add, so any fragment already in fl_container is swapped out rather than
        // stacked under this one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, gestureLockFragment)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is recorded before super.onCreate, so the helper knows about this screen
        // before the base class setup runs.
        ActivityLockHelper.recordActivity(this, CheckGestureLockActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Turns off the inherited isCanLock flag for this screen.
        isCanLock = false;
        initParams(getIntent(), savedInstanceState);
        initView();
        initData(savedInstanceState);
        initListener();
    }

    protected void initData(Bundle savedInstanceState) {

        Account2 account = DiskApplication.getInstance().getAccount();
        // A missing account or an empty face URL skips the Glide load and leaves the view's
        // default image in place.
        String prifileUrl = account != null ? account.getFaceUrl() : null;
        if (!TextUtils.isEmpty(prifileUrl)) {
            Glide.with(this).load(prifileUrl).into(ivUserFace);
        }
        // Swipe-back is disabled so the lock screen cannot be dismissed by gesture.
        setSwipeBackEnable(false);
    }

    protected void initListener() {

    }

    @OnClick(R.id.tv_forget_password)
    void onClick() {
        // The null check guards a tap that arrives before initView has created the fragment.
        if (gestureLockFragment != null) {
            gestureLockFragment.onClick();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity; the task goes to the
        // background and the lock screen stays in place.
        moveTaskToBack(true);
    }


    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Passes TRIM_MEMORY_UI_HIDDEN to the application's onTrimMemory before the task moves
        // back, as happens when the UI leaves view.
        DiskApplication.getInstance().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        return super.moveTaskToBack(nonRoot);
    }

    public static void startLockPattern(Context context) {
        if (context == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no ActivityManager, nothing is started.
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            // Takes the top activity of the most recent task. An empty list or a null top activity
            // gives null, which counts as the lock screen not showing.
            String topActivityName = runningTaskInfos != null && !runningTaskInfos.isEmpty()
                    && runningTaskInfos.get(0).topActivity != null
                    ? runningTaskInfos.get(0).topActivity.getClassName() : null;
            // Starts only when the lock screen is not already on top, so a second copy is not
            // stacked. For example, a top name equal to this class's name contains it and nothing
            // starts, while null always starts.
            if (topActivityName == null || !topActivityName.contains(CheckGestureLockActivity.class.getName())) {
                Intent intent = new Intent(context, CheckGestureLockActivity.class);
                // NEW_TASK is required because the context may be an Application or a service
                // rather than an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 检测是否应该锁屏。应该锁屏弹出锁屏界面
     */
    public static void checkLockPattern(Context context) {
        if (AppLockUtils.shouldLock(context)) {
            startLockPattern(context);
        }
    }
}
