package com.main.partner.user.configration.settings;

public class ExpiringValue {
    private String value;
    private long expireTime;

    /**
     * expireTime starts at 0, so a new value already counts as expired.
     */
    public ExpiringValue() {
        this.value = "";
        this.expireTime = 0;
    }

    // expiresIn is in seconds; the expiry is kept as an absolute time in seconds.
    public void put(String value, long expiresIn) {
        this.value = value;
        // For example, at a current time of 1000 s with expiresIn 60, expireTime is 1060 and the
        // value counts as expired from second 1060.
        this.expireTime = System.currentTimeMillis() / 1000 + expiresIn;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() / 1000 >= expireTime;
    }

    public String getValue() {
        return value;
    }
}
