/*
 * Shows FindPasswordLoginFragment for a mobile number, country code and account password passed in
 * through the intent. parseIntent reads the password after the base class has parsed its own
 * extras. initView then hands all three values to AccountPasswordBuilder, which places the
 * fragment in fl_container. FindPasswordLoginBuilder writes the password extra on top of the base
 * builder's extras.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.utils.EventBusHelper;
import com.main.partner.user2.base.BaseUserActivity;
import com.main.partner.user.configration.event.PasswordUpdateEvent;
import com.main.partner.user.fragment.AccountPasswordBuilder;
import com.main.partner.user.fragment.FindPasswordLoginFragment;
import com.oblefen.androidclient.R;

/**
 * Second step of password recovery. It finishes itself once a PasswordUpdateEvent arrives.
 */
public class FindPasswordLoginActivity extends BaseUserActivity {

    /**
     * The password typed on the previous screen; it is null when the extra is absent.
     */
    private String accountPassword;


    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        // The key must match the one written in FindPasswordLoginBuilder.putExtras.
        accountPassword = intent.getStringExtra("account_password");
    }

    @Override
    protected void initView() {
        super.initView();
        // mobile and countryCode are inherited from BaseUserActivity and filled by
        // super.parseIntent before this runs.
        new AccountPasswordBuilder(this)
                .withAccountPassword(accountPassword)
                .setMobile(mobile)
                .setCountryCode(countryCode)
                .setContainerId(R.id.fl_container)
                .show(FindPasswordLoginFragment.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. Without the unregister, events would keep
        // reaching a destroyed activity.
        EventBusHelper.register(this);
        // Turns off the inherited isCanLock flag.
        isCanLock = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public void onEventMainThread(PasswordUpdateEvent event) {
        // The guard skips a second finish when the event arrives while the screen is already
        // closing.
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
        public void putExtras(Intent intent) {
            super.putExtras(intent);
            // The same key is read in parseIntent. A null password is passed as is.
            intent.putExtra("account_password", accountPassword);
        }

        public FindPasswordLoginBuilder setAccountPassword(String accountPassword) {
            this.accountPassword = accountPassword;
            // Returns this so the call can be chained with the base builder's setters.
            return this;
        }
    }
}
