/*
 * Camera operations used by the shot code: preview, parameters, orientation, locking and release,
 * with startPreview handing back the capturer for that preview.
 */
package com.main.common.component.shot.device;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

public interface CameraDevice {

    /**
     * Throws IOException when the preview surface cannot be attached.
     */
    PhotoCapturer startPreview(SurfaceHolder previewDisplayHolder) throws IOException;

    void lock();

    void setParameters(Camera.Parameters parameters);

    void setPreviewCallback(Camera.PreviewCallback previewCallback);

    void setDisplayOrientation(WindowManager windowManager);

    void stopPreview();

    void release();

    Camera.Parameters getParameters();

    Camera getCamera();



}
