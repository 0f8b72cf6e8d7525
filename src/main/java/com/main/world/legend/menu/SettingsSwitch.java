/*
 * Process-wide singleton holding one boolean flag. The flag is false until setEnabled is called,
 * and the instance lives in SwitchHolder.
 */
package com.main.world.legend.menu;

public class SettingsSwitch {
    private boolean enabled;

    SettingsSwitch() {
    }

    public static SettingsSwitch getInstance() {
        return SwitchHolder.INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
