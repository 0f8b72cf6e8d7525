/*
 * Second step of login when two-step verification is on. parseIntent reads the password, the
 * third-party flag and the auth info on top of the base fields. initViews passes them all, with
 * flow type 3, to TwoStepLoginFragment in the container. The page registers for events in
 * initData, finishes on LoginFinishEvent, and unregisters in onDestroy.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.utils.EventBusHelper;
import com.main.partner.user2.base.BaseUserActivity;
import com.main.partner.user2.event.LoginFinishEvent;
import com.main.partner.user2.fragment.TwoStepLoginFragment;
import com.main.partner.user2.model.ThirdAuthInfo;
import com.oblefen.androidclient.R;

/**
 * 两步登录
 */
public class TwoStepVerifyLoginActivity extends BaseUserActivity {
    private String password;
    private boolean isThirdLogin;
    private ThirdAuthInfo authInfo;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        // These keys must match LoginBuilder.putExtras. A missing extra gives null, or false for
        // the flag.
        password = intent.getStringExtra("account_password");
        isThirdLogin = intent.getBooleanExtra("is_third_login", false);
        authInfo = intent.getParcelableExtra("account_auth_info");

    }

    @Override
    protected void initViews() {
        super.initViews();

        TwoStepLoginFragment.Builder builder = new TwoStepLoginFragment.Builder(this);
        // Both third-party values are always passed, even for a password login; the flag does not
        // filter them here.
        builder.setAuthInfo(authInfo)
                .setThirdLogin(isThirdLogin);
        // Flow type 3 here, while the switch page passes 2 and the unbind page passes 1.
        builder.setPassword(password)
                .setAccount(account)
                .setToken(token)
                .setMobile(mobile)
                .setCountryCode(countryCode)
                .setFlowType(3)
                .setContainerId(R.id.fl_container)
                .build(TwoStepLoginFragment.class);
    }

    public void onEventMainThread(LoginFinishEvent lockPwdEvent) {
        // Skips finish when the page is already closing.
        if (!isFinishing()) {
            finish();
        }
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

    public static class LoginBuilder extends BaseIntentBuilder {
        private String password;
        private ThirdAuthInfo authInfo;
        private boolean isThirdLogin;

        public LoginBuilder setAuthInfo(ThirdAuthInfo authInfo) {
            this.authInfo = authInfo;
            return this;
        }

        public LoginBuilder setThirdLogin(boolean thirdLogin) {
            this.isThirdLogin = thirdLogin;
            return this;
        }

        public LoginBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public LoginBuilder(Context context) {
            super(context);
        }

        @Override
        public void putExtras(Intent intent) {
            // Base extras first, then the three values under the keys parseIntent reads.
            super.putExtras(intent);
            intent.putExtra("account_password", password);
            intent.putExtra("account_auth_info", authInfo);
            intent.putExtra("is_third_login", isThirdLogin);

        }
    }
}
