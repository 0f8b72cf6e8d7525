/*
 * Drives the scan loop on the thread that creates it, because a Handler built with no Looper
 * argument binds to the current thread's Looper. The constructor starts the worker DecodeThread,
 * starts the camera preview and requests the first frame, which goes to the worker's handler.
 * Decode results come back here as messages: a success hands the text to the CaptureActivity, and
 * a failure requests another frame. The state field gates restarts and autofocus, and
 * quitSynchronously ends the loop by setting DONE and clearing the queue.
 */
package com.main.common.component.zbar.decode;

import android.os.Handler;
import android.os.Message;

import com.main.common.component.zbar.CaptureActivity;
import com.main.common.component.zbar.camera.CameraManager;
import com.oblefen.androidclient.R;

import java.lang.ref.WeakReference;

public final class DecodeHandler extends Handler {

    private WeakReference<CaptureActivity> activityRef;
    private DecodeThread decodeThread;
    private DecodeState state;

    public DecodeHandler(CaptureActivity captureActivity) {
        activityRef = new WeakReference<CaptureActivity>(captureActivity);
        decodeThread = new DecodeThread(captureActivity);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its check and send
        // the first frame request.
        state = DecodeState.SUCCESS;

        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.restart_preview:
                restartPreviewAndDecode();
                break;
            case R.id.decode_succeeded:
                final CaptureActivity captureActivity = activityRef.get();
                if (captureActivity != null) {
                    // State goes back to SUCCESS before the text is handed over, so a later
                    // restart_preview message is accepted again.
                    state = DecodeState.SUCCESS;
                    captureActivity.handleDecode((String) message.obj);
                }
                break;
            case R.id.decode_failed:
                // A frame with no code is answered at once by another frame request, so decoding
                // loops until it succeeds or quits.
                state = DecodeState.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
                break;
            case R.id.auto_focus:
                // Autofocus is requested again only while previewing, so the repeating autofocus
                // cycle stops after a success or after DONE.
                if (state == DecodeState.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
                }
                break;
            case R.id.decode_image:
                // A new message is built for the worker's handler with the same what, args and
                // obj, because a Message cannot sit in two queues at once.
                Message msg = decodeThread.getHandler().obtainMessage(message.what, message.arg1, message.arg2, message.obj);
                decodeThread.getHandler().sendMessage(msg);
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        // DONE makes later restart_preview and auto_focus messages do nothing.
        state = DecodeState.DONE;
        CameraManager.get().stopPreview();
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.decode);
        removeMessages(R.id.auto_focus);
        removeMessages(R.id.decode_image);
        decodeThread.interrupt();
        // A null token removes every remaining callback and message, not just the kinds listed
        // above.
        removeCallbacksAndMessages(null);
    }

    /**
     * This acts only after a SUCCESS, so repeated restarts while a frame is pending don't queue
     * extra frame or focus requests.
     */
    private void restartPreviewAndDecode() {
        if (state == DecodeState.SUCCESS) {
            state = DecodeState.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
        }
    }
}
