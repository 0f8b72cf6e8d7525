package com.oblefen.androidclient.view;

/**
 * Runs after a SwitchButton's slide reached an end: sets the state the thumb now shows.
 */
class SwitchAnimationRunnable implements Runnable {

    private final SwitchButton button;
    private final boolean checked;

    SwitchAnimationRunnable(SwitchButton button, boolean checked) {
        this.button = button;
        this.checked = checked;
    }

    @Override
    public void run() {
        button.setChecked(checked);
    }
}
