/*
 * Shows animated progress while a contact sync, backup or restore runs, and opens a completion
 * screen once the reported progress reaches 100. launch() packs is_normal, sync_type and sid into
 * the Intent. parseIntent reads them back, or reads them from the saved Bundle after recreation,
 * and onSaveInstanceState writes them again. initView sets colours and labels, then posts
 * startAnimation, which measures clProgress, builds four Bezier paths and calls startBackup on the
 * ContactBackupServer singleton. The activity receives SyncListener callbacks between restoreState
 * (register) and onDestroy (unregister). Of these, syncProgress drives the ring, the label and the
 * final tick animation.
 */
package com.main.disk.contacts.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.util.DimensionUtils;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.log.Logger;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.bezier.PathBuilder;
import com.main.common.utils.bezier.PathPoint;
import com.main.common.view.CircleProgressbar;
import com.main.disk.contact.backup2.ContactBackupServer;
import com.main.disk.contact.backup2.SyncListener;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.partner.message.cache2.TransitionUtils;
import com.oblefen.androidclient.R;

import java.util.Locale;

/**
 * Acts as its own SyncListener, so progress callbacks from ContactBackupServer land directly in
 * syncProgress and syncStatus.
 */
public class ContactsSyncAnimationActivity extends BaseCommonActivity implements SyncListener {

    @BindView(R.id.lav_animation)
    LottieAnimationView lavAnimation;

    @BindView(R.id.progress)
    CircleProgressbar progress;

    @BindView(R.id.cl_progress)
    ConstraintLayout clProgress;

