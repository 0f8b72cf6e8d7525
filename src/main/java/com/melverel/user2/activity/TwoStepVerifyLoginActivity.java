/*
 * Hosts the two-step verification stage of login in a TwoStepVerifyFragment. The Builder writes
 * the password, the third-party auth info and a third-party flag into extras, and onReadIntent
 * reads them back under the same keys. initViews hands them to the fragment as step 3, together
 * with the inherited mobile, account and country code. The activity is registered on the event bus
 * from initData until onDestroy and finishes on ActivityCloseEvent.
 */
package com.melverel.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.event.ActivityCloseEvent;
import com.main.common.utils.EventBusHelper;
import com.melverel.passport.model.ThirdAuthInfo;
import com.melverel.user2.base.BaseActivity2;
import com.melverel.user2.fragment.TwoStepVerifyFragment;

/**
 * 两步验证登录页面
 */

public class TwoStepVerifyLoginActivity extends BaseActivity2 {
    private boolean isThirdLogin;
    private ThirdAuthInfo authInfo;
    private String password;

    public static class Builder extends ActivityBuilder {
        private ThirdAuthInfo authInfo;
        private boolean thirdLogin;
        private String password;

        public Builder setAuthInfo(ThirdAuthInfo authInfo) {
            this.authInfo = authInfo;
            return this;
        }

        public Builder setThirdLogin(boolean thirdLogin) {
            this.thirdLogin = thirdLogin;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder(Context context) {
            super(context);
        }

        @Override
        public void fillIntent(Intent intent) {
            super.fillIntent(intent);
            // These keys must stay identical to those read in onReadIntent; a mismatch silently
            // yields null or false.
            intent.putExtra("account_password", password);
            intent.putExtra("account_auth_info", authInfo);
            intent.putExtra("is_third_login", thirdLogin);
        }
    }

    @Override
    protected void onReadIntent(Intent intent, Bundle savedInstanceState) {
        super.onReadIntent(intent, savedInstanceState);
        password = intent.getStringExtra("account_password");
        // Defaults to false, so a launch without the flag is treated as a non-third-party login.
        isThirdLogin = intent.getBooleanExtra("is_third_login", false);
        // Stays null when the Builder set no auth info.
        authInfo = intent.getParcelableExtra("account_auth_info");
    }

    @Override
    protected void initViews() {
        super.initViews();
        TwoStepVerifyFragment.Builder builder = new TwoStepVerifyFragment.Builder(this);
        // Auth info and password are both passed whatever the flag says; either may be null if it
        // was not set.
        builder.setAuthInfo(authInfo)
                .setThirdLogin(isThirdLogin);
        builder.setPassword(password)
                .setMobile(mobile).setAccount(account)
                .setCountryCode(countryCode)
                .setStep(3)
                .setContainer(R.id.fl_container).replace(TwoStepVerifyFragment.class);
    }

    public void onEventMainThread(ActivityCloseEvent event) {
        // Close events that arrive while already finishing are ignored, avoiding a duplicate
        // finish.
        if (isFinishing()) {
            return;
        }
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }
}
