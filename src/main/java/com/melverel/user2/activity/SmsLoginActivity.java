/*
 * Runs SMS login in two fragment stages that share one container: mobile input first, then code
 * verification. startFlowTips sets up the header and adds the MobileInputFragment. A
 * MobileCheckEvent moves the flow to verification. A registered number goes there directly; an
 * unregistered one goes there only after a non-cancelable confirm dialog. Pressing back on the
 * verification stage, while the flow is not completed, returns to mobile input instead of leaving.
 * Overseas and close events end the activity.
 */
package com.melverel.user2.activity;

import androidx.appcompat.app.AlertDialog;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.event.ActivityCloseEvent;
import com.oblefen.androidclient.uidisk.CountryCodeSelectActivity;
import com.melverel.user2.base.BaseValidateFlowTipsActivity;
import com.melverel.user2.base.FragmentNavigation;
import com.melverel.user2.event.MobileCheckEvent;
import com.melverel.user2.event.OverseasLoginEvent;
import com.melverel.user2.fragment.MobileInputFragment;
import com.melverel.user2.fragment.VerifyFragment;

/**
 * 短信登录
 */

public class SmsLoginActivity extends BaseValidateFlowTipsActivity {
    private MobileInputFragment mobileFragment;
    private VerifyFragment verifyFragment;

    @Override
    protected void startFlowTips() {
        super.startFlowTips();
        setTitle(R.string.login_by_other_with_sms);
        ftvTop.setFirstText(getString(R.string.mobile_input));
        ftvTop.setSecondText(getString(R.string.safe_verify_mobile));
        ftvTop.setThirdText(getString(R.string.login_success));
        // The returned fragment is kept because onBackPressed and startVerify show and hide this
        // same instance.
        mobileFragment = new MobileInputFragment.Builder(this)
                .setShowOverseas(true)
                .setOverseasText(getString(R.string.overseas_mobile_login))
                .setContainer(R.id.fl_container).add(MobileInputFragment.class, true);
    }

    public void onEventMainThread(MobileCheckEvent event) {
        if (event != null) {
            // For an unregistered number, the dialog lets the user either finish this page or
            // continue to verification anyway.
            if (event.isRegistered()) {
                startVerify(event);
            } else {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.login_unregister_tips, event.getMobile()))
                        .setNegativeButton(R.string.account_login, (dialogInterface, which) -> {
                            finish();
                        })
                        .setPositiveButton(R.string.go_on, (dialogInterface, which) -> {
                            startVerify(event);
                        }).create();
                // The dialog can't be dismissed, so the user must pick one of the two buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // verifyFragment is null until startVerify runs, so it is checked first.
        if (verifyFragment != null && verifyFragment.isVisible() && !isFlowCompleted()) {
            // Detaching drops the verify fragment's view, and a later MobileCheckEvent adds a new
            // one through startVerify.
            getSupportFragmentManager().beginTransaction()
                    .hide(verifyFragment).show(mobileFragment).detach(verifyFragment).commit();
            ftvTop.showFirstOnly();
        } else {
            super.onBackPressed();
        }
    }

    private void startVerify(MobileCheckEvent event) {
        ftvTop.activateSecond();
        // The mobile fragment is only hidden, not removed, so its input is still there when the
        // user comes back.
        getSupportFragmentManager().beginTransaction().hide(mobileFragment).commit();
        verifyFragment = new FragmentNavigation.Builder(this)
                .setMobile(event.getMobile()).setCountryCode(event.getCountryCode()).setStep(1)
                .setContainer(R.id.fl_container).add(VerifyFragment.class, true);
    }

    public void onEventMainThread(OverseasLoginEvent loginEvent) {
        // Opens the overseas-number entry and closes this page, so back does not return here.
        CountryCodeSelectActivity.launchOverseasMobile(this);
        finish();
    }

    public void onEventMainThread(ActivityCloseEvent event) {
        // A close event that arrives while already finishing is ignored, avoiding a second finish.
        if (isFinishing()) {
            return;
        }
        finish();
    }

}
