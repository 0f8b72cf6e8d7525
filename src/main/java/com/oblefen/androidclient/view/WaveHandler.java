package com.oblefen.androidclient.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Drives a WaveView's waves: message what is a wave index; that wave starts its animation and the
 * next lower one (wrapping round) follows one single duration later, while the view is playing.
 */
class WaveHandler extends Handler {

    private final WaveView view;

    WaveHandler(WaveView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!view.playing) {
            return;
        }
        int index = msg.what;
        view.waveViews[index].startAnimation(view.waveAnimations[index]);
        int next = index == 0 ? view.waveCount - 1 : index - 1;
        sendEmptyMessageDelayed(next, view.singleDuration);
    }
}
