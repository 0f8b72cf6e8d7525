/*
 * A background thread that runs its own Looper, so that DecodeWorkerHandler processes frames away
 * from the caller's thread. Callers get the handler through getHandler, which waits on a one-count
 * latch until run has created it.
 */
package com.main.common.component.zbar.decode;

import android.os.Handler;
import android.os.Looper;

import com.main.common.component.zbar.CaptureActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

    private WeakReference<CaptureActivity> activityRef;
    private Handler handler;
    private final CountDownLatch handlerReady;

    DecodeThread(CaptureActivity captureActivity) {
        activityRef = new WeakReference<>(captureActivity);
        handlerReady = new CountDownLatch(1);
    }

    Handler getHandler() {
        try {
            // If the wait is interrupted, the handler is returned as it stands, which is null when
            // run has not set it yet.
            handlerReady.await();
        } catch (InterruptedException ie) {
        }

        return handler;
    }

    @Override
    public void run() {
        final CaptureActivity captureActivity = activityRef.get();
        if (captureActivity == null) {
            return;
        }
        // The Looper must be prepared before the handler is created, so that the handler binds to
        // this thread.
        Looper.prepare();
        handler = new DecodeWorkerHandler(captureActivity);
        handlerReady.countDown();
        Looper.loop();
    }
}
