/*
 * Runs a custom camera screen that previews, captures and shows a still photo, uploads it, and
 * launches the video and voice recording screens. onResume opens the camera through startPreview.
 * If parameters from an earlier session survive, the preview starts at once; otherwise a
 * SurfaceHolder callback runs setupCamera once the surface has a size. A shutter press delivers
 * the JPEG to pictureCallback, which freezes the preview, shows the rotated image and, one second
 * later, switches to preview mode, where saving writes the file and passes it to
 * ShotUploader.upload. onPause, onDestroy and surface destruction all go through stopPreview,
 * which releases the camera, and the resetParams flag decides whether cameraParameters outlive
 * that release.
 */
package com.melverel.shot.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.Base.MVP.BaseMvpFragment;
import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.service.AppConfig;
import com.oblefen.androidclient.transfer.activity.TransferActivity;
import com.oblefen.androidclient.transfer.controller.TransferController;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.TimeUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.yywHome.view.ActionSheetDialog;
import com.melverel.calendar.activity.RecordActivity;
import com.melverel.calendar.util.CalendarDateUtils;
import com.melverel.common.io.FileSaver;
import com.melverel.shot.CameraSupport;
import com.melverel.shot.ShotUploader;
import com.melverel.shot.camera.ActivityTracker;
import com.melverel.shot.camera.CameraHelper;
import com.melverel.shot.camera.CameraSizeFinder;
import com.melverel.shot.camera.DisplayUtils;
import com.melverel.shot.event.ShotDiscarder;
import com.melverel.shot.model.MediaRecorderConfig;
import com.melverel.shot.util.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * 自定义拍照界面
 */
public class ShotTakePictureFragment extends BaseMvpFragment {
    /**
     * Filled by showPreviewImage and hidden again by resetCapture.
     */
    @BindView(R.id.preview_iv)
    ImageView preview_iv;//预览图片

    @BindView(R.id.delete)
    ImageButton delete;//返回

    /**
     * Shown only once uploadReady is true, either because uploads already existed at startup or
     * after a ShotUploader event.
     */
    @BindView(R.id.upload_img)
    View uploadImg;//查看上传文件

    @BindView(R.id.flash)
    ImageButton flash;//闪光灯

    @BindView(R.id.changeCamera)
    ImageButton changeCamera;//相机切换

    @BindView(R.id.take_pic)
    TextView takePic;

    /**
     * 录制视频
     */
    @BindView(R.id.record_video)
    TextView recordVideo;

    /**
     * saveImg and backToShot appear only in preview mode, after a photo has been taken.
     */
    @BindView(R.id.save_img)
    ImageButton saveImg;

    @BindView(R.id.back_btn)
    ImageButton backToShot;

    @BindView(R.id.record_voice)
    TextView recordVoice;
    /**
     * Obtained in onActivityCreated and used only to learn whether uploads already exist.
     */
    private TransferController uploader;

    /**
     * switchCamera sets this to null so that startPreview looks the view up again by id.
     */
    private SurfaceView surfaceView;
    private CameraHelper cameraHelper = null;
    /**
     * Used by the shutter button; it is null before the preview starts and after stopPreview.
     */
    private CameraHelper.PreviewHandle previewHandle = null;
    /**
     * Makes the surface callback run camera setup only once per camera session; stopPreview clears
     * it.
     */
    private boolean previewStarted = false;
    private SurfaceHolder surfaceHolder;
    /**
     * When false, the next stopPreview keeps cameraParameters, so returning from another screen
     * restarts the preview without waiting for surfaceChanged; stopPreview then sets the flag back
     * to true.
     */
    private boolean resetParams = true;
    /**
     * switchCamera flips this after reopening, and toggleFlash and showPreviewImage read it.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean flashOn = false;
    /**
     * Non-null once setupCamera has run; while it is set, startPreview skips the surface callback.
     */
    private Camera.Parameters cameraParameters;
    /**
     * JPEG bytes of the last shot, or null when no photo is pending.
     */
    private byte[] pictureData;
    /**
     * Passed on to the upload, voice and video screens; it is read from the arguments or the saved
     * state and saved again in onSaveInstanceState.
     */
    private String fileSignature;
    private boolean uploadReady;
    /**
     * Set when opening the camera throws; it keeps the controls hidden on resume, turns
     * stopPreview into a no-op, and sends the video button to the permission request.
     */
    private boolean cameraFailed;
    /**
     * Set by updateOrientation; decides how savePicture writes the file.
     */
    private boolean portrait;
    private OrientationEventListener orientationListener;

