/*
 * Reports a phone verification step to bus subscribers: the country code, the number, whether it
 * is verified, and the code entered. Senders call post, which fills a new event and sends it
 * through EventBusUtils, and subscribers read the fields back through the getters.
 */
package com.main.partner.user.event;

import com.main.common.utils.EventBusUtils;
import com.oblefen.androidclient.uidisk.model.CountryCodes;

/**
 * 手机号验证事件
 *
 */

public class PhoneVerifyEvent {

    private CountryCodes.CountryCode countryCode;

    private String phoneNumber;

    private boolean verified;

    private String verifyCode;

    /**
     * The verified flag comes before the code in the argument list. The setters run in another
     * order, which changes nothing because each one sets only its own field.
     */
    public static void post(CountryCodes.CountryCode countryCode, String phoneNumber, boolean verified, String verifyCdoe) {
        PhoneVerifyEvent event = new PhoneVerifyEvent();
        event.setCountryCode(countryCode);
        event.setPhoneNumber(phoneNumber);
        event.setVerifyCode(verifyCdoe);
        event.setVerified(verified);
        EventBusUtils.post(event);
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public CountryCodes.CountryCode getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(CountryCodes.CountryCode countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
