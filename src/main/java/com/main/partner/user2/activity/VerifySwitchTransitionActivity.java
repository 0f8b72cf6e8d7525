/*
 * Shows whether two-step verification is on, taken from an intent flag, and offers one button that
 * opens TwoStepVerifySwitchActivity asking for the opposite state. Turning it on requires passing
 * a VIP check first; turning it off does not. The screen registers on EventBus in initPresenter,
 * closes on any SecurityUpdateEvent and unregisters in onDestroy.
 */
package com.main.partner.user2.activity;

import de.greenrobot.event.EventBus;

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

import com.main.common.utils.MusicDownloadConfig;
import com.main.partner.user.event.SecurityUpdateEvent;
import com.main.partner.user2.base.BaseUserActivity;
import com.oblefen.androidclient.R;

public class VerifySwitchTransitionActivity extends BaseUserActivity {

    @BindView(R.id.switch_button)
    Button mSwitchBtn;

    @BindView(R.id.top_layout)
    View mTopLayout;

    @BindView(R.id.verify_icon)
    ImageView mVerifyIcon;

    /**
     * Read from "account_two_step_open", defaulting to false; it drives both the button text and
     * the icon.
     */
    private boolean twoStepOpen;

    @Override
    protected void initViews() {
        setTitle(R.string.account_safe_two_step_verify);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The view state is set once here and is never refreshed, since a security update closes
        // the screen instead.
        updateView();
    }

    @Override
    protected void updateArrowTheme() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
        // Transparent toolbar with white text; toolbar_close is null-checked, but the title is
        // not.
        toolbar.setBackgroundColor(0);
        toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.white));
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
        twoStepOpen = intent.getBooleanExtra("account_two_step_open", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_verify_switch;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void updateView() {
        // Vertical gradient from the start colour at the top to the end colour at the bottom.
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        ContextCompat.getColor(this, R.color.account_safe_top_start_color),
                        ContextCompat.getColor(this, R.color.account_safe_top_end_color)
                });
        mTopLayout.setBackground(bg);
        mSwitchBtn.setText(twoStepOpen ? R.string.account_safe_two_step_verify_close : R.string.account_safe_two_step_verify_open);
        mVerifyIcon.setImageResource(twoStepOpen ? R.drawable.ic_safe_two_step_open : R.drawable.ic_safe_two_step_close);

    }

    @OnClick(R.id.switch_button)
    void onSwitchBtnClick() {
        // Short-circuits: when verification is already on, the VIP check is skipped; when it is
        // off, checkVip must return true before anything opens.
        if (twoStepOpen || MusicDownloadConfig.checkVip(this, R.string.vip_dialog_vip_for_validate, "Android_liangbu")) {
            TwoStepVerifySwitchActivity.SwitchBuilder builder = new TwoStepVerifySwitchActivity.SwitchBuilder(this);
            // Asks for the inverse of the current state.
            builder.setOpen(!twoStepOpen);
            // mobile, countryCode and userId come from BaseUserActivity; the mobile is always
            // marked as bound.
            builder.setMobile(mobile)
                    .setMobileBound(true)
                    .setCountryCode(countryCode)
                    .setUserId(userId)
                    .setTarget(TwoStepVerifySwitchActivity.class)
                    .start();
        }
    }

    /**
     * Any SecurityUpdateEvent closes the screen, whatever the outcome.
     */
    public void onEventMainThread(SecurityUpdateEvent event) {
        finish();
    }

    public static class Builder extends BaseUserActivity.BaseIntentBuilder {

        private boolean open;

        public VerifySwitchTransitionActivity.Builder setOpen(boolean open) {
            this.open = open;
            return this;
        }


        public Builder(Context context) {
            super(context);
        }

        @Override
        public void fillIntent(Intent intent) {
            super.fillIntent(intent);

            // The key must match the one parseIntent reads.
            intent.putExtra("account_two_step_open", open);
        }
    }


}
