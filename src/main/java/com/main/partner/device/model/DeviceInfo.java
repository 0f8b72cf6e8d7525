package com.main.partner.device.model;

import android.text.TextUtils;

/**
 * One device the account is signed in on; the icon "pc" marks a desktop client.
 */
public class DeviceInfo extends LoginDeviceInfo {

    public boolean isPc() {
        return TextUtils.equals("pc", getIcon());
    }
}
