/*
 * Hosts the on/off setting for two-step verification in a TwoStepSwitchFragment. The current state
 * travels from the Builder through the account_two_step_open extra and defaults to off when
 * missing. It is passed to the fragment together with the user's mobile, country code and id.
 */
package com.melverel.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.UserSession;
import com.melverel.user2.base.BaseActivity2;
import com.melverel.user2.fragment.TwoStepSwitchFragment;

/**
 * 两步验证开关设置
 */

public class TwoStepVerifySwitchActivity extends BaseActivity2 {
    private boolean twoStepOpen;

    public static class Builder extends ActivityBuilder {
        private boolean twoStepOpen;

        public Builder setTwoStepOpen(boolean twoStepOpen) {
            this.twoStepOpen = twoStepOpen;
            return this;
        }

        public Builder(Context context) {
            super(context);
        }

        @Override
        public void fillIntent(Intent intent) {
            super.fillIntent(intent);
            // The same key must be used in onReadIntent or the state reads as false.
            intent.putExtra("account_two_step_open", twoStepOpen);
        }
    }

    @Override
    protected void onReadIntent(Intent intent, Bundle savedInstanceState) {
        super.onReadIntent(intent, savedInstanceState);
        // A missing extra reads as false, so the fragment starts with the switch off.
        twoStepOpen = intent.getBooleanExtra("account_two_step_open", false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        TwoStepSwitchFragment.Builder builder = new TwoStepSwitchFragment.Builder(this);
        builder.setTwoStepOpen(twoStepOpen);
        builder.setUserId(UserSession.getUserId())
                .setMobile(mobile)
                .setCountryCode(countryCode)
                .setUserId(userId)
                .setStep(2)
                .setContainer(R.id.fl_container).replace(TwoStepSwitchFragment.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
