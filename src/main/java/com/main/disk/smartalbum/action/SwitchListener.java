/*
 * Receives the stages of a smart album mode switch from the switcher.
 */
package com.main.disk.smartalbum.action;

public interface SwitchListener {
    void onLocalSwitch();
    void onCloudSwitch();
    void onRecoverComplete();
    void onSwitchComplete();
}
