package com.main.common.component.zbar.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;

import java.io.IOException;

/**
 * The scan screen's camera: the back camera opens when the preview starts and closes when it
 * stops. Single preview frames go to the decoder as (what, width, height, NV21 bytes), and
 * auto-focus repeats through the given handler. The preview draws into an off-screen texture.
 */
public final class CameraManager {

    /** Time between two auto-focus runs. */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private static CameraManager instance;

    private Camera camera;
    private SurfaceTexture texture;
    private boolean previewing;

    private CameraManager() {
    }

    public static synchronized CameraManager get() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    /** Opens the back camera if needed and starts its preview; without a camera nothing starts. */
    public synchronized void startPreview() {
        if (previewing) {
            return;
        }
        try {
            if (camera == null) {
                camera = Camera.open();
                if (camera == null) {
                    return;
                }
                texture = new SurfaceTexture(0);
                camera.setPreviewTexture(texture);
            }
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            release();
        }
    }

    /** Stops the preview and frees the camera for other apps. */
    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        release();
    }

    /** The next preview frame is sent to the handler as message what (arg1 width, arg2 height, obj the bytes). */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback((data, cam) -> {
            Camera.Size size = cam.getParameters().getPreviewSize();
            handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
        });
    }

    /** Focuses once, then sends message what to the handler a little later, so focusing repeats. */
    public synchronized void requestAutoFocus(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        try {
            camera.autoFocus((success, cam) ->
                    handler.sendMessageDelayed(handler.obtainMessage(what, success), AUTO_FOCUS_INTERVAL_MS));
        } catch (RuntimeException e) {
            // A fixed-focus camera refuses auto-focus; the preview goes on without it.
        }
    }

    private void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
        previewing = false;
    }
}
