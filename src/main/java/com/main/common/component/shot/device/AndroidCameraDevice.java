/*
 * Wraps one android.hardware.Camera behind the CameraDevice interface and forwards most calls to
 * it directly. Instances come only from open, which opens the camera by id and keeps that id for
 * looking up the sensor orientation. startPreview attaches a surface and returns a CameraCapturer
 * bound to this device. setDisplayOrientation turns the screen rotation into the display angle the
 * camera needs.
 */
package com.main.common.component.shot.device;

import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

public class AndroidCameraDevice implements CameraDevice {

    public static final CameraDevice open(int cameraId){
        return new AndroidCameraDevice(Camera.open(cameraId), cameraId);
    }

    private AndroidCameraDevice(Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }

    private Camera camera;

    private int cameraId;

    @Override
    public PhotoCapturer startPreview(SurfaceHolder previewDisplayHolder) throws IOException {
        // Checked first, so a missing surface fails with a clear message instead of failing inside
        // the camera.
        if(previewDisplayHolder == null){
            throw new NullPointerException("You cannot start preview without a preview surface");
        }
        // The display is attached before the preview starts, so the frames have a surface to go
        // to.
        camera.setPreviewDisplay(previewDisplayHolder);
        camera.startPreview();
        return new CameraCapturer(this);
    }

    @Override
    public void lock() {
        camera.lock();
    }

    @Override
    public void stopPreview() {
        camera.stopPreview();
    }

    @Override
    public void release() {
        camera.release();
    }

    @Override
    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        camera.setPreviewCallback(previewCallback);
    }

    @Override
    public void setParameters(Camera.Parameters parameters) {
        camera.setParameters(parameters);
    }

    @Override
    public Camera.Parameters getParameters() {
        return camera.getParameters();
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @Override
    public void setDisplayOrientation(final WindowManager windowManager) {

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int degrees = 0;
        // Rotations other than the four constants leave degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int rotationPlus;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera, where the sum is mirrored: orientation 270 at rotation 90 gives (270 +
            // 90) % 360 = 0, then (360 - 0) % 360 = 0.
            rotationPlus = (info.orientation + degrees) % 360;
            rotationPlus = (360 - rotationPlus) % 360;
        } else {  // back-facing
            // Back camera, where adding 360 keeps the result non-negative: orientation 90 gives 90
            // at rotation 0 and (90 - 180 + 360) % 360 = 270 at rotation 180.
            rotationPlus = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(rotationPlus);
    }
}
