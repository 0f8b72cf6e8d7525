/*
 * Shows the two-step verification switch screen. parseIntent reads whether two-step is on and
 * whether the device is trusted. restoreState registers for events, creates a SecurityPresenter
 * and a SafeKeyPresenterImpl whose views reach this activity through the two callback objects, and
 * sets the button label. Pressing the switch launches TwoStepVerifySwitchActivity with the
 * inverted state, but only if a safe mobile is on record and two-step is already on or VIP
 * permission is granted. A SecretKeyStateEvent closes the screen, and a NotifyEvent reloads the
 * mobile and safe mobile.
 */
package com.main.partner.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.partner.user.base.BaseValidateActivity;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.event.NotifyEvent;
import com.main.partner.user.event.SecretKeyStateEvent;
import com.main.partner.user.model.SecurityInfo;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.main.partner.user.presenter.SecurityPresenter;
import com.main.partner.user.presenter.SecurityView;
import com.main.partner.user.presenter.SecurityViewContract;
import com.main.partner.user.presenter.SecurityViewProxy;
import com.main.partner.user.view.BindPhoneDialog;
import com.main.partner.user.view.TrustDevicesDialog;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

public class VerifySwitchTransitionActivity extends BaseValidateActivity {

    @BindView(R.id.switch_button)
    Button         mSwitchBtn;
    @BindView(R.id.top_layout)
    View           mTopLayout;
    @BindView(R.id.verify_icon)
    ImageView      mVerifyIcon;
    @BindView(R.id.cb_check)
    CheckBox       cbCheck;
    @BindView(R.id.ll_trust)
    LinearLayout   llTrust;
    SecurityView   switchPresenter;

    private boolean twoStepOpen;
    private boolean trustDevice;

    SafeKeyView securityPresenter;

    /**
     * Receives the safe-key presenter's callbacks. It keeps the presenter in securityPresenter,
     * shows or dismisses the progress dialog while saving, and copies mobile and safeMobile from
     * loaded security info.
     */
    private SafeKeyPresenter securityViewCallback = new SafeKeyViewWrapper() {

        @Override
        public void setPresenter(SafeKeyView presenter) {
            bindView((SafeKeyView) presenter);
        }

        @Override
        public void showSaving(boolean saving) {
            if (saving) {
                showProgress();
            } else {
                dismissProgress();
            }
        }

        @Override
        public void showSecurityInfo(SecurityInfo item) {
            // A null item leaves the earlier mobile and safeMobile in place, so onSwitchBtnClick
            // keeps using those values.
            if (item != null) {
                mobile = item.getMobile();
                safeMobile = item.getSafeMobile();
            }
        }

        @Override
        public void bindView(SafeKeyView view) {
            securityPresenter = view;
        }
    };

    /**
     * Keeps the SecurityView it is handed in switchPresenter, with setPresenter forwarding to
     * attachPresenter.
     */
    private SecurityViewContract switchViewCallback = new SecurityViewProxy() {
        @Override
        public void setPresenter(SecurityView presenter) {
            attachPresenter((SecurityView) presenter);
        }

        @Override
        public void attachPresenter(SecurityView presenter) {
            switchPresenter = presenter;
        }
    };

    @Override
    protected void initView() {
        setTitle(R.string.account_safe_two_step_verify);

        // The trust row is shown only when two-step is off and the device is not trusted. For
        // example, twoStepOpen false with trustDevice true hides it. It uses the flags parseIntent
        // reads.
        llTrust.setVisibility(trustDevice || twoStepOpen ? View.GONE : View.VISIBLE);
    }


    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Registration lets the onEventMainThread methods receive SecretKeyStateEvent and
        // NotifyEvent. It is undone in onDestroy.
        EventBusUtils.registerIfAbsent(this);
        // The new presenters are not assigned here. switchPresenter and securityPresenter are only
        // filled when the callbacks' setPresenter or bindView is called.
        new SecurityPresenter(switchViewCallback, new ForwardingUserApi(new UserApiImpl(this)));
        new SafeKeyPresenterImpl(securityViewCallback, new ForwardingUserApi(new UserApiImpl(this)));
        // The label depends only on twoStepOpen, so it is set once here and not changed by later
        // events.
        updateSwitchButton();
    }

    @Override
    protected void resetToolbarFocus() {
        // Wires the trust checkbox to onTrustCheckChanged, so checking it can open the explanation
        // dialog.
        cbCheck.setOnCheckedChangeListener((compoundButton, b) -> onTrustCheckChanged(compoundButton, b));
    }

    private void onTrustCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        // The explanation dialog appears only on the first check. The stored setting is then set
        // to false, so later checks skip it. Unchecking never shows it.
        if (isChecked && SettingUtil.getInstance2().isFirstCheckTrustDevice()) {
            new TrustDevicesDialog(this).show();
            SettingUtil.getInstance2().setFirstCheckTrustDevice(false);
        }
    }

    @Override
    protected void setHomeIndicator() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
        // Transparent toolbar with a white title, white close text and a white back arrow, over
        // the status-bar colour set in onPostCreate.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        // toolbarClose can be null, so it is checked before it is styled.
        if (null != toolbarClose) {
            toolbarClose.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        super.setStatusBarTintColor(ContextCompat.getColor(this, R.color.color_ff_102447));
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        // Both flags default to false when the launching Intent lacks these extras.
        twoStepOpen = intent.getBooleanExtra("account_two_step_open", false);
        trustDevice = intent.getBooleanExtra("is_trust_device", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_verify_switch;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in restoreState, so events stop arriving after destruction.
        EventBusUtils.unregisterIfRegistered(this);
    }

    void updateSwitchButton() {
        // The label names the action, not the current state: when two-step is on, it offers
        // closing.
        mSwitchBtn.setText(twoStepOpen ? R.string.account_safe_two_step_verify_close : R.string.account_safe_two_step_verify_open);
    }

    @OnClick(R.id.iv_question)
    void onQuestionClick() {
        new TrustDevicesDialog(this).show();
    }

    @OnClick(R.id.switch_button)
    void onSwitchBtnClick() {
        // With no safe mobile on record, the switch flow is not started, and a BindPhoneDialog is
        // created instead.
        if (TextUtils.isEmpty(safeMobile)) {
            BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(this);
        } else {
            // Turning two-step off needs no VIP check. Because of short-circuiting,
            // checkVipPermission is only called when twoStepOpen is false, that is, when turning
            // it on.
            if (twoStepOpen || AccountManager2.checkVipPermission(this, R.string.vip_dialog_vip_for_validate, "Android_liangbu")) {
                // Sends the inverted state as the request, the checkbox as the trust choice, and
                // the current mobile, safe mobile and country code. For example, twoStepOpen true
                // sends account_two_step_open false.
                new TwoStepSwitchBuilder(this)
                        .setAccountTwoStepOpen(!twoStepOpen)
                        .setTwoStepTrust(cbCheck.isChecked())
                        .setMobile(mobile)
                        .setShowSafeMobile(true)
                        .setSafeMobile(safeMobile)
                        .setCountryCode(countryCode)
                        .setTargetClass(TwoStepVerifySwitchActivity.class)
                        .launch();
            }
        }
    }


    /**
     * Any change in secret-key state ends this screen.
     */
    public void onEventMainThread(SecretKeyStateEvent event) {
        finish();
    }

    public void onEventMainThread(NotifyEvent notifyEvent) {
        reloadSecurityInfo();
    }

    private void reloadSecurityInfo() {
        // securityPresenter is filled through the callback's bindView, and the loaded result comes
        // back through showSecurityInfo.
        securityPresenter.loadSecurityInfo();
    }
}
