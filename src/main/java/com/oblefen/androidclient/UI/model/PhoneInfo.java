package com.oblefen.androidclient.UI.model;

/**
 * The mobile number bound to the account: the number, its country calling code and whether one
 * is bound at all.
 */
public class PhoneInfo {

    private String phone = "";
    private String countryCode = "";
    private boolean bound;

    public PhoneInfo(String phone, String countryCode, boolean bound) {
        this.phone = phone == null ? "" : phone;
        this.countryCode = countryCode == null ? "" : countryCode;
        this.bound = bound;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isBound() {
        return bound;
    }
}
