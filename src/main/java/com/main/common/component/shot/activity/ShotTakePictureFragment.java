/*
 * Drives the photo screen: it opens the camera onto a SurfaceView, takes a JPEG, shows it rotated
 * in an ImageView, and then saves it to disk and uploads it with the screen's signature. Android
 * lifecycle calls set the order. onActivityCreated reads the signature and starts the orientation
 * listener, onResume opens the camera, and onPause, onDestroy or the surface being destroyed
 * release it. openCamera starts the preview directly when cameraParameters is already set;
 * otherwise it waits for the surfaceChanged callback, which builds the parameters first.
 * captureListener, resetCapture and updateUiState move the screen between the live preview and the
 * captured-photo state, and pictureData and photoTaken record which state it is in.
 */
package com.main.common.component.shot.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.MVP.MVPBaseFragment;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.shot.ShotFileHelper;
import com.main.common.component.shot.ShotRecorder;
import com.main.common.component.shot.device.AndroidCameraDevice;
import com.main.common.component.shot.device.CameraDevice;
import com.main.common.component.shot.device.CameraHelper;
import com.main.common.component.shot.device.DensityUtils;
import com.main.common.component.shot.device.PhotoCapturer;
import com.main.common.component.shot.device.PhotoRequest;
import com.main.common.component.shot.device.PictureHandler;
import com.main.common.component.shot.event.ShotEvent;
import com.main.common.component.shot.utils.DeviceUtils;
import com.main.common.component.shot.model.MediaRecorderConfig;
import com.main.common.component.shot.model.MediaRecorderConfigBuilder;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.ImageUtils4;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.upload2.UploadController;
import com.main.life.calendar.activity.RecordActivity;
import com.main.life.calendar.util.DateFormatUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.StorageConfig;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Fragment without a presenter; it closes its activity whenever a ShotEvent arrives on the event
 * bus.
 */
public class ShotTakePictureFragment extends MVPBaseFragment {

    /** 拍摄界面 */
    @BindView(R.id.take_pic)
    TextView takePic;
    @BindView(R.id.record_video)
    TextView recordVideo;
    @BindView(R.id.record_voice)
    TextView recordVoice;
    @BindView(R.id.flash)
    ImageButton flash;
    @BindView(R.id.changeCamera)
    ImageButton changeCamera;

    /** 预览和上传界面 */
    @BindView(R.id.preview_iv)
    ImageView preview_iv;
    @BindView(R.id.save_img)
    ImageButton saveImg;
    @BindView(R.id.back_btn)
    ImageButton backToShot;
    @BindView(R.id.delete)
    ImageButton delete;
    @BindView(R.id.upload_img)
    View uploadImg;

    /**
     * Looked up lazily by openCamera and set back to null by switchCamera, so the next openCamera
     * looks it up again.
     */
    private SurfaceView surfaceView;
    /**
     * Holds parameters built by configureParameters; while non-null, openCamera skips the surface
     * callback and starts the preview at once.
     */
    Camera.Parameters cameraParameters;
    private SurfaceHolder surfaceHolder;
    private SurfaceHolder.Callback surfaceCallback;
    /**
     * Opened by openCamera only when it is null and cleared by releaseCamera and switchCamera.
     */
    CameraDevice camera = null;
    /**
     * Session returned by startPreview; the shutter button captures through it, so it stays null
     * until a preview has started.
     */
    PhotoCapturer captureSession = null;
    /**
     * Stops surfaceChanged from configuring and starting the preview a second time; releaseCamera
     * clears it.
     */
    boolean previewStarted = false;
    /**
     * Set to false before leaving for another screen so that releaseCamera keeps cameraParameters;
     * releaseCamera sets it back to true after each release.
     */
    private boolean shouldResetCamera = true;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;//前后摄像头
    private boolean flashOn = false;
    private OrientationEventListener orientationListener;
    private boolean isUpright;
    /**
     * Passed to the upload, the recorder launcher and RecordActivity; it is kept across recreation
     * through the saved instance state.
     */
    String signature;

    /**
     * JPEG bytes of the last capture, or null after resetCapture; save_img and onResume read it.
     */
    byte[] pictureData;
    /**
     * Follows the last value passed to updateUiState, so onResume restores the same set of
     * controls.
     */
    private boolean photoTaken;
    /**
     * Set by openCamera when opening or previewing throws; while it is true, releaseCamera does
     * nothing and onResume hides the controls.
     */
    private boolean cameraFailed;
    int orientation; // orientation code set from the device rotation

