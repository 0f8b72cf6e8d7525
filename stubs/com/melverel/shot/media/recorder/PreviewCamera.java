// Stand-in for the shot screen's camera/recorder engine (no served library gives it): one
// android.hardware.Camera shown on a SurfaceView, with flash and front/back switching.
package com.melverel.shot.media.recorder;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class PreviewCamera implements SurfaceHolder.Callback {
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private SurfaceHolder holder;
    private boolean flashOn;
    private RecordCallback.PermissionCallback permissionCallback;
    private RecordCallback.ErrorCallback errorCallback;

    public void setPermissionCallback(RecordCallback.PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    public void setErrorCallback(RecordCallback.ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCameraId(int cameraId) {
        if (cameraId >= 0 && cameraId < Camera.getNumberOfCameras()) {
            this.cameraId = cameraId;
        }
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isFrontCamera() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void startPreview(SurfaceView surfaceView) {
        startPreview(surfaceView.getHolder());
    }

    public void startPreview(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        holder.removeCallback(this);
        holder.addCallback(this);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            openAndPreview();
        }
    }

    public void stopPreview() {
        if (holder != null) {
            holder.removeCallback(this);
        }
        release();
    }

    public void restartPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    private void openAndPreview() {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                camera = null;
                if (permissionCallback != null) {
                    permissionCallback.onPermissionDenied(true);
                }
                return;
            }
        }
        try {
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            if (errorCallback != null) {
                errorCallback.onRecordError(-1);
            }
        }
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        flashOn = false;
    }

    public boolean hasFlash() {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void setFlash(boolean on) {
        if (!hasFlash()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        flashOn = on;
    }

    public void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        cameraId = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        release();
        if (holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            openAndPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openAndPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }
}
