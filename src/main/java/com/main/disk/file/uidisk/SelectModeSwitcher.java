package com.main.disk.file.uidisk;

/**
 * A list screen that toggles its multi-select mode on and off.
 */
public interface SelectModeSwitcher {

    void switchSelectMode();
}
