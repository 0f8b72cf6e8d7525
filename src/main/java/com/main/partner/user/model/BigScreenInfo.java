package com.main.partner.user.model;

/**
 * A login request from a big screen (TV) or from a scanned code that waits for this phone's
 * confirmation: the scan-login model plus when it came, whether it still waits, and whether it
 * came from a scanned code rather than a big screen.
 */
public class BigScreenInfo extends ScanLoginModel {
    private boolean pending = true;
    private long time = System.currentTimeMillis();
    private boolean capture;

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isCapture() {
        return capture;
    }

    public void setCapture(boolean capture) {
        this.capture = capture;
    }
}
