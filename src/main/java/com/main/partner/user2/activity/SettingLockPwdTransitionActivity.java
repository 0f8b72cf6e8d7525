/*
 * Intro page shown before the gesture lock is turned on. It paints a top-to-bottom gradient behind
 * the header and makes the toolbar transparent with a white title and back arrow. Tapping the open
 * button starts SettingLockPwdActivity in mode 1. The page registers for events in initData and
 * unregisters in onDestroy, so a posted EventPoster finishes it once the lock flow has run.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.R;
import com.main.partner.user2.base.BaseUserActivity;
import com.oblefen.androidclient.f.EventPoster;

public class SettingLockPwdTransitionActivity extends BaseUserActivity {

    /**
     * Set by the generated binding class, so it is filled before initViews reads it.
     */
    @BindView(R.id.top_layout) View mTopLayout;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_lock_pwd_transition;
    }

    @Override
    protected void initViews() {
        // Both calls rely on views that are already bound.
        applyGradientBackground();
        updateArrowTheme();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has completed, so this color is applied after anything the base
        // class sets there.
        setStatusBarTintColor(getResources().getColor(R.color.blue_status_bar));
    }

    void applyGradientBackground() {
        int[] colors = {
                ContextCompat.getColor(this, R.color.account_safe_top_start_color),
                ContextCompat.getColor(this, R.color.account_safe_top_end_color)
        };
        // The start color sits at the top and the end color at the bottom.
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        mTopLayout.setBackgroundDrawable(bgDrawable);

    }

    protected void updateArrowTheme() {
        if (null != getSupportActionBar()) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
        // A color value of 0 is fully transparent, so the gradient shows through the toolbar.
        toolbar.setBackgroundColor(0);
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        // The close view may be absent, so it is null checked, just like the action bar above.
        if (null != toolbarClose) {
            toolbarClose.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @OnClick(R.id.btn_open)
    void onClickOpen() {
        // Mode 1 asks SettingLockPwdActivity to set a new gesture.
        new SettingLockPwdActivity.LockPwdBuilder(this)
                .setMode(1)
                .setTarget(SettingLockPwdActivity.class)
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Any lock event (EventPoster) closes this page, so it does not remain underneath once the lock flow posts
     * that event.
     */
    public void onEventMainThread(EventPoster lockPwdEvent) {
        // Skips finish when the page is already closing, for example when a second event arrives.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * The intent carries no extras, which matches the empty parseIntent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingLockPwdTransitionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        EventBusHelper.register(this);
    }

    protected void initListeners() {

    }
}
