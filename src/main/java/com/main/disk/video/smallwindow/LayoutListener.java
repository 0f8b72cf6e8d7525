/*
 * On each global layout of the one-pixel-wide, full-height touch view, compares its height with
 * the display height to decide whether status-bar space must be kept free. It then re-clamps the
 * window position and pushes the shared params to the player and backdrop windows.
 */
package com.main.disk.video.smallwindow;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoSwPlayService service;

    LayoutListener(VideoSwPlayService service) {
        this.service = service;
    }

    @Override
    public void onGlobalLayout() {
        int touchViewHeight = service.touchView.getHeight();
        int displayHeight = service.displayMetrics.heightPixels;
        service.fullScreen = (touchViewHeight == displayHeight);
        service.clampWindowPosition();
        service.updateWindowLayouts();
    }
}
