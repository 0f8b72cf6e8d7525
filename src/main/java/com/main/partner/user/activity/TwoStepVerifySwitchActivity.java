/*
 * Shows TwoStepVerifySwitchFragment in fl_container with type 2. It passes whether two-step
 * verification is on and whether the device is trusted, both read from intent extras that default
 * to false.
 */
package com.main.partner.user.activity;

import android.content.Intent;
import android.os.Bundle;

import com.main.common.utils.AccountManager2;
import com.main.partner.user.base.BaseValidateActivity;
import com.main.partner.user.fragment.TwoStepSwitchBuilder;
import com.main.partner.user.fragment.TwoStepVerifySwitchFragment;
import com.oblefen.androidclient.R;

public class TwoStepVerifySwitchActivity extends BaseValidateActivity {

    private boolean twoStepOpen;
    private boolean isTrust;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        twoStepOpen = intent.getBooleanExtra("account_two_step_open", false);
        isTrust = intent.getBooleanExtra("two_step_is_trust", false);
    }

    @Override
    protected void initView() {
        super.initView();
        TwoStepSwitchBuilder builder = new TwoStepSwitchBuilder(this);
        builder.withTwoStepOpen(twoStepOpen)
                .withTrust(isTrust);
        // The user id comes from AccountManager2 rather than an inherited field, while mobile,
        // safeMobile, countryCode and showSafeMobile come from the base class.
        builder.setUserId(AccountManager2.getUserId())
                .setMobile(mobile)
                .setSafeMobile(safeMobile)
                .setCountryCode(countryCode)
                .setShowSafeMobile(showSafeMobile)
                .setType(2)
                .setContainerId(R.id.fl_container)
                .show(TwoStepVerifySwitchFragment.class);
    }

    /**
     * Nothing to restore; both flags are read from the intent again in parseIntent.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }
}
