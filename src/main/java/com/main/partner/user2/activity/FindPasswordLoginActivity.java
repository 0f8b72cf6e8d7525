package com.main.partner.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.utils.EventBusHelper;
import com.main.partner.user2.base.BaseUserActivity;
import com.main.partner.user2.event.PasswordResetEvent;
import com.main.partner.user2.fragment.FindPasswordFragment;
import com.oblefen.androidclient.R;

/**
 * Second step of password recovery. It finishes itself once a PasswordResetEvent arrives.
 */
public class FindPasswordLoginActivity extends BaseUserActivity {

    private String accountPassword;


    @Override
    protected void initParams(Intent intent, Bundle savedInstanceState) {
        // super fills mobile and countryCode, which initView passes to the fragment.
        super.initParams(intent, savedInstanceState);
        // The key must match the one written in FindPasswordLoginBuilder.fillIntent.
        accountPassword = intent.getStringExtra("account_password");
    }

    @Override
    protected void initView() {
        super.initView();
        new FindPasswordFragment
                .FindPasswordFragmentBuilder(this)
                .setAccountPassword(accountPassword)
                .setMobile(mobile)
                .setCountryCode(countryCode)
                .setMode(1)
                .setContainerId(R.id.fl_container)
                .create(FindPasswordFragment.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. Keep the two calls paired.
        EventBusHelper.register(this);
        // This screen is excluded from locking.
        isCanLock = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public void onEventMainThread(PasswordResetEvent event) {
        // The isFinishing check avoids calling finish on an activity already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    public static class FindPasswordLoginBuilder extends BaseIntentBuilder {
        private String accountPassword;

        public FindPasswordLoginBuilder(Context context) {
            super(context);
        }

        @Override
        public void fillIntent(Intent intent) {
            super.fillIntent(intent);
            // The same key is read in initParams. A null password is passed as is.
            intent.putExtra("account_password", accountPassword);
        }

        public FindPasswordLoginBuilder setAccountPassword(String accountPassword) {
            this.accountPassword = accountPassword;
            return this;
        }
    }
}
