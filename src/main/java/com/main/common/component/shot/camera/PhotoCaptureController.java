/*
 * Drives a still-photo flow on the android.hardware.Camera API: it opens a camera into a
 * SurfaceView, captures a JPEG, freezes the preview, and writes the picture to storage with a
 * rotation fix. openCamera either configures and starts preview at once, when parameters from
 * configureParameters are already stored, or leaves that to surfaceChanged through a lazily built
 * SurfaceHolder callback. setFlashView triggers the capture, and captureCallback keeps the bytes
 * in pictureData and notifies captureListener. savePicture later hands those bytes to
 * writePictureFile and reports savedPath. The field flashState holds a camera facing id, persisted
 * through CameraSettings, and it selects the camera, focus mode, torch availability and image
 * flip.
 */
package com.main.common.component.shot.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.log.Logger;
import com.main.common.component.shot.CameraPreviewHelper;
import com.main.common.component.shot.device.AndroidCameraDevice;
import com.main.common.component.shot.device.CameraDevice;
import com.main.common.component.shot.device.PhotoCapturer;
import com.main.common.component.shot.device.PhotoRequest;
import com.main.common.component.shot.device.PictureHandler;
import com.main.common.component.shot.utils.CameraUtils;
import com.main.common.component.shot.views.MediaRecorderController;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.ImageUtils4;
import com.main.common.utils.LogUtil;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.prefs.CameraSettings;
import com.main.life.calendar.util.DateFormatUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.StorageConfig;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class PhotoCaptureController extends BaseRecorderView {

    /**
     * Open camera, or null before openCamera, after releaseCamera, after toggleFlash releases it,
     * or after an open failure.
     */
    CameraDevice cameraWrapper = null;
    /**
     * Parameters last built by configureParameters; when non-null, openCamera and toggleTorch
     * apply them directly instead of waiting for surfaceChanged.
     */
    Camera.Parameters cameraParameters;
    /**
     * Returned by startPreview and needed by setFlashView to take a picture; releaseCamera clears
     * it.
     */
    PhotoCapturer captureSession = null;
    protected SurfaceHolder surfaceHolder;
    /**
     * Guards surfaceChanged so preview is started only once per camera session; releaseCamera
     * resets it.
     */
    boolean previewStarted = false;
    private boolean keepParameters = true;
    private SurfaceHolder.Callback surfaceCallback;
    /**
     * Holds a camera facing id, loaded and stored through CameraSettings' flash state; the default
     * selects the back camera.
     */
    private int flashState = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set when openCamera fails; while true, releaseCamera does nothing.
     */
    private boolean hasError;
    /**
     * Path of the file writePictureFile last targeted, passed to photoSavedListener.
     */
    private String savedPath;
    /**
     * JPEG bytes of the last capture, cleared by restartPreview; savePicture does nothing while it
     * is null.
     */
    byte[] pictureData;
    /**
     * While this view is visible, surfaceDestroyed keeps the camera open.
     */
    ImageView previewImage;
    CaptureListener captureListener;
    PhotoSavedListener photoSavedListener;

    public PhotoCaptureController(Activity activity, MediaRecorderController recorderController) {
        super(activity, recorderController);
    }

    /**
     * Runs after a capture: it draws the surface view into a screen-sized bitmap, makes
     * previewImage visible with its image cleared, and sets the recorder controller's state to 1.
     * The visible previewImage is what stops surfaceDestroyed from releasing the camera while the
     * shot is shown.
     */
    final void takeScreenshot() {
        Bitmap bmp = Bitmap.createBitmap(CommonUtils.getScreenWidth(activity), CommonUtils.getScreenHeight(activity),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);
        surfaceView.draw(canvas);

        if (previewImage != null) {
            previewImage.setVisibility(View.VISIBLE);
            previewImage.setImageBitmap(null);

        }

        recorderController.setState(1);
    }

    /**
     * Opens the camera at index if none is open, then sets the display orientation and keeps the
     * screen on. With stored parameters it reconfigures and starts preview immediately; otherwise
     * preview waits for the surface callback. Any exception shows a toast, releases and nulls the
     * camera, reports a camera error to stateListener and sets hasError.
     */
    protected void openCamera(int index) {
        try {
            if (surfaceView != null) {
                surfaceHolder = surfaceView.getHolder();

                if (cameraWrapper == null) {
                    cameraWrapper = AndroidCameraDevice.open(index);
                    hasError = false;
                }
                WindowManager winMan = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

                int[] dims = getDisplaySize();
                cameraWrapper.setDisplayOrientation(winMan);

                surfaceHolder.setKeepScreenOn(true);

                if (null != cameraParameters) {
                    try {
                        Camera.Parameters parameters = configureParameters(surfaceHolder, 0, dims[0], dims[1]);
                        // The view is resized to the preview size before the parameters are
                        // applied and preview begins.
                        notifyPreviewSize(parameters.getPreviewSize());

                        cameraWrapper.setParameters(parameters);
                        captureSession = cameraWrapper.startPreview(surfaceHolder);
                        previewStarted = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    createSurfaceCallback(false);
                    surfaceHolder.addCallback(surfaceCallback);
                }
            } else {
                // Without a view, the layout's preview view is looked up and the method recurses
                // once with it set, taking the branch above.
                surfaceView = activity.findViewById(R.id.shot_preview);
                surfaceView.setFocusable(true);
                surfaceView.setBackgroundColor(40);
                openCamera(index);
            }
        } catch (Exception e) {
            ToastUtils.show(activity, activity.getString(R.string.msg_camera_framework_bug), 2);

            if (cameraWrapper != null) {
                try {
                    cameraWrapper.release();
                } catch (Exception releaseError) {
                    releaseError.printStackTrace();
                }
                cameraWrapper = null;
            }

            if (stateListener != null) {
                stateListener.onRecordError(true);
            }
            hasError = true;
        }
    }
    
    /**
     * Opens whichever camera the stored setting names; any value other than the back id opens the
     * front camera.
     */
    public void attachPreview(SurfaceView preview) {
        surfaceView = preview;
        flashState = CameraSettings.getFlashState(activity);
        openCamera(flashState == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * True when the front camera is selected, since flashState holds the facing id.
     */
    public boolean isFlashEnabled() {
        return flashState != Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * Switches between the back and front cameras. It needs at least two cameras and an open one,
     * releases that camera, and nulls surfaceView so openCamera looks the layout view up again. It
     * then persists the new facing and reopens. The toggle view is disabled with the grey icon on
     * the front camera and re-enabled on the back camera.
     */
    public void toggleFlash(ImageView flashToggler) {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }

        if (cameraWrapper == null) {
            return;
        }

        try {
            cameraWrapper.stopPreview();
            cameraWrapper.setPreviewCallback(null);
            cameraWrapper.lock();
            cameraWrapper.release();
            surfaceView.clearFocus();
            surfaceView.clearAnimation();
            surfaceView = null;
        } catch (Exception e) {
            Logger.error("Yixia", "stopPreview...");
        }

        // Nulled even if the release threw, so openCamera opens a new camera.
        cameraWrapper = null;

        if (flashState == Camera.CameraInfo.CAMERA_FACING_BACK) {
            CameraSettings.setFlashState(activity, flashState = Camera.CameraInfo.CAMERA_FACING_FRONT);
            flashToggler.setEnabled(false);
            flashToggler.setImageResource(R.mipmap.lifetime_nav_bar_flash_off_hui);
            openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            CameraSettings.setFlashState(activity, flashState = Camera.CameraInfo.CAMERA_FACING_BACK);
            flashToggler.setEnabled(true);
            flashToggler.setImageResource(R.mipmap.lifetime_nav_bar_flash_off);
            openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
    }

    /**
     * Builds the surface callback once and reuses it until releaseCamera clears it, so flashOn is
     * taken only from the call that built it.
     */
    private SurfaceHolder.Callback createSurfaceCallback(final boolean flashOn) {
        if (null == surfaceCallback) {
            surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    Logger.debug("bin", "shot picture surfaceChanged mEasyCamera=" + (cameraWrapper != null));

                    // finishListener is notified on every surface change, before the preview
                    // check.
                    if (null != finishListener) {
                        finishListener.onFinish();
                    }

                    // Preview starts only on the first change per session; previewStarted is set
                    // even if starting failed, so later changes do not retry.
                    if (!previewStarted) {
                        if (cameraWrapper != null) {
                            try {
                                int[] dims = getDisplaySize();
                                Camera.Parameters parameters = configureParameters(holder, format, dims[0], dims[1]);
                                notifyPreviewSize(parameters.getPreviewSize());

                                if (flashOn) {
                                    // configureParameters returned cameraParameters itself, so the
                                    // flash mode set here is applied by the next line.
                                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                                }

                                cameraWrapper.setParameters(cameraParameters);
                                captureSession = cameraWrapper.startPreview(holder);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            previewStarted = true;
                        }
                    }
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // camera preview is started in surfaceChanged
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // release the camera unless a captured picture is being shown
                    if (previewImage == null || previewImage.getVisibility() != View.VISIBLE) {
                        releaseCamera();
                    }
                }
            };
        }
        return surfaceCallback;
    }

    public void release() {
        releaseCamera();
    }

    /**
     * Stops and releases the camera and clears the session state so the next openCamera starts
     * over; it is skipped when no camera is open or after an open error.
     */
    public void releaseCamera() {
        if (null != cameraWrapper && !hasError) {
            // release camera resources if it wasn't already released
            cameraWrapper.stopPreview();
            cameraWrapper.release();
            surfaceHolder.removeCallback(surfaceCallback);
            cameraWrapper = null;
            previewStarted = false;
            captureSession = null;
            surfaceHolder = null;

            // When keepParameters is true, the stored parameters are dropped so the next
            // openCamera defers preview to surfaceChanged; the flag is reset to true afterwards.
            if (keepParameters) {
                cameraParameters = null;
            }

            keepParameters = true;
            // Cleared so createSurfaceCallback builds a fresh callback next time.
            surfaceCallback = null;
        }
    }

    /**
     * Reads fresh parameters from the open camera and tunes them: continuous-picture focus on the
     * back camera when supported, JPEG at quality 100, and preview and picture sizes chosen by
     * CameraUtils.findClosestCameraSize against the screen size. The result is stored in
     * cameraParameters and returned as that same object. With no open camera it returns the stored
     * parameters unchanged, so it needs an earlier successful call.
     */
    public Camera.Parameters configureParameters(SurfaceHolder holder, int format, int screenWidth, int screenHeight) {

        if (null != cameraWrapper) {
            cameraParameters = cameraWrapper.getParameters();
            List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
            List<Camera.Size> pictureSizes = cameraParameters.getSupportedPictureSizes();

            if (flashState == Camera.CameraInfo.CAMERA_FACING_BACK) {
                List<String> focusModes = cameraParameters.getSupportedFocusModes();
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            cameraParameters.setPictureFormat(ImageFormat.JPEG);
            cameraParameters.setJpegQuality(100);
            //让相机预览图片的比例符合屏幕比例
            Camera.Size previewSize = CameraUtils.findClosestCameraSize(previewSizes, screenWidth, screenHeight);
            cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
            float faspectRatio = (float) screenWidth / screenHeight;
            int w = previewSize.width;
            int h = previewSize.height;
            Logger.log("picture getParameters 设置的图片预览尺寸 width=" + w + " ,height=" + h + " ,rate=" + faspectRatio);
            //寻找与屏幕比例最接近的图片尺寸
            if (pictureSizes.size() > 0) {
                Camera.Size pictureSize = CameraUtils.findClosestCameraSize(pictureSizes, screenWidth, screenHeight);
                Logger.log("picture getParameters 设置的图片尺寸 width=" + pictureSize.width + " ,height=" + pictureSize.height
                        + " ,rate=" + faspectRatio);
                cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
            } else {
                cameraParameters.setPictureSize(CommonUtils.getScreenWidth(activity), CommonUtils.getScreenHeight(activity));
            }

        }
        // Logs the sizes now held in the stored parameters, for both the fresh and the reused
        // case.
        int w = cameraParameters.getPreviewSize().width;
        int h = cameraParameters.getPreviewSize().height;
        float faspectRatio = (float) screenWidth / screenHeight;
        Logger.log("picture getParameters 生成的图片预览尺寸 width=" + w + " ,height=" + h + " ,rate=" + faspectRatio);
        Logger.log("picture getParameters 生成的图片尺寸 width=" + cameraParameters.getPictureSize().width + " ,height=" + cameraParameters
                .getPictureSize().height
                + " ,rate=" + faspectRatio);
        return cameraParameters;
    }

    /**
     * Stores the image view used to show the shot and asks the capture session for a JPEG
     * delivered to captureCallback. Without a started preview captureSession is null, and that
     * failure, like any other, is reported as a camera error to stateListener.
     */
    public void setFlashView(ImageView preview) {
        previewImage = preview;
        try {
            captureSession.capture(PhotoRequest.create().setJpegHandler(captureCallback));
        } catch (Exception e) {
            if (stateListener != null) {
                stateListener.onRecordError(true);
            }
        }
    }

    /**
     * Keeps the JPEG bytes, freezes the preview and shows previewImage, then waits one second on
     * the calling thread before notifying captureListener.
     */
    PictureHandler captureCallback = new PictureHandler() {
        @Override
        public void onPictureData(byte[] data, PhotoCapturer capturer) {
            pictureData = data;
            // Preview is stopped before previewImage becomes visible; restartPreview resumes it.
            cameraWrapper.stopPreview();
            takeScreenshot();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (null != captureListener) {
                captureListener.onCapture();
            }
        }
    };

    /**
     * Flash state that toggleTorch writes into the stored parameters.
     */
    private boolean flashOn = false;

    /**
     * Flips the back camera's flash between on and off based on its current mode. It returns
     * without change on the front camera, when the camera reports no flash mode, or when the flash
     * icon is missing from the layout. Modes other than on and off leave flashOn as it was. The
     * new mode is applied with a preview restart, or, without stored parameters, by the surface
     * callback.
     */
    public void toggleTorch() {
        String flashMode = cameraWrapper.getParameters().getFlashMode();

        if (TextUtils.isEmpty(flashMode) || flashState == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return;
        }

        ImageView mFlashView = activity.findViewById(R.id.record_camera_led);

        if (mFlashView == null) {
            return;
        }

        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            flashOn = true;
            mFlashView.setImageResource(R.mipmap.lifetime_nav_bar_flash_on);
            Toast.makeText(activity, activity.getString(R.string.toast_open_flash_light), Toast.LENGTH_SHORT).show();
        } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
            flashOn = false;
            mFlashView.setImageResource(R.mipmap.lifetime_nav_bar_flash_off);
            Toast.makeText(activity, activity.getString(R.string.toast_close_flash_light), Toast.LENGTH_SHORT).show();
        }

        surfaceHolder.setKeepScreenOn(true);
        WindowManager winMan = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        cameraWrapper.setDisplayOrientation(winMan);

        surfaceHolder.setKeepScreenOn(true);

        if (null != cameraParameters) {
            try {
                cameraParameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
                cameraWrapper.setParameters(cameraParameters);
                captureSession = cameraWrapper.startPreview(surfaceHolder);
                previewStarted = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            createSurfaceCallback(true);
            surfaceHolder.addCallback(surfaceCallback);
        }
    }

    public void setCaptureListener(CaptureListener l) {
        captureListener = l;
    }

    public void setPhotoSavedListener(PhotoSavedListener l) {
        this.photoSavedListener = l;
    }

    public byte[] getPictureData() {
        return pictureData;
    }

    /**
     * Drops the captured bytes and restarts preview on the current holder; captureSession keeps
     * the session from the earlier startPreview.
     */
    public void restartPreview() {
        pictureData = null;
        PhotoRequest.create().setRestartPreview(true);
        try {
            cameraWrapper.startPreview(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes pictureData, if a shot was taken, and reports savedPath to photoSavedListener only on
     * success.
     */
    public void savePicture(final boolean screenCapture, final int orientation) {
        if (pictureData != null) {
            boolean result = writePictureFile(pictureData, screenCapture, orientation);
            LogUtil.log(7, "是否成功保存在SD卡中 savePicture=" + result);
            if (result && null != photoSavedListener) {
                photoSavedListener.onPhotoSaved(savedPath);
            }
        }
    }

    /**
     * 保存照片到SD上
     *
     * @param pictureData
     */
    public Boolean writePictureFile(byte[] pictureData, boolean screenCapture, int orientation) {
        // Files go into a per-day folder under StorageConfig.recordPath and are named img plus a
        // compact timestamp; savedPath is set before writing, so it holds the target even when the
        // save fails.
        File pictureFolder = new File(StorageConfig.recordPath + DateTimeUtils.formatChineseDate(System.currentTimeMillis()));

        if (!pictureFolder.exists()) {
            pictureFolder.mkdirs();
        }
        String fileName = "img" + DateFormatUtils.formatCompactDateTime(new Date()) + ".jpg";
        savedPath = pictureFolder + File.separator + fileName;
        // A screen capture is rotated by computeDisplayRotation; otherwise orientation 1 rotates
        // by 180 and any other value by 0. The facing id is passed to
        // ImageUtils4.saveFlippedRotatedImage together with the rotation.
        int cameraFacing = flashState == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;

        return screenCapture ? ImageUtils4.saveFlippedRotatedImage(cameraFacing, savedPath, pictureData,
                computeDisplayRotation(activity.getWindowManager())) : ImageUtils4.saveFlippedRotatedImage(cameraFacing,
                savedPath, pictureData, getOrientationOffset(orientation));
    }

    /**
     * Combines the camera's mounting orientation with the display rotation in degrees: front
     * cameras add the two, back cameras subtract, both modulo 360. For a back camera mounted at 90
     * with the display at ROTATION_90, (90 - 90 + 360) % 360 gives 0; a front camera at 270 with
     * ROTATION_90 gives (270 + 90) % 360 = 0. An unmatched rotation value counts as 0.
     */
    public int computeDisplayRotation(WindowManager wm) {
        int rotation = 0;

        int cameraId = flashState == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;

        Camera.CameraInfo cameraData = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraData);

        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }

        final int result;
        if (cameraData.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraData.orientation + rotation) % 360;
        } else { // back-facing
            result = (cameraData.orientation - rotation + 360) % 360;
        }
        Logger.debug("bin", "alignCameraAndVerticalOrientation result=" + result);
        return result;
    }

    /**
     * Passes the chosen preview size and the surface view to CameraPreviewHelper.
     */
    private void notifyPreviewSize(Camera.Size preview) {
        CameraPreviewHelper.setPreviewSize(activity, surfaceView, preview);
    }

    /**
     * Screen width and height in pixels from the display metrics, in that order.
     */
    final int[] getDisplaySize() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Maps orientation value 1 to a 180-degree rotation and every other value to 0.
     */
    private int getOrientationOffset(int currentOrientation) {
        if (currentOrientation == 1) {
            return 180;
        }
        return 0;
    }
}
