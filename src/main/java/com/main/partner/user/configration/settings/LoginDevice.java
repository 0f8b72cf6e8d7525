/*
 * Describes one signed-in device as parsed by LoginDeviceParser, and sorts so that the current
 * device comes first. compareTo casts its argument to LoginDevice and hands off to
 * compareCurrentFirst.
 */
package com.main.partner.user.configration.settings;

public class LoginDevice implements Comparable {
    private String device;
    private String name;
    private String ssoent;
    private String userId;
    private long updateTime;
    private boolean current;
    private String icon;
    private String desc;
    private String ip;
    private String city;
    /**
     * True when the server's "is_unusual" is 0 or absent.
     */
    private boolean safe;

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a LoginDevice throws ClassCastException here.
        return compareCurrentFirst((LoginDevice) o);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSsoent(String ssoent) {
        this.ssoent = ssoent;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean getCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSafe(boolean safe) {
        this.safe = safe;
    }

    // Orders the current device before the others.
    public int compareCurrentFirst(LoginDevice d) {
        // When this is not current and d is, 1 is returned so this sorts after d; the mirror case
        // returns -1. Two devices with the same flag give 0, so a stable sort keeps their server
        // order.
        if (d.getCurrent() && !this.getCurrent()) {
            return 1;
        } else if (!d.getCurrent() && this.getCurrent()) {
            return -1;
        } else {
            return 0;
        }
    }
}
