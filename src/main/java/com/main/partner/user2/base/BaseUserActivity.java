package com.main.partner.user2.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.partner.user.base.BaseValidateActivity;
import com.main.partner.user.base.SafeMobileVerifyLauncher;

/**
 * Base of the account flow screens (login by SMS, password and lock settings): besides the mobile,
 * user id and country code of BaseValidateActivity it reads the account the flow is for. The
 * screen loads in initData, then builds its views in initViews; Back first goes to handleBack,
 * so a screen can step back inside its flow.
 */
public abstract class BaseUserActivity extends BaseValidateActivity {

    static final String EXTRA_ACCOUNT = "account_name";

    protected String account;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        account = intent.getStringExtra(EXTRA_ACCOUNT);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        initData(savedInstanceState);
    }

    @Override
    protected void initView() {
        initViews();
    }

    /** Loads what the screen needs; runs before initViews. */
    protected void initData(Bundle savedInstanceState) {
    }

    /** Builds the views once the layout is set. */
    protected void initViews() {
    }

    /** Whether the flow has reached its verification step. */
    public boolean isOpenValidateBack() {
        return false;
    }

    /** Returns true when the screen handled Back itself; false lets the screen close. */
    protected boolean handleBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!handleBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Starts an account flow screen with the account, mobile, user id and country code it is for.
     */
    public static class BaseIntentBuilder extends SafeMobileVerifyLauncher {
        private String account;

        public BaseIntentBuilder(Context context) {
            super(context);
        }

        public BaseIntentBuilder setAccount(String account) {
            this.account = account;
            return this;
        }

        @Override
        protected void configureIntent(Intent intent) {
            super.configureIntent(intent);
            putExtras(intent);
        }

        protected void putExtras(Intent intent) {
            intent.putExtra(EXTRA_ACCOUNT, account);
        }
    }
}
