/*
 * SMS login in two steps that share one container. initViews shows MobileInputFragment. When a
 * MobileInputEvent tagged for this page arrives, a registered number goes straight to
 * proceedLogin, and an unregistered one first asks the user in a dialog. proceedLogin lights step
 * two, hides the input fragment and opens SmsLoginValidateFragment for the event's number;
 * handleBack reverses that swap. Other events open overseas country code selection or finish the
 * page.
 */
package com.main.partner.user2.activity;

import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.FragmentUtils;
import com.main.disk.file.uidisk.CountryCodeSelectActivity;
import com.main.partner.user.base.ValidateCodeArgsBuilder;
import com.main.partner.user2.base.BaseValidateFlowTipsActivity;
import com.main.partner.user2.event.LoginFinishEvent;
import com.main.partner.user2.event.LoginStateHelper;
import com.main.partner.user2.event.MobileInputEvent;
import com.main.partner.user2.event.MobileInputExtraEvent;
import com.main.partner.user2.fragment.MobileInputFragment;
import com.main.partner.user.fragment.SmsLoginValidateFragment;
import com.oblefen.androidclient.R;

public class SmsLoginActivity extends BaseValidateFlowTipsActivity {
    private MobileInputFragment mobileFragment;

    private SmsLoginValidateFragment verifyFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Cleared after the base initData runs, so the base value does not override it.
        isCanLock = false;
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle(R.string.login_by_other_with_sms);
        mFtvTop.setFirstText(R.string.mobile_input);
        mFtvTop.setSecondText(R.string.safe_verify_mobile);
        mFtvTop.setThirdText(R.string.login_success);

        // The same overseas login string is passed both as the bottom text and as the highlight
        // pattern.
        mobileFragment = new MobileInputFragment.Builder(this)
                .setCheckMobile(true)
                .setAccountMobile(account)
                .setCountryCode(countryCode)
                .setBottomSource(getString(R.string.overseas_mobile_login))
                .setHighlightRegex(new String[]{getString(R.string.overseas_mobile_login)})
                .setContainerId(R.id.fl_container)
                .build(MobileInputFragment.class, isFragmentSwitchEnabled());
    }

    public void onEventMainThread(MobileInputEvent event) {
        // Events from other pages share the bus, so the sign check keeps only events tagged for
        // this activity.
        if (event == null || !FragmentUtils.isTagOf(this, event.getSign())) {
            return;
        }
        if (event.isRegistered()) {
            proceedLogin(event);
        } else {
            // The negative button closes the page and the positive one continues to the code step.
            // Cancelling or touching outside leaves the user on the number input.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.login_unregister_tips, event.getAccount()))
                    .setNegativeButton(R.string.account_login, (dialogInterface, i) -> finish())
                    .setPositiveButton(R.string.go_on, (dialogInterface, i) -> proceedLogin(event))
                    .create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    protected boolean handleBack() {
        boolean handle;
        // Back on a visible code fragment returns to number input instead of closing, but only
        // when fragment switching is enabled.
        if (isFragmentSwitchEnabled() && verifyFragment != null && verifyFragment.isVisible()) {
            switchFragment(mobileFragment, verifyFragment);
            openValidateBack = false; //如果有check过就先回到输入一步

            mFtvTop.deactivateSecondStep();
            handle = true;
        } else {
            handle = super.handleBack();
        }

        return handle;
    }

    /**
     * Called directly for registered numbers, and from the dialog's positive button for
     * unregistered ones.
     */
    private void proceedLogin(MobileInputEvent event) {
        mFtvTop.activateSecondStep();
        // Hidden rather than removed, so handleBack can switch back to this same instance.
        hideFragment(mobileFragment);
        //标记已进入验证步骤
        openValidateBack = true;

        // The account and country code come from the event, not from the intent.
        verifyFragment = new ValidateCodeArgsBuilder(this)
                .setMobile(event.getAccount())
                .setCountryCode(event.getCountryCode())
                .setContainerId(R.id.fl_container)
                .newFragment(SmsLoginValidateFragment.class, isFragmentSwitchEnabled());
    }

    public void onEventMainThread(MobileInputExtraEvent extraEvent) {
        // The same sign check as for MobileInputEvent.
        if (extraEvent == null || !FragmentUtils.isTagOf(this, extraEvent.getSign())) {
            return;
        }
        CountryCodeSelectActivity.launchOverseasMobile(SmsLoginActivity.this);
    }
    /**
     * 监听退出事件
     */
    public void onEventMainThread(LoginStateHelper closeEvent) {
        // Finishes on any such event, with no tag check.
        finish();
    }

    public void onEventMainThread(LoginFinishEvent lockPwdEvent) {
        // Skips finish when the page is already closing.
        if (!isFinishing()) {
            finish();
        }
    }
}
