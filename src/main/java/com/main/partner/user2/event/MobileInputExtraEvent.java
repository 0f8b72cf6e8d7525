package com.main.partner.user2.event;

/**
 * A tap on the extra item under a mobile input step, with the sign of the screen it belongs to.
 */
public class MobileInputExtraEvent {
    private final String sign;

    public MobileInputExtraEvent(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }
}
