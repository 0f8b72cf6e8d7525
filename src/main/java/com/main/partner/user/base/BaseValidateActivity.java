package com.main.partner.user.base;

import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base1.BaseCommonActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.model.CountryCodes.CountryCode;

/**
 * Host of a validate-code page: reads the account's mobile number, country code and user id that
 * SafeMobileVerifyLauncher put into the intent, for subclasses to hand to their page.
 */
public abstract class BaseValidateActivity extends BaseCommonActivity {

    protected String mobile;
    protected String safeMobile;
    protected String userId;
    protected CountryCode countryCode;
    protected boolean showSafeMobile;
    protected boolean bindFlag;
    protected boolean fromSetting;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        mobile = intent.getStringExtra("account_mobile");
        countryCode = intent.getParcelableExtra("account_country_code_entity");
        userId = intent.getStringExtra("account_user_id");
        showSafeMobile = intent.getBooleanExtra("is_show_safe_mobile", false);
        safeMobile = intent.getStringExtra("account_safe_mobile");
        bindFlag = intent.getBooleanExtra("account_bind_flag", false);
        fromSetting = intent.getBooleanExtra("account_from_setting", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_password_validate;
    }

    @Override
    protected void resetToolbarFocus() {

    }

    @Override
    protected void initView() {

    }
}
