/*
 * Forwards encode to DeviceUtils.maskPhoneNumber and decode to DeviceUtils.formatPhoneNumber.
 */
package com.main.common.utils;

public class StringCodec {
    public static String encode(String phone) {
        return DeviceUtils.maskPhoneNumber(phone);
    }

    public static String decode(String phone) {
        return DeviceUtils.formatPhoneNumber(phone);
    }
}
