// Stand-in for the shot screen's camera/recorder engine (no served library gives it): the photo
// capturer. Shows the camera on a SurfaceView, takes a still into an ImageView and saves it as a
// JPEG for upload.
package com.melverel.shot.media.recorder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.melverel.shot.views.MediaRecorderController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LocationServer {

    public interface UploadCallback {
        void onUploadRequest(String path);
    }

    public interface LocationCallback {
        /** The taken still is shown in place of the preview. */
        void hideIndicator();
    }

    private final Activity activity;
    private final MediaRecorderController controller;
    private final PreviewCamera previewCamera = new PreviewCamera();
    private UploadCallback uploadCallback;
    private LocationCallback locationCallback;
    private RecordCallback.ErrorCallback errorCallback;
    private byte[] pictureData;
    private boolean pictureFromFront;

    public LocationServer(Activity activity, MediaRecorderController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    public void setErrorCallback(RecordCallback.ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        previewCamera.setErrorCallback(errorCallback);
    }

    public void setPermissionCallback(RecordCallback.PermissionCallback permissionCallback) {
        previewCamera.setPermissionCallback(permissionCallback);
    }

    public void startPreview(SurfaceView surfaceView) {
        previewCamera.startPreview(surfaceView);
    }

    public void stopPreview() {
        previewCamera.stopPreview();
    }

    public void restartPreview() {
        pictureData = null;
        previewCamera.restartPreview();
    }

    public boolean isFlashUnsupported() {
        return !previewCamera.hasFlash();
    }

    public boolean isFlashOn() {
        return previewCamera.isFlashOn();
    }

    public void turnOnFlash() {
        previewCamera.setFlash(true);
    }

    public void turnOffFlash(ImageView led) {
        previewCamera.setFlash(false);
    }

    public void switchCamera() {
        previewCamera.switchCamera();
    }

    /**
     * Takes a still and shows it, turned upright, in the given view.
     */
    public void capture(final ImageView preview) {
        if (previewCamera.getCamera() == null) {
            return;
        }
        pictureFromFront = previewCamera.isFrontCamera();
        try {
            previewCamera.getCamera().takePicture(null, null, (data, camera) -> {
                pictureData = data;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(pictureFromFront ? 270 : 90);
                    preview.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                }
                preview.setVisibility(View.VISIBLE);
                if (locationCallback != null) {
                    locationCallback.hideIndicator();
                }
            });
        } catch (RuntimeException e) {
            if (errorCallback != null) {
                errorCallback.onRecordError(-1);
            }
        }
    }

    /**
     * Writes the taken still as a JPEG, upright for a portrait hold, and asks for its upload.
     */
    public void savePicture(boolean portrait) {
        if (pictureData == null) {
            return;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pictureData);
        } catch (IOException e) {
            if (errorCallback != null) {
                errorCallback.onRecordError(-1);
            }
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = portrait
                    ? (pictureFromFront ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_ROTATE_90)
                    : ExifInterface.ORIENTATION_NORMAL;
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        } catch (IOException ignored) {
            // the picture stays as the camera gave it
        }
        pictureData = null;
        if (uploadCallback != null) {
            uploadCallback.onUploadRequest(file.getAbsolutePath());
        }
    }
}
