/*
 * Notified when the action mode turns on or off, and when it is exited.
 */
package com.main.disk.smartalbum.contract;

/**
 * Action Mode 监听器接口
 */
public interface ActionModeListener {
    void onModeChange(boolean isActionMode);
    void onModeExit();
}