    private UploadController uploadTask;
    /**
     * Path written by saveImage and read by submitPhoto, so a save must come before an upload.
     */
    public String savedPath;

    /**
     * Runs when the JPEG arrives: it keeps the bytes, freezes the preview and shows the rotated
     * still at once; only later does it swap the buttons.
     */
    PictureHandler captureListener = new PictureHandler() {

        @Override
        public void onPictureData(byte[] pictureData, PhotoCapturer session) {
            ShotTakePictureFragment.this.pictureData = pictureData;
            camera.stopPreview();
            showCapturedPreview();

            // Switches the controls to the captured state one second later without blocking the
            // calling thread.
            preview_iv.postDelayed(() -> updateUiState(true), 1000);
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.frag_shot_take_picture;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // registerIfAbsent keeps repeated onActivityCreated calls from registering the fragment
        // twice; onDestroy removes the registration.
        EventBusUtils.registerIfAbsent(this);
        // On first creation the signature comes from the fragment arguments, which must then be
        // present; after recreation it comes from the bundle written by onSaveInstanceState.
        if(savedInstanceState==null){
            this.signature=getArguments().getString("signature");
        }else {
            this.signature=savedInstanceState.getString("signature");
        }

        //初始化定向会话监听
        orientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int rotation) {
                updateOrientation(rotation);
                // Maps degrees to a code, for example 100 gives 3, 270 gives 8, and 350 or 20
                // gives 1; OrientationEventListener reports -1 when the device lies flat, which
                // matches no branch and keeps the previous code.
                if (45 <= rotation && rotation < 225) {
                    orientation = 3;
                } else if (225 <= rotation && rotation < 315) {
                    orientation = 8;
                } else if (315 <= rotation || (0 <= rotation && rotation < 45)) {
                    orientation = 1;
                }
            }
        };
        // Stays enabled until onDestroy disables it, so isUpright and orientation keep updating
        // while the fragment is paused.
        orientationListener.enable();
        uploadTask= DiskApplication.getInstance().getAppComponent().getUploadController();
        uploadTask.saveState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("signature",signature);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The current facing is requested on resume, though an already open device is reused.
        openCamera(cameraFacing);

        // Restores the controls for whichever state was active before the pause, because a photo
        // that was taken survives a pause.
        updateUiState(photoTaken);

        // Redraws the still when returning with a captured photo, since onPause released the
        // camera and nothing else repaints preview_iv.
        if(photoTaken && pictureData!=null){
            showCapturedPreview();
        }