    /**
     * Called after a camera failure, so the capture controls and the preview surface disappear.
     */
    private void hideControls() {
        delete.setVisibility(View.GONE);
        uploadImg.setVisibility(View.GONE);
        flash.setVisibility(View.GONE);
        changeCamera.setVisibility(View.GONE);
        takePic.setVisibility(View.INVISIBLE);
        surfaceView.setVisibility(View.GONE);
    }

    private SurfaceHolder.Callback surfaceCallback;

    /**
     * Runs when a capture completes: the JPEG is kept for saving and later redisplay, and the live
     * preview is stopped so the still image stays on screen.
     */
    CameraHelper.PictureCallback pictureCallback = new CameraHelper.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, CameraHelper.PreviewHandle handle) {
            pictureData = data;
            //停止预览
            cameraHelper.stopPreview();
            showPreviewImage();
            //暂停一秒种
            // The save and back buttons are shown one second later, without blocking the thread.
            preview_iv.postDelayed(() -> setPreviewMode(true), 1000);
        }

    };

    /**
     * 切换相机摄像头
     */
    private void switchCamera() {
        // With fewer than two cameras, or with no open camera, the call does nothing.
        if (Camera.getNumberOfCameras() >= 2) {//前置后置都支持的情况下
            if (null == cameraHelper) {
                return;
            }

            // Teardown errors are only logged; cameraHelper is dropped either way, so startPreview
            // opens a fresh camera with the new facing.
            try {
                // 首先清理当前的 摄像环境
                cameraHelper.stopPreview();
                cameraHelper.setPreviewCallback((Camera.PreviewCallback) null);
                cameraHelper.lock();
                cameraHelper.release();
                surfaceView.clearFocus();
                surfaceView.clearAnimation();
                // Clearing surfaceView makes startPreview find the view again and then call itself
                // once with it.
                surfaceView = null;
            } catch (Exception e) {
                Log.e("Yixia", "stopPreview...");
            }
            cameraHelper = null;
            // 切换摄像头
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // The new lens is passed as an argument, and the facing field is switched after
                // startPreview returns, whether or not the camera opened.
                startPreview(Camera.CameraInfo.CAMERA_FACING_FRONT);
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } else {
                startPreview(Camera.CameraInfo.CAMERA_FACING_BACK);
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
        }
    }

    private void toggleFlash() {
        // The mode is read from the camera itself, not from cameraParameters; a camera without a
        // flash reports no mode, and the toggle stops here.
        Camera.Parameters cp = cameraHelper.getParameters();
        String flashMode = cp.getFlashMode();
        if (TextUtils.isEmpty(flashMode)) {
            return;
        }

        // The front lens is never toggled.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return;
        }

        // Only off and on are swapped; any other mode leaves flashOn unchanged, and its current
        // value is still reapplied below.
        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            flashOn = true;
            flash.setImageResource(R.mipmap.lifetime_nav_bar_flash_on);
            ToastUtils.show(getActivity(), R.string.toast_open_flash_light);
        } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
            flashOn = false;
            flash.setImageResource(R.mipmap.lifetime_nav_bar_flash_off);
            ToastUtils.show(getActivity(), R.string.toast_close_flash_light);
        }

        surfaceHolder.setKeepScreenOn(true);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        cameraHelper.setDisplayOrientation(wm);
        CameraSizeFinder.screenRatio = DisplayUtils.getScreenRatio(getActivity());
        surfaceHolder.setKeepScreenOn(true);
        // With parameters from an earlier setup, the flash mode is applied and the preview
        // restarts at once; otherwise setup waits for surfaceChanged, with switchFlash set so that
        // it forces FLASH_MODE_ON.
        if (cameraParameters != null) {
            try {
                cameraParameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_ON
                        : Camera.Parameters.FLASH_MODE_OFF);
                cameraHelper.setParameters(cameraParameters);
                previewHandle = cameraHelper.startPreview(surfaceHolder);
                previewStarted = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            createSurfaceCallback(true);
            surfaceHolder.addCallback(surfaceCallback);
        }
    }

    /**
     * 开启预览
     */
    protected void startPreview(int cameraFacing) {
        try {
            // The parameter shadows the cameraFacing field; only this argument chooses the lens
            // opened here.
            if (surfaceView != null) {
                surfaceHolder = surfaceView.getHolder();
                // An already open camera is reused, so a caller that wants another lens must
                // release it and null cameraHelper first, as switchCamera does.
                if (cameraHelper == null) {
                    cameraHelper = ActivityTracker.open(cameraFacing);
                }
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                cameraHelper.setDisplayOrientation(wm);
                CameraSizeFinder.screenRatio = DisplayUtils.getScreenRatio(getActivity());
                surfaceHolder.setKeepScreenOn(true);
                // Parameters kept from an earlier session (see resetParams) let the preview start
                // on the current holder; otherwise the callback runs setupCamera once the surface
                // reports its size.
                if (cameraParameters != null) {
                    try {
                        previewHandle = cameraHelper.startPreview(surfaceHolder);
                        previewStarted = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    createSurfaceCallback(false);
                    surfaceHolder.addCallback(surfaceCallback);
                }
            } else {
                // On the first call the surface is looked up, and the method then calls itself
                // once; that second call takes the branch above because surfaceView is now set.
                surfaceView = (SurfaceView) getView().findViewById(R.id.shot_surface);
                surfaceView.setFocusable(true);
                surfaceView.setBackgroundColor(40);
                startPreview(cameraFacing);
            }
        } catch (Exception e) {
            // The camera could not be opened: warn the user and disable the capture controls
            ToastUtils.showText(getActivity(), getString(R.string.msg_camera_framework_bug));
            hideControls();
            cameraFailed = true;
        }
    }

    private void updateOrientation(int orientation) {
        // Example: 30 or 180 degrees gives portrait, while 90 or 270 gives landscape; -1, which
        // OrientationEventListener reports when the device lies flat, matches neither branch and
        // keeps the last value.
        if (orientation >= 0 && orientation <= 45 || orientation >= 315 || orientation >= 135 && orientation <= 225) {
            portrait = true;
        } else if (orientation > 45 && orientation < 135 || orientation > 225 && orientation < 315) {
            portrait = false;
        }
    }

    /**
     * This screen uses no presenter, so createPresenter returns null.
     */
    @Override
    protected boolean usePresenter() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Written by the orientation listener created in onActivityCreated.
     */
    private int rotation;

    /**
     * The callback is built only when none exists, so switchFlash is fixed when it is created;
     * stopPreview clears the field, so the next session builds a new callback with its own flag.
     */
    private SurfaceHolder.Callback createSurfaceCallback(final boolean switchFlash) {
        if (null == surfaceCallback) {
            surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    LogUtils.debug("surfaceChanged");
                    // Acts only on the first size change after the camera opened; previewStarted
                    // is set even when setup throws, so later changes do not retry until
                    // stopPreview resets it.
                    if (!previewStarted && cameraHelper != null) {
                        try {
                            // 需要执行可能会出发surfaceChanged
                            holder.setFixedSize(width, height);
                            setupCamera(holder, format, width, height);
                            // switchFlash is true only when toggleFlash registered the callback
                            // before any parameters existed.
                            if (switchFlash)
                                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                            cameraHelper.setParameters(cameraParameters);
                            previewHandle = cameraHelper.startPreview(holder);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        previewStarted = true;
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Losing the surface releases the camera, the same as onPause.
                    stopPreview();
                }
            };
        }
        return surfaceCallback;
    }
    /**
     * 设置相机参数,主要是预览尺寸
     */
    public Camera.Parameters setupCamera(SurfaceHolder holder, int format, int width, int height) {
        // With no open camera, the previous cameraParameters are returned unchanged, and they may
        // be null.
        if (cameraHelper != null) {
            cameraParameters = cameraHelper.getParameters();
            List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
            List<String> focusModes = cameraParameters.getSupportedFocusModes();
            // Continuous picture focus is set only if the camera lists it; otherwise the default
            // focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            cameraParameters.setPictureFormat(ImageFormat.JPEG);
            cameraParameters.setJpegQuality(100);
            // 选择一个最合适的预览尺寸
            Camera.Size previewSize = CameraSizeFinder.getInstance().getPreviewSize(previewSizes, width);
            // CameraSizeFinder picks both the preview size and the picture size from the surface
            // width passed to surfaceChanged.
            cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
            List<Camera.Size> pictureList = cameraParameters.getSupportedPictureSizes();
            // If the camera lists no picture sizes, the screen width and height are used instead.
            if (pictureList != null && pictureList.size() > 0) {
                Camera.Size pictureSize = CameraSizeFinder.getInstance().getPictureSize(pictureList, width);
                cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
            } else {
                cameraParameters.setPictureSize(NetworkUtils3.getScreenWidth(getActivity()),
                        NetworkUtils3.getScreenHeight(getActivity()));
            }
        }
        return cameraParameters;
    }


    /**
     * Set by savePicture and read by doSave when the file is uploaded.
     */
    public String photoPath;

    public Boolean savePicture(byte[] data) {
        // The folder under AppConfig.rootPath is named by TimeUtils.formatDate of the current
        // time, and mkdirs creates any missing parents.
        File root = new File(AppConfig.rootPath + TimeUtils.formatDate(new Date().getTime()));
        if (!root.exists()) {
            root.mkdirs();
        }
        String name = "img" + CalendarDateUtils.formatDateTime(new Date()) + ".jpg";
        photoPath = root + File.separator + name;
        Boolean result;
        // Portrait shots go through FileSaver.writeImage with its flag set; landscape bytes are
        // written unchanged.
        if (portrait) {
            result = FileSaver.writeImage(photoPath, data, true);
        } else {
            result = FileSaver.writeFile(new File(photoPath), data);
        }
        return result;
    }

    @OnClick({R.id.upload_img, R.id.back_btn, R.id.delete, R.id.flash, R.id.changeCamera, R.id.take_pic,
            R.id.record_video, R.id.save_img, R.id.record_voice})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.upload_img://查看上传
                // resetParams is cleared before opening another screen, so the pause this causes
                // keeps cameraParameters and onResume can restart the preview directly.
                resetParams = false;
                TransferActivity.launchUpload(getActivity());
                break;
            case R.id.back_btn://返回上一次拍摄
                resetCapture();
                break;
            case R.id.delete://取消拍摄
                // While a captured photo is on screen, leaving first asks for confirmation.
                if (previewing)
                    confirmExit();
                else
                    getActivity().finish();
                break;
            case R.id.flash://闪光灯
                toggleFlash();
                break;
            case R.id.changeCamera://切换前置和后置摄像头
                switchCamera();
                break;
            case R.id.record_voice://语音备忘录
                // Taps that ClickUtils.isFastClick(1000) reports as too fast are ignored.
                if (!ClickUtils.isFastClick(1000)) {
                    resetParams = false;
                    // Voice recording needs only the microphone permission; the screen opens at
                    // once, or from the grant callback.
                    if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                        RecordActivity.launch(getActivity(), fileSignature);
                    } else {
                        requestPermission(Manifest.permission.RECORD_AUDIO, getResources().getString(R.string.permission_microphone_message), new PermissionRequest.PermissionListener() {
                            @Override
                            public boolean onPermissionGranted(PermissionRequest request, String permission, int what, int requestCode, boolean tip) {
                                RecordActivity.launch(getActivity(), fileSignature);
                                return true;
                            }

                            @Override
                            public boolean onPermissionDenied(PermissionRequest request, String permission, int what, int requestCode) {
                                return false;
                            }
                        });
                    }
                }
                break;
            case R.id.take_pic://拍照
                try {
                    // If the preview never started, previewHandle is null, and the resulting
                    // exception shows the same camera error toast.
                    previewHandle.takePicture(CameraHelper.Manager.getInstance().withCallback(pictureCallback));
                } catch (Exception e) {
                    ToastUtils.show(getActivity(), R.string.scan_card_camera_error);
                }
                break;
            case R.id.record_video://录制视频
                if (!ClickUtils.isFastClick(1000)) {
                    resetParams = false;
                    // Recording starts directly only when the microphone permission is held and
                    // the camera works; otherwise both permissions are requested in turn.
                    if (hasPermission(Manifest.permission.RECORD_AUDIO) && ((!cameraFailed))) {
                        startRecording(view);
                    } else {
                        requestCameraPermission(view);
                    }
                }
                break;
            case R.id.save_img://保存图片
                // A network is required, because the photo is uploaded right after it is written.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNoNetwork(getActivity());
                    return;
                }
                // Nothing happens when there is no captured photo or when savePicture reports
                // failure.
                if (pictureData != null) {
                    if (savePicture(pictureData)) {
                        confirmSave();
                    }
                }
                break;
        }
    }

    /**
     * Returns to live capture: the pending photo is dropped, the capture manager is marked ready,
     * and the preview restarts on the holder kept from the current session.
     */
    private void resetCapture() {
        pictureData = null;
        CameraHelper.Manager.getInstance().setReady(true);
        setPreviewMode(false);
        preview_iv.setVisibility(View.GONE);
        try {
            cameraHelper.startPreview(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void confirmSave() {
        // The prompt appears only off Wi-Fi, and only when the mobile-upload prompt setting is on;
        // picking an item in the sheet saves the photo.
        if (!NetworkUtils.isWifi(getActivity()) && AppSettings.getInstance().isMobileUploadPromptEnabled()) {
            // 移动网络
            ActionSheetDialog.DialogType type = ActionSheetDialog.DialogType.upload;
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity());
            actionSheetDialog.setup(type, (bottomMenuFromIcon, i) -> {
                doSave();
            }, null);
            actionSheetDialog.show();
        } else {
            doSave();
        }
    }

    private void doSave() {
        // After the file is handed to ShotUploader, the screen goes straight back to live capture.
        ShotUploader.upload(2, photoPath, fileSignature);
        resetCapture();
    }

    private void requestCameraPermission(final View view) {
        // The camera permission is asked first and, once it is granted, the microphone permission;
        // recording starts only when both are granted.
        PermissionRequest permissionRequest = new PermissionRequest(getActivity());
        permissionRequest.addPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera_message));
        permissionRequest.setListener(new PermissionRequest.PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String permission, int what, int requestCode, boolean tip) {
                requestPermission(Manifest.permission.RECORD_AUDIO, getResources().getString(R.string.permission_microphone_message),
                        new PermissionRequest.PermissionListener() {
                            @Override
                            public boolean onPermissionGranted(PermissionRequest request, String permission, int what, int requestCode, boolean tip) {
                                startRecording(view);
                                return true;
                            }

                            @Override
                            public boolean onPermissionDenied(PermissionRequest request, String permission, int what, int requestCode) {
                                return false;
                            }
                        });
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String permission, int what, int requestCode) {
                return false;
            }
        });
        permissionRequest.request();
    }

    public void startRecording(View view) {
        // The maximum duration is given as 10 * 1000 = 10000 and the minimum as 1500; width and
        // height come from the screen, and the output folder is named by the current date.
        MediaRecorderConfig config = new MediaRecorderConfig.Builder()
                .setWithAudio(false)
                .setHeight(ScreenUtils.getScreenHeight(getActivity()))
                .setWidth(ScreenUtils.getScreenWidth(getActivity()))
                .setMaxDuration(10 * 1000)
                .setFrameRate(20)
                .setAudioChannels(8)
                .setCameraId(1)
                .setMinDuration(1500)
                .setOutputPath(TimeUtils.formatDate(new Date().getTime()))
                .setThumbPath(AppConfig.rootPath)
                .build();
        // The launcher carries fileSignature and the config to MediaRecorderActivity.
        new ShotLauncher.Launcher(getActivity())
                .setSignature(fileSignature).setConfig(config).launch(MediaRecorderActivity.class);
    }

    private void confirmExit() {
        // Confirming finishes the host activity; cancel only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.calendar_finish_recording)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    getActivity().finish();
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * True while a captured photo is displayed; delete and onResume both read it.
     */
    private boolean previewing;

    /**
     * The two modes show opposite sets of controls: on shows only save and back, and off restores
     * the capture controls.
     */
    private void setPreviewMode(boolean on) {
        previewing = on;
        if (on) {
            uploadImg.setVisibility(View.GONE);
            flash.setVisibility(View.GONE);
            saveImg.setVisibility(View.VISIBLE);
            backToShot.setVisibility(View.VISIBLE);
            changeCamera.setVisibility(View.GONE);
            recordVoice.setVisibility(View.GONE);
            takePic.setVisibility(View.GONE);
            recordVideo.setVisibility(View.GONE);
        } else {
            // The upload button depends on uploadReady, and the camera switch on a front camera
            // being present.
            uploadImg.setVisibility(uploadReady ? View.VISIBLE : View.GONE);
            flash.setVisibility(View.VISIBLE);
            saveImg.setVisibility(View.GONE);
            backToShot.setVisibility(View.GONE);
            changeCamera.setVisibility(CameraSupport.hasFrontCamera() ? View.VISIBLE : View.GONE);
            recordVoice.setVisibility(View.VISIBLE);
            takePic.setVisibility(View.VISIBLE);
            recordVideo.setVisibility(View.VISIBLE);
        }
    }

    private void showPreviewImage() {
        // pictureData must be non-null here; pictureCallback sets it just before the call, and
        // onResume checks it.
        Bitmap bitmap = BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length);
        Matrix matrix = new Matrix();
        // Front shots are rotated 270 degrees and then mirrored by scaling x by -1; back shots are
        // rotated 90 degrees.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postRotate(270);
            matrix.postScale(-1, 1);
        } else {
            matrix.setRotate(90);
        }
        Bitmap rotaBit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The rotated image is stretched to the full screen size, whatever its aspect ratio.
        Bitmap resizeBmp = Bitmap.createScaledBitmap(rotaBit, NetworkUtils3.getScreenWidth(getActivity()), NetworkUtils3.getScreenHeight(getActivity()), true);
        preview_iv.setVisibility(View.VISIBLE);
        preview_iv.setImageBitmap(resizeBmp);
        // Only resizeBmp stays in use; the decoded and rotated intermediates are recycled to free
        // their pixel memory.
        rotaBit.recycle();
        bitmap.recycle();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);
        // On first creation the signature comes from the arguments set by Builder; after a
        // recreation it comes from onSaveInstanceState.
        if (savedInstanceState == null) {
            fileSignature = getArguments().getString("signature");
        } else {
            fileSignature = savedInstanceState.getString("signature");
        }

        // Orientation events update both the portrait flag used when saving and the rotation
        // value.
        orientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int o) {
                updateOrientation(o);
                // Example: 100 degrees sets rotation to 3, and 270 degrees sets it to 8.
                if ((45 <= o) && (o < 225)) {
                    rotation = 3;
                } else if ((225 <= o) && (o < 315)) {
                    rotation = 8;
                } else if ((315 <= o) && (o < 45)) {
                    rotation = 1;
                }
            }
        };
        orientationListener.enable();

        // The upload button is shown at start only if the transfer controller has uploads after
        // its refresh.
        uploader = DiskApplication.getInstance().getTransferManager().getUploadController();
        uploader.refresh();
        uploadReady = uploader.hasUploads();
    }

    /**
     * Keeps the signature so that a recreated fragment reads it back in onActivityCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("signature", fileSignature);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming reopens the camera that was active before the pause.
        // The UI state is then restored, including the captured photo if one was on screen.
        startPreview(cameraFacing);
        setPreviewMode(previewing);
        if (previewing && pictureData != null) {
            showPreviewImage();
        }
        // hideControls runs after setPreviewMode because that call makes the capture buttons
        // visible again.
        if (cameraFailed) {
            hideControls();
        }
    }

    @Override
    public void onPause() {
        // The camera is released before the pause completes, so another screen can open it.
        stopPreview();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // stopPreview is usually a no-op here because onPause already released the camera;
        // orientation updates and event delivery are stopped as well.
        stopPreview();
        orientationListener.disable();
        orientationListener = null;
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    public void stopPreview() {
        // Does nothing when no camera is open or after a camera failure.
        if (null == cameraHelper || cameraFailed) {
            return;
        }
        //关键部分，需要关闭摄像头，否则会出现：照相机功能无法启动，因为相机正在使用中
        cameraHelper.stopPreview();
        cameraHelper.release();
        cameraHelper = null;
        previewStarted = false;
        previewHandle = null;
        surfaceHolder = null;
        // cameraParameters survive only when a button cleared resetParams; the flag then returns
        // to true, so only this one stop is affected.
        if (resetParams)
            cameraParameters = null;
        resetParams = true;
        // Dropping the callback makes the next startPreview build a fresh one.
        surfaceCallback = null;

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_shot_take_picture;
    }

    /**
     * A ShotDiscarder event closes the host activity.
     */
    public void onEventMainThread(ShotDiscarder e) {
        getActivity().finish();
    }

    /**
     * Records that uploads exist; the button is shown at once only while views are bound, and
     * setPreviewMode reads the flag later.
     */
    public void onEventMainThread(ShotUploader e) {
        uploadReady = true;
        if (uploadImg != null)
            uploadImg.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the fragment with its signature in the arguments bundle under "signature", which
     * onActivityCreated reads back.
     */
    public static class Builder {
        private String signature;

        public Builder() {
        }

        public ShotTakePictureFragment build() {
            ShotTakePictureFragment fragment = new ShotTakePictureFragment();
            Bundle bundle = new Bundle();
            bundle.putString("signature", signature);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
