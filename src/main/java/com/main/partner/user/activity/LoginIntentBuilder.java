package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;
import com.oblefen.androidclient.uidisk.model.CountryCodes;

/**
 * Opens the login screen, with the message of a sign-out to show and a country code that starts
 * its change-account mode (the extras LoginActivity reads).
 */
public class LoginIntentBuilder extends IntentLauncher {

    private String logoutMessage;
    private CountryCodes.CountryCode countryCode;

    public LoginIntentBuilder(Context context) {
        super(context);
    }

    public LoginIntentBuilder setLogoutMessage(String logoutMessage) {
        this.logoutMessage = logoutMessage;
        return this;
    }

    public LoginIntentBuilder setCountryCode(CountryCodes.CountryCode countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public LoginIntentBuilder setTarget(Class target) {
        setTargetClass(target);
        return this;
    }

    public void start() {
        launch();
    }

    @Override
    protected void configureIntent(Intent intent) {
        intent.putExtra("account_country_code_entity", countryCode);
        intent.putExtra("logoutMsg", logoutMessage);
    }
}
