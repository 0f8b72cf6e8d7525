package com.oblefen.androidclient.view;

/**
 * Moves a SwitchButton's thumb one 16 ms frame per run, again and again until the slide stops.
 */
class SwitchSlideTask implements Runnable {

    private final SwitchButton button;

    SwitchSlideTask(SwitchButton button, byte unused) {
        this.button = button;
    }

    @Override
    public void run() {
        if (!button.animating) {
            return;
        }
        SwitchButton.stepAnimation(button);
        button.postDelayed(this, 16);
    }
}