        // openCamera may have just failed, or may have failed on an earlier resume; either way,
        // only the error state is shown.
        if (cameraFailed)
            hideControls();
    }

    @Override
    public void onPause() {
        // Frees the camera device while the fragment is off screen; onResume opens it again.
        releaseCamera();
        super.onPause();
    }

    /**
     * Error state after a camera failure; takePic becomes INVISIBLE rather than GONE, so it keeps
     * its place in the layout.
     */
    private void hideControls() {
        delete.setVisibility(View.GONE);
        uploadImg.setVisibility(View.GONE);
        flash.setVisibility(View.GONE);
        changeCamera.setVisibility(View.GONE);
        takePic.setVisibility(View.INVISIBLE);
        surfaceView.setVisibility(View.GONE);
    }

    /**
     * Closes the current device and reopens the other facing; it returns early with one camera or
     * with no open camera.
     */
    private void switchCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras < 2) {
            return;
        }

        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.lock();
            camera.release();
            surfaceView.clearFocus();
            surfaceView.clearAnimation();
            // Dropping the view makes openCamera look it up again and take its holder afresh.
            surfaceView = null;
        } catch (Exception e) {
            Logger.error("Yixia", "stopPreview...");
        }

        // 开启相机
        camera = null;
        //切换
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            // Because cameraParameters is usually still set, openCamera starts the preview
            // straight away instead of waiting for surfaceChanged; cameraFacing is flipped only
            // after the open call returns.
            openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
    }

    private void toggleFlash() {
        // Reads the live mode from the device rather than from cached parameters. For example,
        // "off" sets flashOn to true and the code later applies FLASH_MODE_ON. Any mode other than
        // on or off leaves flashOn as it was.
        Camera.Parameters parames = camera.getParameters();
        String flashMode = parames.getFlashMode();
        // Does nothing on the front camera or when the device reports no flash mode.
        if (!TextUtils.isEmpty(flashMode) && cameraFacing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
            if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                flashOn = true;
                flash.setImageResource(R.mipmap.lifetime_nav_bar_flash_on);
                ToastUtils.showResource((getActivity()), R.string.toast_open_flash_light, 1);
            } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
                flashOn = false;
                flash.setImageResource(R.mipmap.lifetime_nav_bar_flash_off);
                ToastUtils.showResource((getActivity()), R.string.toast_close_flash_light, 1);
            }
            surfaceHolder.setKeepScreenOn(true);
            //获取界面旋转角度
            WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            //设置相机的显示方向
            camera.setDisplayOrientation(windowManager);

            CameraHelper.density = DensityUtils.getDensity(getActivity());
            surfaceHolder.setKeepScreenOn(true);

            // With cached parameters the new mode is applied and the preview restarted here;
            // without them, the surface callback is registered with enableFlash set so that
            // surfaceChanged turns the flash on.
            if (cameraParameters != null) {
                try {
                    cameraParameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(cameraParameters);
                    captureSession = camera.startPreview(surfaceHolder);
                    previewStarted = true;

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                surfaceCallback = getSurfaceCallback(true);
                surfaceHolder.addCallback(surfaceCallback);
            }
        }
    }

    //开启视频预览
    protected void openCamera(int cameraType) {
        // Opens the device only when none is open, so cameraType is ignored while a camera is
        // already held; any exception falls through to the error toast and sets cameraFailed.
        try {
            if (surfaceView != null) {
                surfaceHolder = surfaceView.getHolder();
                if (camera == null)
                    camera = AndroidCameraDevice.open(cameraType);
                cameraFailed = false;

                //获取界面旋转角度
                WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                //设置相机的显示方向
                camera.setDisplayOrientation(windowManager);
                CameraHelper.density = DensityUtils.getDensity(getActivity());
                surfaceHolder.setKeepScreenOn(true);

                // Cached parameters mean the surface already exists from an earlier session, so
                // the preview can start immediately.
                if (cameraParameters != null) {
                    try {
                        captureSession = camera.startPreview(surfaceHolder);
                        previewStarted = true;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // First session: the preview waits until the surface reports its size, because
                    // configureParameters needs the width.
                    surfaceCallback = getSurfaceCallback(false);
                    surfaceHolder.addCallback(surfaceCallback);
                }
            } else {
                // Needs the fragment's view to exist; after the lookup the method calls itself
                // once, and that call takes the branch above.
                surfaceView = (SurfaceView) getView().findViewById(R.id.shot_surface);
                surfaceView.setFocusable(true);
                surfaceView.setBackgroundColor(40);
                openCamera(cameraType);
            }
        } catch (Exception e) {
            ToastUtils.show(getActivity(),getString(R.string.msg_camera_framework_bug), 2);
            hideControls();
            cameraFailed = true;
        }
    }

    /**
     * Updates necessary variables required to determine the UI rotation. This is needed since the
     * rotation could vary by 180 degrees (e.g. landscape -> landscape flipped).
     */
    private void updateOrientation(int rotation) {
        // Sets isUpright for angles near 0 or 180 degrees and clears it near 90 or 270. For
        // example, 30 and 200 give true and 100 gives false. The 45 and 135 boundaries count as
        // upright, and -1 leaves the value unchanged.
        if ((rotation >= 0 && rotation <= 45) || rotation >= 315 || (rotation >= 135 && rotation <= 225)) {
            isUpright = true;
        } else if ((rotation > 45 && rotation < 135) || (rotation > 225 && rotation < 315)) {
            isUpright = false;
        }
    }

    /**
     * Builds the callback once and returns the cached one after that, so enableFlash only takes
     * effect on the call that creates it; releaseCamera clears the cache.
     */
    private SurfaceHolder.Callback getSurfaceCallback(final boolean enableFlash) {
        if (surfaceCallback == null) {
            surfaceCallback = new SurfaceHolder.Callback() {

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    Logger.debug("surfaceChanged");

                    // Each surface resize calls this, but only the first call after a release
                    // configures and starts the preview.
                    if (previewStarted || camera == null)
                        return;
                    try {
                        holder.setFixedSize(width, height);
                        configureParameters(holder, format, width, height);
                        // The cached parameters are changed here, so the flash setting also
                        // carries into later previews that reuse them.
                        if (enableFlash) {
                            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        }
                        camera.setParameters(cameraParameters);

                        captureSession = camera.startPreview(holder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This is set even when setup threw, so later surfaceChanged calls do not try
                    // again until releaseCamera clears it.
                    previewStarted = true;

                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // The preview cannot outlive its surface, so the device is released when the
                    // surface goes away.
                    releaseCamera();
                }
            };
        }
        return surfaceCallback;
    }

    /**
     * Reads the device's current parameters and picks settings from them: continuous-picture focus
     * when supported, JPEG at quality 100, and preview and picture sizes that CameraHelper chooses
     * for the surface width. It returns cameraParameters unchanged when no camera is open.
     */
    public Camera.Parameters configureParameters(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (camera != null) {
            cameraParameters = camera.getParameters();
            //获取摄像头支持的PreviewSize列表
            List<Camera.Size> list = cameraParameters.getSupportedPreviewSizes();
            List<String> focusModes = cameraParameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            cameraParameters.setPictureFormat(ImageFormat.JPEG);
            cameraParameters.setJpegQuality(100);

            Camera.Size previewSize = CameraHelper.getInstance().getBestPreviewSize(list, width);
            cameraParameters.setPreviewSize(previewSize.width, previewSize.height);

            List<Camera.Size> pictureSize = cameraParameters.getSupportedPictureSizes();
            // When the device lists no picture sizes, the screen width and height are used
            // instead.
            if (pictureSize != null && pictureSize.size() > 0) {
                Camera.Size bestPreviewSize = CameraHelper.getInstance().getBestPictureSize(pictureSize, width);
                cameraParameters.setPictureSize(bestPreviewSize.width, bestPreviewSize.height);
            } else {
                cameraParameters.setPictureSize(
                        CommonUtils.getScreenWidth(getActivity()),
                        CommonUtils.getScreenHeight(getActivity()));
            }
        }
        return cameraParameters;
    }

    /**
     * 保存照片
     *
     * @param data
     */
    public Boolean saveImage(byte[] data) {

        // Saves into a folder per day under the record path and creates the folder when it is
        // missing; the file name carries a compact timestamp so each save gets its own file.
        File dir = new File(StorageConfig.recordPath+ DateTimeUtils.formatChineseDate(System.currentTimeMillis()));
        if (!dir.exists())
            dir.mkdirs();

        String fileName = "img" + DateFormatUtils.formatCompactDateTime(new Date()) + ".jpg";
        savedPath = dir + File.separator + fileName;
        // An upright device sends the bytes through ImageUtils4.saveRotatedJpeg; otherwise they
        // are written unchanged. The Boolean comes from whichever helper ran.
        if (isUpright)
            return ImageUtils4.saveRotatedJpeg(savedPath, data, true);
        else {
            return FileUtils.writeBytesToFile(new File(savedPath), data);
        }
    }

    @OnClick({R.id.back_btn, R.id.changeCamera, R.id.delete, R.id.flash, R.id.take_pic, R.id.save_img,
            R.id.record_video, R.id.record_voice, R.id.upload_img})
    public void onViewClick(View view){
        // All nine bound buttons come here; the buttons that open another screen first clear
        // shouldResetCamera so that the released camera keeps its parameters.
        switch (view.getId()){
            case R.id.changeCamera:
                switchCamera();
                break;
            case R.id.flash:
                toggleFlash();
                break;
            case R.id.upload_img:
                // Keeps cameraParameters through onPause, so returning from the transfer screen
                // restarts the preview without waiting for surfaceChanged.
                shouldResetCamera=false;
                TransferActivity.launchToUpload(getActivity());
                break;
            case R.id.take_pic:
                try {
                        // captureSession is null before the first preview and after a release;
                        // that exception is caught here along with capture errors and shown as a
                        // toast.
                        captureSession.capture(PhotoRequest.create().setJpegHandler(captureListener));
                }  catch (Exception e) {
                    ToastUtils.showResource(getActivity(), R.string.scan_card_camera_error, 2);
                }
                break;
            case R.id.save_img:
                // Saving is blocked while offline, because a successful save goes straight on to
                // an upload.
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }
                // Only a captured photo can be saved, and the upload step runs only when saveImage
                // reports success.
                if(pictureData!=null){
                    if(saveImage(pictureData)){
                        saveOrUpload();
                    }
                }
                break;
            case R.id.back_btn:
                resetCapture();
                break;
            case R.id.delete:
                // While a photo is shown, the user must confirm before leaving; otherwise the
                // activity closes at once.
                if(photoTaken) {
                    showExitDialog();
                }else{
                    getActivity().finish();
                }
                break;
            case R.id.record_video:
                // Within a one-second window, repeated taps are ignored.
                if(!AppUtils.isWithinThrottleWindow(1000L)) {
                    shouldResetCamera = false;
                    // A camera failure also sends the user through the permission flow before
                    // recording.
                    if (!hasPermission(Manifest.permission.RECORD_AUDIO)||cameraFailed){
                        requestCameraPermission(view);
                    }else{
                        startVideoRecording(view);
                    }
                }
                break;
            case R.id.record_voice:
                if(!AppUtils.isWithinThrottleWindow(1000L)) {
                    shouldResetCamera=false;
                    // In the shown listener, the denied callback is the one that opens the voice
                    // recorder.
                    if (!hasPermission(Manifest.permission.RECORD_AUDIO)){
                        requestPermission(Manifest.permission.RECORD_AUDIO,R.string.permission_microphone_message,new PermissionListener(){
                            @Override
                            public boolean onPermissionDenied(PermissionRequest request, String[] permissions,
                                    int requestCode, int index, boolean expire) {
                                RecordActivity.launch(getActivity(),signature);
                                return true;
                            }

                            @Override
                            public boolean onPermissionGranted(PermissionRequest request, String[] permissions,
                                    int requestCode, int index) {
                                return false;
                            }
                        });
                    }else{
                        RecordActivity.launch(getActivity(),signature);
                    }
                }
                break;
        }
    }

    /**
     * Drops the captured bytes, restores the capture controls, hides the still and restarts the
     * preview on the current holder; it needs an open camera.
     */
    private void resetCapture(){
        pictureData=null;
        PhotoRequest.create().setRestartPreview(true);
        updateUiState(false);
        preview_iv.setVisibility(View.GONE);
        try {
            camera.startPreview(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveOrUpload(){
        // A confirmation dialog appears only when the device is off Wi-Fi and the setting allows
        // mobile-data transfers; in every other case the upload starts directly.
        if (!NetworkUtils.isWifiConnected(getActivity()) && SettingUtil.getInstance2().isMobileLoadAllowed()) {
            ActionDialog dialog = new ActionDialog(getActivity());
            dialog.init(DialogType.upload, this::onUploadConfirmed, null);
            dialog.show();
        }else{
            submitPhoto();
        }
    }

    private void onUploadConfirmed(DialogInterface dialog, int which) {
        submitPhoto();
    }

    /**
     * Hands the file saved by saveImage to the uploader under this signature, then goes back to
     * capture mode.
     */
    private void submitPhoto() {
        ShotFileHelper.uploadFile(2,savedPath,signature);
        resetCapture();
    }

    /**
     * Asks for the camera permission. Its denied callback then asks for the microphone, and that
     * request's denied callback starts recording.
     */
    private void requestCameraPermission(View view) {
        PermissionRequest request = new PermissionRequest(getActivity());
        request.addPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera_message));
        request.setListener(new PermissionListener() {
            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] permissions, int requestCode,
                                              int index, boolean expire) {
                requestPermission(Manifest.permission.RECORD_AUDIO, R.string.permission_microphone_message, new PermissionListener() {
                    @Override
                    public boolean onPermissionDenied(PermissionRequest request, String[] permissions, int requestCode,
                                                      int index, boolean expire) {
                        startVideoRecording(view);
                        return true;
                    }

                    @Override
                    public boolean onPermissionGranted(PermissionRequest request, String[] permissions, int requestCode,
                                                       int index) {
                        return false;
                    }
                });
                return false;
            }

            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] permissions, int requestCode,
                                               int index) {
                return false;
            }
        });
        request.check();
    }

    public void startVideoRecording(View view) {
        // The recorder has audio disabled and uses the device's screen size, a duration limit
        // written as 10 * 1000 (10000) and a frame rate of 20. Its output goes to the record path
        // under a date-based file name.
        MediaRecorderConfig config = new MediaRecorderConfigBuilder()
                .setAudioEnabled(false)
                .setVideoWidth(DeviceUtils.getDeviceWidth(getActivity()))
                .setVideoHeight(DeviceUtils.getDeviceHeight(getActivity()))
                .setMaxDuration(10 * 1000).setFrameRate(20)
                .setAudioChannels(8)
                .setOutputFormat(1)
                .setMaxFileSize(1500)
                .setFileName(DateTimeUtils.formatChineseDate(System.currentTimeMillis()))
                .setOutputDir(StorageConfig.recordPath).build();
        new ShotActivityLauncher(getActivity())
                .setSignature(signature)
                .setRecorderConfig(config).start(MediaRecorderActivity.class);

    }

    /**
     * Cancel only dismisses the dialog; OK closes the whole activity.
     */
    private void showExitDialog(){
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.calendar_finish_recording)
                .setPositiveButton(R.string.ok, this::onExitConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onExitConfirmed(final DialogInterface dialog, final int which) {
        getActivity().finish();
    }

    /**
     * True shows only the save and back buttons; false brings back the capture controls. uploadImg
     * is hidden on the true branch and left alone on the false branch.
     */
    final void updateUiState(boolean taken) {
        photoTaken = taken;
        if (taken) {
            uploadImg.setVisibility(View.GONE);
            flash.setVisibility(View.GONE);
            saveImg.setVisibility(View.VISIBLE);
            backToShot.setVisibility(View.VISIBLE);
            changeCamera.setVisibility(View.GONE);
            recordVoice.setVisibility(View.GONE);
            takePic.setVisibility(View.GONE);
            recordVideo.setVisibility(View.GONE);
        } else {
            flash.setVisibility(View.VISIBLE);
            saveImg.setVisibility(View.GONE);
            backToShot.setVisibility(View.GONE);
            // The switch button appears only on devices with more than one camera, which matches
            // the early return in switchCamera.
            changeCamera.setVisibility(ShotRecorder.hasMultipleCameras() ? View.VISIBLE : View.GONE);
            recordVoice.setVisibility(View.VISIBLE);
            takePic.setVisibility(View.VISIBLE);
            recordVideo.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Needs pictureData to be non-null. The raw JPEG is turned upright for display: the back
     * camera turns 90 degrees, and the front camera turns 270 degrees and is then mirrored
     * horizontally.
     */
    final void showCapturedPreview() {
        Bitmap bitmap = BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length);
        final Matrix matrix = new Matrix();

        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postRotate(270);
            matrix.postScale(-1, 1);
        } else {
            matrix.setRotate(90);
        }
        // After rotation, width and height trade places; the result is then stretched to the
        // screen size for the ImageView.
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Bitmap scaleDownBitmap = Bitmap.createScaledBitmap(rotateBitmap, CommonUtils.getScreenWidth(getActivity()),
                CommonUtils.getScreenHeight(getActivity()), true);

        preview_iv.setVisibility(View.VISIBLE);
        preview_iv.setImageBitmap(scaleDownBitmap);
        // The decoded and rotated bitmaps are only intermediate steps; preview_iv keeps just the
        // scaled one.
        rotateBitmap.recycle();
        bitmap.recycle();
    }

    @Override
    public void onDestroy() {
        // The camera is released again in case onPause did not already do it; the listener is
        // disabled before the reference is dropped.
        releaseCamera();
        orientationListener.disable();
        orientationListener = null;
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    public void releaseCamera() {
        // Runs only for a camera that opened without error, and resets the preview state so the
        // next openCamera starts from the beginning.
        if (camera != null && !cameraFailed) {
            camera.stopPreview();
            camera.release();
            camera = null;
            previewStarted = false;
            captureSession = null;
            surfaceHolder = null;
            // The parameters are kept only when the screen was left for another screen; the flag
            // is then reset, so a plain pause drops them next time.
            if (shouldResetCamera)
                cameraParameters = null;
            shouldResetCamera = true;
            surfaceCallback = null;
        }
    }

    @Override
    protected boolean shouldUsePresenter() {
        return false;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    /**
     * Any ShotEvent closes the hosting activity.
     */
    public void onEventMainThread(ShotEvent event) {
        getActivity().finish();
    }


}
