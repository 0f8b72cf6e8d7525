/*
 * Delayed single-tap action posted by WebViewController: fires onClick unless cancelled, then
 * clears the double-tap flag.
 */
package com.main.common.component.base.MVP;

class PendingClickRunnable implements Runnable {
    final WebViewController controller;

    PendingClickRunnable(WebViewController wrapper) {
        controller = wrapper;
    }

    @Override
    public void run() {
        if (controller.callback != null && !controller.cancelled) {
            controller.callback.onClick();
            controller.isDoubleTap = false;
        }
    }
}
