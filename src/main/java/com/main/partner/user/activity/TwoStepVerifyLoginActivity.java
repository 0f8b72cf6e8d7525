/*
 * Hosts the two-step verification step of login. It reads parameters from the launch intent,
 * places TwoStepVerifyLoginFragment in fl_container with type 3, and closes itself when a
 * TokenClearEvent arrives. Event bus registration happens in restoreState and is undone in
 * onDestroy.
 */
package com.main.partner.user.activity;

import android.content.Intent;
import android.os.Bundle;

import com.main.common.utils.EventBusUtils;
import com.main.partner.user.base.BaseValidateActivity;
import com.main.partner.user.event.TokenClearEvent;
import com.main.partner.user.fragment.TwoStepVerifyBuilder;
import com.main.partner.user.fragment.TwoStepVerifyLoginFragment;
import com.main.partner.user.parameters.VerifyTwoStepParameters;
import com.oblefen.androidclient.R;

public class TwoStepVerifyLoginActivity extends BaseValidateActivity {

    private VerifyTwoStepParameters parameters;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // The base class runs first. The mobile, safeMobile, userId and countryCode fields passed
        // to the builder in initView are inherited and are not read here.
        super.parseIntent(intent, savedInstanceState);
        parameters = intent.getParcelableExtra("two_step_verify_login_parameters");
    }

    @Override
    protected void initView() {
        super.initView();
        new TwoStepVerifyBuilder(this)
                .withParameters(parameters)
                .setMobile(mobile)
                .setSafeMobile(safeMobile)
                .setUserId(userId)
                .setCountryCode(countryCode)
                .setType(3)
                .setContainerId(R.id.fl_container)
                .show(TwoStepVerifyLoginFragment.class);
    }

    public void onEventMainThread(TokenClearEvent event) {
        // Skipped when the activity is already finishing, so finish is not called twice.
        if (!isFinishing()){
            finish();
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }
}
