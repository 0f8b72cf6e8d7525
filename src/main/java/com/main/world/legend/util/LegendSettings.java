package com.main.world.legend.util;

/**
 * Whether the home feed is on for this run, as the last loaded settings say.
 */
public class LegendSettings {

    private static final LegendSettings INSTANCE = new LegendSettings();

    private volatile boolean enabled;

    public static LegendSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
