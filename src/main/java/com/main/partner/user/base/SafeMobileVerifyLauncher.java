/*
 * Collects the arguments for a safe-mobile verification page through chained setters and writes
 * them into the launch intent as extras. Each setter stores one value and returns this, so calls
 * can be chained in any order before launching. configureIntent, the hook this class overrides
 * from IntentLauncher, then copies all seven values under fixed string keys.
 */
package com.main.partner.user.base;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;
import com.oblefen.androidclient.uidisk.model.CountryCodes.CountryCode;

public class SafeMobileVerifyLauncher extends IntentLauncher {
    private CountryCode mCountryCode;
    private String mMobile;
    private String mUserId;
    /**
     * Fields that are never set keep their defaults, so the page receives null for the strings and
     * the country code, and false for the flags.
     */
    private boolean showSafeMobile;
    private String safeMobile;
    private boolean bindFlag;
    private boolean fromSetting;

    public SafeMobileVerifyLauncher(Context context) {
        super(context);
    }

    public SafeMobileVerifyLauncher setShowSafeMobile(boolean showSafeMobile) {
        this.showSafeMobile = showSafeMobile;
        return this;
    }

    public SafeMobileVerifyLauncher setCountryCode(CountryCode countryCode) {
        mCountryCode = countryCode;
        return this;
    }

    public SafeMobileVerifyLauncher setMobile(String mobile) {
        mMobile = mobile;
        return this;
    }

    public SafeMobileVerifyLauncher setSafeMobile(String safeMobile) {
        this.safeMobile = safeMobile;
        return this;
    }

    public SafeMobileVerifyLauncher setUserId(String userId) {
        mUserId = userId;
        return this;
    }

    /** The page binds a mobile number (or third-party account) instead of checking one. */
    public SafeMobileVerifyLauncher setBindFlag(boolean bindFlag) {
        this.bindFlag = bindFlag;
        return this;
    }

    /** The page was opened from the security settings. */
    public SafeMobileVerifyLauncher setFromSetting(boolean fromSetting) {
        this.fromSetting = fromSetting;
        return this;
    }

    @Override

    protected void configureIntent(Intent intent) {
        // The page that receives this intent must read these same key strings, or the values never
        // reach it.
        intent.putExtra("account_mobile", mMobile);
        intent.putExtra("account_country_code_entity", mCountryCode);
        intent.putExtra("account_user_id", mUserId);
        intent.putExtra("is_show_safe_mobile", showSafeMobile);
        intent.putExtra("account_safe_mobile", safeMobile);
        intent.putExtra("account_bind_flag", bindFlag);
        intent.putExtra("account_from_setting", fromSetting);
    }
}
