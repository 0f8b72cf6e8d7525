/*
 * Connects drag-layout gestures to the service: a tap toggles the controller, and a move shifts
 * the shared window params by the offset, clamps and saves them, and relayouts both windows.
 */
package com.main.disk.video.smallwindow;

import android.view.MotionEvent;

class ServiceDragListener implements DragListener {
    final VideoSwPlayService service;

    ServiceDragListener(VideoSwPlayService service) {
        this.service = service;
    }

    @Override
    public void onDragTap(VideoSwDragLayout dragLayout, MotionEvent event) {
        service.mediaController.toggleVisibility();
    }

    @Override
    public void onDragMove(VideoSwDragLayout dragLayout, float dx, float dy) {
        // The int cast truncates fractions, so a 2.7 offset moves the window by 2.
        service.layoutParams.x += (int) dx;
        service.layoutParams.y += (int) dy;
        service.clampWindowPosition();
        service.updateWindowLayouts();
    }
}
