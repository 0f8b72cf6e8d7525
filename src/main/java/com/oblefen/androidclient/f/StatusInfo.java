/*
 * Pairs an enabled flag with a label, both fixed by the constructor; only the flag can be read
 * back.
 */
package com.oblefen.androidclient.f;

public class StatusInfo {
    private boolean enabled;
    private String label;

    public StatusInfo(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
