package com.main.partner.user2.event;

import com.oblefen.androidclient.uidisk.model.CountryCodes;

/**
 * The mobile number a login flow's input step checked: whether an account is registered under it,
 * and the sign of the screen that asked, so only that screen goes on.
 */
public class MobileInputEvent {
    private final String sign;
    private final String account;
    private final CountryCodes.CountryCode countryCode;
    private final boolean registered;

    public MobileInputEvent(String sign, String account, CountryCodes.CountryCode countryCode, boolean registered) {
        this.sign = sign;
        this.account = account;
        this.countryCode = countryCode;
        this.registered = registered;
    }

    public String getSign() {
        return sign;
    }

    public String getAccount() {
        return account;
    }

    public CountryCodes.CountryCode getCountryCode() {
        return countryCode;
    }

    public boolean isRegistered() {
        return registered;
    }
}
