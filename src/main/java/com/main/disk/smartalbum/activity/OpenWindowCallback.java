package com.main.disk.smartalbum.activity;

/**
 * Notified when a window has been opened.
 */
public interface OpenWindowCallback {

    /**
     * 开启窗口成功
     */
    void onOpenWindowSuccess();

}