    @BindView(R.id.cl_content)
    ConstraintLayout clContent;

    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.tv_first)
    TextView tvFirst;

    @BindView(R.id.tv_second)
    TextView tvSecond;

    @BindView(R.id.tv_third)
    TextView tvThird;

    @BindView(R.id.tv_fourth)
    TextView tvFourth;

    @BindView(R.id.lav_tick)
    LottieAnimationView lavTick;

    /**
     * Measured size of clProgress, captured in startAnimation; stays 0 until then, so the path
     * builders must run after it is set.
     */
    private int viewWidth;

    private int viewHeight;

    /**
     * Built once per startAnimation call; each starts at (0, 0) and ends at a point derived from
     * the measured size.
     */
    private PathBuilder firstPath;

    private PathBuilder secondPath;

    private PathBuilder thirdPath;

    private PathBuilder fourthPath;

    /**
     * Chooses the blue (true) or orange (false) status bar and background in updateBackground.
     */
    private boolean isNormal;

    private int syncType;  //恢复操作还是备份操作

    /**
     * Passed through unchanged as the third argument of startBackup.
     */
    private int sid;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_contacts_sync_animation;
    }


    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // A fresh launch reads the Intent, where is_normal defaults to true; after recreation the
        // saved Bundle wins, and onSaveInstanceState always writes all three keys.
        if (savedInstanceState == null) {
            isNormal = intent.getBooleanExtra("is_normal", true);
            syncType = intent.getIntExtra("sync_type", 0);
            sid = intent.getIntExtra("sid", 0);
        } else {
            isNormal = savedInstanceState.getBoolean("is_normal");
            syncType = savedInstanceState.getInt("sync_type", 0);
            sid = savedInstanceState.getInt("sid", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_normal", isNormal);
        outState.putInt("sync_type", syncType);
        outState.putInt("sid", sid);
    }

    @Override
    protected void initView() {
        lavAnimation.playAnimation();
        updateBackground(isNormal);
        // Delayed by 100 ms so clProgress has been measured; startAnimation reads
        // getMeasuredWidth/Height and would otherwise compute paths from zero sizes.
        clProgress.postDelayed(this::startAnimation, 100);
        // Only 2 (backup strings) and 3 (restore strings) are special-cased; any other value,
        // including the default 0, uses the sync strings. The label starts at "<label>0%".
        switch (syncType) {
            case 2:
                tvTips.setText(R.string.contacts_backup_not_leave_page);
                tvProgress.setText(String.format(Locale.CHINA, "%s%s", getString(R.string.contacts_backuping), 0 + "%"));
                break;
            case 3:
                tvTips.setText(R.string.contacts_restore_not_leave_page);
                tvProgress.setText(String.format(Locale.CHINA, "%s%s", getString(R.string.contacts_restoreing), 0 + "%"));
                break;
            default:
                tvTips.setText(R.string.contacts_sync_not_leave_page);
                tvProgress.setText(String.format(Locale.CHINA, "%s%s", getString(R.string.contacts_syncing), 0 + "%"));
                break;
        }

    }


    /**
     * Runs on the UI thread via postDelayed. The size must be captured before the set*Path calls
     * because they read viewWidth and viewHeight.
     */
    private void startAnimation() {
        viewWidth = clProgress.getMeasuredWidth();
        viewHeight = clProgress.getMeasuredHeight();
        setFirstPath();
        setSecondPath();
        setThirdPath();
        setFourthPath();
        // The operation starts only after the delayed post fires, so progress callbacks cannot
        // arrive before the labels from initView are in place.
        ContactBackupServer.getInstance().startBackup(syncType, 1, sid);
    }

    @Override
    protected void resetToolbarFocus() {

    }


    /**
     * Registration happens here rather than in initView; onDestroy removes the same instance, so
     * the singleton stops calling back into a destroyed activity.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        ContactBackupServer.getInstance().registerListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContactBackupServer.getInstance().unregisterListener(this);
    }

    /**
     * 更新背景颜色
     */
    private void updateBackground(boolean isNormal) {
        // The status bar colour and the clContent drawable are switched together so they always
        // match.
        if (isNormal) {
            setStatusBarTintColor(ContextCompat.getColor(this, R.color.FF_145AFF));
            clContent.setBackgroundResource(R.drawable.contact_main_bg_blue);
        } else {
            setStatusBarTintColor(ContextCompat.getColor(this, R.color.ff_e46a3a));
            clContent.setBackgroundResource(R.drawable.contact_main_bg_orange);
        }
    }

    /**
     * Moves tvFirst by translation, not layout, using the endX/endY of the given point; the other
     * three setTv* methods do the same for their own view.
     */
    public void setTvFirst(PathPoint newLoc) {
        tvFirst.setTranslationX(newLoc.endX);
        tvFirst.setTranslationY(newLoc.endY);
        Logger.log("newLoc.mX：" + newLoc.endX + "----newLoc.mY：" + newLoc.endY);
    }

    public void setTvSecond(PathPoint newLoc) {
        tvSecond.setTranslationX(newLoc.endX);
        tvSecond.setTranslationY(newLoc.endY);
        Logger.log("newLoc.mX：" + newLoc.endX + "----newLoc.mY：" + newLoc.endY);
    }

    public void setTvThird(PathPoint newLoc) {
        tvThird.setTranslationX(newLoc.endX);
        tvThird.setTranslationY(newLoc.endY);
        Logger.log("newLoc.mX：" + newLoc.endX + "----newLoc.mY：" + newLoc.endY);
    }

    public void setTvFourth(PathPoint newLoc) {
        tvFourth.setTranslationX(newLoc.endX);
        tvFourth.setTranslationY(newLoc.endY);
        Logger.log("newLoc.mX：" + newLoc.endX + "----newLoc.mY：" + newLoc.endY);
    }

    public void setFirstPath() {
        firstPath = new PathBuilder();
        firstPath.addPoint(0, 0);
        // Endpoint sits toward the lower right of the centre: if viewHeight is 800, viewWidth is
        // 1080, and dp2px returns 150 for 50 and 255 for 85, then y1 = 400 - 150 = 250 and x1 =
        // 540 - 255 = 285.
        float y1 = viewHeight * 1f / 2 - DimensionUtils.dp2px(this, 50);
        float x1 = viewWidth * 1f / 2 - DimensionUtils.dp2px(this, 85);
        // Fixed control coordinates come first, and the computed (x1, y1) is passed as the final
        // pair.
        firstPath.addCubic(100, 300, 500, 500, x1, y1);
    }

    public void setSecondPath() {
        secondPath = new PathBuilder();
        secondPath.addPoint(0, 0);
        float y2 = viewHeight * 1f / 2 - DimensionUtils.dp2px(this, 40);
        // x2 is negative, a third of the width to the left; with viewWidth 1080 it is -360, while
        // y2 = height/2 minus 40 dp.
        float x2 = -(viewWidth * 1f / 3);
        secondPath.addCubic(-100, 200, -300, 200, x2, y2);
    }

    public void setThirdPath() {
        thirdPath = new PathBuilder();
        thirdPath.addPoint(0, 0);
        // Negated, so the endpoint lies above the origin; with viewHeight 800 and dp2px(20) = 60,
        // y3 = -(400 - 60) = -340. The control coordinates mirror firstPath's in y.
        float y3 = -(viewHeight * 1f / 2 - DimensionUtils.dp2px(this, 20));
        float x3 = viewWidth * 1f / 2 - DimensionUtils.dp2px(this, 85);
        thirdPath.addCubic(100, -300, 500, -500, x3, y3);
    }

    public void setFourthPath() {
        fourthPath = new PathBuilder();
        fourthPath.addPoint(0, 0);
        float y4 = -(viewHeight * 1f / 2 - DimensionUtils.dp2px(this, 20));
        // Mirrors secondPath's x (-width/3) with thirdPath's upward y, giving the upper-left
        // endpoint.
        float x4 = -(viewWidth * 1f / 3);
        fourthPath.addCubic(-100, -300, -300, -500, x4, y4);
    }


    @Override
    public void syncProgress(int progressLength, int maxLength) {
        progress.setProgress(progressLength);
        switch (syncType) {
            case 2:
                tvProgress.setText(String.format(Locale.CHINA, "%s%s", getString(R.string.contacts_backuping), progressLength + "%"));
                break;
            case 3:
                tvProgress.setText(String.format(Locale.CHINA, "%s%s", getString(R.string.contacts_restoreing), progressLength + "%"));
                break;
            default:
                tvProgress.setText(String.format(Locale.CHINA, "%s%s", getString(R.string.contacts_syncing), progressLength + "%"));
                break;
        }
        // Completion is detected by exact equality, so a final report above 100 would never
        // trigger the tick.
        if (100 == progressLength) {
            lavTick.setVisibility(View.VISIBLE);
            // A repeat count of 1 means the Lottie tick plays twice, and onAnimationEnd fires only
            // after the second pass.
            lavTick.setRepeatCount(1);
            lavTick.playAnimation();
            lavAnimation.setVisibility(View.GONE);
            // Drives lavTick's progress from 0 to 1 over 500 ms through updateTickProgress, on top
            // of playAnimation.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(500);
            valueAnimator.addUpdateListener(this::updateTickProgress);
            valueAnimator.start();

            // The end of the tick animation is what advances the flow; cancel and repeat are only
            // logged.
            lavTick.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Logger.log("onAnimationStart");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Logger.log("onAnimationEnd");
                    // Opens the completion screen through TransitionUtils; this activity is not
                    // finished here.
                    Intent intent = new Intent(ContactsSyncAnimationActivity.this, ContactsOperateCompleteActivity.class);
                    TransitionUtils.startWithTransition(ContactsSyncAnimationActivity.this, intent);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Logger.log("onAnimationCancel");
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    Logger.log("onAnimationRepeat");
                }
            });

        }
    }

    /**
     * Status updates are ignored; only syncProgress changes this screen.
     */
    @Override
    public void syncStatus(int syncType, int backupType, @Nullable ContactBaseModel baseModel, int progress) {
    }

    /**
     * Copies the animator's current float (0 to 1) into lavTick's progress.
     */
    private void updateTickProgress(ValueAnimator updateListener) {
        float progress = (float) updateListener.getAnimatedValue();
        lavTick.setProgress(progress);
    }

    /**
     * Preferred entry point: the extra keys written here are the same keys parseIntent and
     * onSaveInstanceState use.
     */
    public static void launch(Context context, boolean isNormal, int syncType, int sid) {
        Intent intent = new Intent(context, ContactsSyncAnimationActivity.class);
        intent.putExtra("is_normal", isNormal);
        intent.putExtra("sync_type", syncType);
        intent.putExtra("sid", sid);
        context.startActivity(intent);
    }
}
