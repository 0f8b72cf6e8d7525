/*
 * Page that turns two-step verification on or off. The current state is read from
 * "account_two_step_open" and passed to TwoStepSwitchFragment. The fragment also gets the stored
 * user mobile, the account, token, country code and user id, and flow type 2. SwitchBuilder writes
 * the state under the same key.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.utils.MusicDownloadConfig;
import com.main.partner.user2.base.BaseUserActivity;
import com.main.partner.user2.fragment.TwoStepSwitchFragment;
import com.oblefen.androidclient.R;

/**
 * 两步验证开关
 */
public class TwoStepVerifySwitchActivity extends BaseUserActivity {

    private boolean isOpen;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        // A missing extra means the feature is treated as off.
        isOpen = intent.getBooleanExtra("account_two_step_open", false);
    }

    @Override
    protected void initViews() {
        super.initViews();

        TwoStepSwitchFragment.Builder builder = new TwoStepSwitchFragment.Builder(this);
        builder.setOpen(isOpen);
        // The mobile comes from a static getter, not from the mobile field the base class reads
        // from the intent.
        builder.setUserMobile(MusicDownloadConfig.getUserMobile())
                .setAccount(account)
                .setToken(token)
                .setCountryCode(countryCode)
                .setUserId(userId)
                .setFlowType(2)
                .setContainerId(R.id.fl_container)
                .build(TwoStepSwitchFragment.class);

    }

    /**
     * Empty, so this page registers for no events of its own.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public static class SwitchBuilder extends BaseIntentBuilder {
        private boolean isOpen;

        public SwitchBuilder setOpen(boolean currStatus) {
            this.isOpen = currStatus;
            return this;
        }

        public SwitchBuilder(Context context) {
            super(context);
        }

        @Override
        public void putExtras(Intent intent) {
            super.putExtras(intent);
            // Same key parseIntent reads.
            intent.putExtra("account_two_step_open", isOpen);
        }
    }
}
