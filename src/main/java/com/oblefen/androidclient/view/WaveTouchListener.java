package com.oblefen.androidclient.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press and hold on a WaveView's centre: the waves (and their sound) run while the finger is down.
 */
class WaveTouchListener implements View.OnTouchListener {

    private final WaveView view;

    WaveTouchListener(WaveView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.stop();
                break;
        }
        return true;
    }
}
