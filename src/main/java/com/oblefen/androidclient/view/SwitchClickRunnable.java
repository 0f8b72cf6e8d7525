package com.oblefen.androidclient.view;

/**
 * A tap on a SwitchButton, run after the touch ended: clicks it (slides it to the other state).
 */
class SwitchClickRunnable implements Runnable {

    private final SwitchButton button;

    SwitchClickRunnable(SwitchButton button, byte unused) {
        this.button = button;
    }

    @Override
    public void run() {
        button.performClick();
    }
}
