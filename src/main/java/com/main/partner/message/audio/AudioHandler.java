package com.main.partner.message.audio;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the recorder's and player's tasks on the main thread, where their callbacks touch views.
 */
class AudioHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());

    void post(Runnable task) {
        handler.post(task);
    }

    void postDelayed(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }

    void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
