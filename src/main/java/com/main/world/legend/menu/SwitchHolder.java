package com.main.world.legend.menu;

// holder class so the singleton is created on first use
final class SwitchHolder {
    static final SettingsSwitch INSTANCE = new SettingsSwitch();
}
