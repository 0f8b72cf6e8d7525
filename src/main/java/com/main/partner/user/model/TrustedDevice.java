/*
 * Plain holder for one device entry, filled by LoginDeviceList from id, device_name and is_trust;
 * trusted is true only when is_trust was 1.
 */
package com.main.partner.user.model;

public class TrustedDevice {

    private int id;
    private boolean trusted;
    private String deviceName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isTrusted() {
        return trusted;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
