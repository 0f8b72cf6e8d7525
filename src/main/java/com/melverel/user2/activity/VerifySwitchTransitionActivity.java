/*
 * Shows whether two-step verification is on, read from the account_two_step_open extra. The button
 * leads to TwoStepVerifySwitchActivity asking for the opposite state. Turning the feature on first
 * requires the VIP check, while turning it off does not. The calls on c_2.a() in initPresenter and
 * onDestroy are paired. The page closes when a TwoStepVerifyChangedEvent arrives, instead of
 * redrawing itself.
 */
package com.melverel.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.UserSession;
import com.melverel.user2.base.BaseActivity2;

/**
 * 开启关闭二步验证页面
 */
public class VerifySwitchTransitionActivity extends BaseActivity2 {
    @BindView(R.id.verify_icon)
    ImageView mVerifyIcon;

    @BindView(R.id.switch_button)
    Button mSwitchBtn;

    @BindView(R.id.top_layout)
    View mTopLayout;

    private boolean twoStepOpen;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        c_2.a().a(this);
        // refreshViews is called only here, so the button and icon keep this state until the page
        // closes.
        refreshViews();
    }

    @Override
    protected void updateArrowTheme() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
        toolbar.setBackgroundColor(0);
        toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        // toolbar_close is null-checked, unlike toolbar and toolbar_title, which are used
        // directly.
        if (toolbar_close != null) {
            toolbar_close.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(getResources().getColor(R.color.blue_status_bar));
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        // A missing extra gives false, so the page shows the feature as off.
        twoStepOpen = intent.getBooleanExtra("account_two_step_open", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_verify_switch;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        c_2.a().d(this);
    }

    void refreshViews() {
        // A vertical gradient from the start colour at the top to the end colour at the bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ContextCompat.getColor(this, R.color.account_safe_top_start_color), ContextCompat.getColor(this, R.color.account_safe_top_end_color)}
        );
        mTopLayout.setBackgroundDrawable(gradientDrawable);

        // For example, twoStepOpen true shows the close text on the button and the open icon.
        mSwitchBtn.setText(twoStepOpen ? R.string.account_safe_two_step_verify_close : R.string.account_safe_two_step_verify_open);
        mVerifyIcon.setImageResource(twoStepOpen ? R.drawable.ic_safe_two_step_open : R.drawable.ic_safe_two_step_close);
    }

    @OnClick(R.id.switch_button)
    void onSwitchBtnClick() {
        // The || short-circuits. When verification is on, checkVip is not called and closing goes
        // ahead. When it is off, the switch page opens only if checkVip returns true.
        if(twoStepOpen || UserSession.checkVip(this, R.string.vip_dialog_vip_for_validate, "Android_liangbu")) {
            TwoStepVerifySwitchActivity.Builder builder = new TwoStepVerifySwitchActivity.Builder(this);
            // Requests the inverse of the current state.
            builder.setTwoStepOpen(!twoStepOpen);
            // mobile and countryCode are inherited from the base class and passed on unchanged.
            builder.setMobile(mobile)
                    .setFinishPrevious(true)
                    .setCountryCode(countryCode)
                    .target(TwoStepVerifySwitchActivity.class)
                    .start();
        }
    }

    /**
     * Any change event closes the page, whatever its contents.
     */
    public void onEventMainThread(com.melverel.user.event.TwoStepVerifyChangedEvent event) {
        finish();
    }

    public static class VerifySwitchTransitionBuilder extends BaseActivity2.ActivityBuilder {

        /**
         * Defaults to false, which matches the default in parseIntent.
         */
        private boolean open;

        public VerifySwitchTransitionBuilder setOpen(boolean open) {
            this.open = open;
            return this;
        }

        public VerifySwitchTransitionBuilder(Context context) {
            super(context);
        }

        @Override
        public void putExtras(Intent intent) {
            super.putExtras(intent);
            // This key must match the one read in parseIntent.
            intent.putExtra("account_two_step_open", open);
        }
    }

}
