/*
 * Runs a shot screen that switches between taking photos and recording video on one SurfaceView
 * preview. It drives a PhotoCaptureController and a VideoRecordController, and both report back
 * through the listener interfaces this class implements. onActivityCreated reads the mode and
 * signature, builds the recorder config, looks up views from the hosting activity and wires every
 * listener, so it has to run before onResume attaches a preview. The isVideo flag is the shared
 * switch: most public actions branch on it. Saved photos pass through an upload check that may ask
 * before using mobile data. A finished video session with a non-zero duration opens a player
 * screen and resets the recorder for another take.
 */
package com.main.common.component.shot.fragment;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.MVP.MVPBaseFragment;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.shot.camera.EncodeCompleteListener;
import com.main.common.component.shot.camera.PhotoCaptureController;
import com.main.common.component.shot.camera.PhotoSavedListener;
import com.main.common.component.shot.camera.CaptureListener;
import com.main.common.component.shot.camera.VideoRecordController;
import com.main.common.component.shot.camera.ProgressListener;
import com.main.common.component.shot.camera.RecordReadyListener;
import com.main.common.component.shot.camera.RecordStatusListener;
import com.main.common.component.shot.camera.core.RecordStateListener;
import com.main.common.component.shot.camera.RecordFinishListener;
import com.main.common.component.shot.activity.ShotVideoPlayerLauncher;
import com.main.common.component.shot.event.DismissEvent;
import com.main.common.component.shot.event.RefreshEvent;
import com.main.common.component.shot.utils.DeviceUtils;
import com.main.common.component.shot.model.MediaRecorderConfig;
import com.main.common.component.shot.model.MediaRecorderConfigBuilder;
import com.main.common.component.shot.model.ShotSession;
import com.main.common.component.shot.ShotFileHelper;
import com.main.common.component.shot.views.FullDragView;
import com.main.common.component.shot.views.MediaRecorderController;
import com.main.common.component.shot.views.indicator.MagicIndicator;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.ImageUtils4;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.transfer.upload2.UploadController;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.f.EventPoster;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.StorageConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Registered on the default EventBus from onActivityCreated until onDestroy, so the three
 * onEventMainThread methods get RefreshEvent, DismissEvent and EventPoster posts on the main
 * thread.
 */
public class CameraShotFragment extends MVPBaseFragment implements RecordStateListener, RecordFinishListener, PhotoSavedListener, CaptureListener, EncodeCompleteListener, ProgressListener, RecordReadyListener, RecordStatusListener {

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_of_shot;
    }

    @Override
    protected boolean shouldUsePresenter() {
        // No presenter is used, which is why createPresenter returns null.
        return false;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    /**
     * recordController, indicator, cameraSwitcher and cameraLed are looked up in the activity's
     * layout, not bound from this fragment's view, so they are null until onActivityCreated has
     * run.
     */
    MediaRecorderController recordController;

    protected ImageView cameraLed;
    ImageView cameraSwitcher;

    MagicIndicator indicator;

    private PhotoCaptureController cameraController;

    @BindView(R.id.shot_preview)
    SurfaceView shotPreview;

    @BindView(R.id.preview_iv)
    ImageView previewImg;

    @BindView(R.id.full_drag_view)
    FullDragView fullDragView;

    @BindView(R.id.toast_tip)
    View toastTip;

    private VideoRecordController videoController;
    private OrientationEventListener orientationListener;
    /**
     * One of 0 to 3 as bucketed by adjustOrientation. It is passed with isPortrait to savePicture.
     */
    private int orientation;
    /**
     * Also decides how onResume rotates the stored picture bytes when it redraws a taken photo.
     */
    private boolean isPortrait = true; // 是否竖屏
    /**
     * Set only when the host context implements EncodeCompleteListener, otherwise it stays null.
     * It receives each encode result with a non-zero duration after this fragment has handled it.
     */
    public EncodeCompleteListener listener;
    boolean isVideo;
    private String signature;
    private UploadController fileTransfer;
    /**
     * Set when a back press closes the screen directly, so onPause then leaves the preview surface
     * visible instead of hiding it.
     */
    private boolean isPaused;
    /**
     * Non-null while a permission dialog is up, which stops showPermissionDialog from stacking a
     * second one. The dismiss handler clears it.
     */
    private AlertDialog permissionDialog;
    /**
     * Built once in onActivityCreated and shared by the video controller and the player launcher
     * in onEncodeComplete.
     */
    MediaRecorderConfig recorderConfig;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EncodeCompleteListener) {
            listener = (EncodeCompleteListener) context;
        }
    }

    /**
     * true hides the flash and switch buttons and sets record state 1. false shows the flash
     * button, shows the switcher only when DeviceUtils reports the camera can be switched, and
     * sets state 0.
     */
    private void setRecordingViews(boolean isVideoRecording) {
        if (isVideoRecording) {
            cameraLed.setVisibility(View.GONE);
            cameraSwitcher.setVisibility(View.GONE);
            recordController.setRecordState(1);
        } else {
            cameraLed.setVisibility(View.VISIBLE);
            cameraSwitcher.setVisibility(DeviceUtils.canSwitchCamera() ? View.VISIBLE : View.GONE);
            recordController.setRecordState(0);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
        // The arguments give the mode and signature on first creation. After recreation the copies
        // written by onSaveInstanceState are used, so the two key names must match in both places.
        if (savedInstanceState == null) {
            signature = getArguments().getString("signature");
            isVideo = getArguments().getBoolean("is_video");
        } else {
            signature = savedInstanceState.getString("signature");
            isVideo = savedInstanceState.getBoolean("is_video");
        }

         // The output name comes from the current time, so each creation writes under a new name.
         // The size comes from the device's preview size.
         recorderConfig = new MediaRecorderConfigBuilder()
                 .setFullScreen(false)
                 .setVideoWidth(DeviceUtils.getPreviewWidth(getActivity())) // 尺寸
                 .setVideoHeight(DeviceUtils.getPreviewHeight(getActivity())) // 尺寸
                 .setVideoBitrate(10600)
                 .setFrameRate(20) // fps
                 .setKeyFrameInterval(8) // 关键帧
                 .setEncoderMode(1)
                 .setMinRecordTime(1500)
                 .setOutputName(DateTimeUtils.formatChineseDate(System.currentTimeMillis()))
                 .setOutputDir(StorageConfig.recordPath).build();

        File folder = new File(recorderConfig.getOutputDir());
        // mkdir creates only the last element of the path.
        if (!folder.exists()) {
            folder.mkdir();
        }

        recordController = (MediaRecorderController) getActivity().findViewById(R.id.record_controller);
        indicator = (MagicIndicator) getActivity().findViewById(R.id.indicator);

        cameraSwitcher = (ImageView) getActivity().findViewById(R.id.record_camera_switcher);
        cameraLed = (ImageView) getActivity().findViewById(R.id.record_camera_led);

        // Both controllers share recordController, and this fragment is registered as every
        // listener on both, so all capture, encode, progress, state and status callbacks land
        // here.
        cameraController = new PhotoCaptureController(getActivity(), recordController);
        videoController = new VideoRecordController(getActivity(), recordController, recorderConfig);
        videoController.setEncodeListener(this);
        videoController.setProgressListener(this);

        cameraController.setCaptureListener(this);
        cameraController.setPhotoSavedListener(this);
        cameraController.setFinishListener(this);
        videoController.setFinishListener(this);
        cameraController.setStateListener(this);
        videoController.setStateListener(this);
        videoController.setReadyListener(this);
        videoController.prepareOutput();

        // Feeds sensor angles to adjustOrientation until onDestroy disables the listener.
        orientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int orientation) {
                adjustOrientation(orientation);
            }
        };
        orientationListener.enable();

        // 3 is the state this class uses for video mode when idle, and 0 for photo mode.
        if (isVideo) {
            recordController.setRecordState(3);
        } else {
            recordController.setRecordState(0);
        }
        fileTransfer = DiskApplication.getInstance().getTransferManager().getUploadController();
        fileTransfer.saveState();

        cameraSwitcher.setVisibility(DeviceUtils.canSwitchCamera() ? View.VISIBLE : View.GONE);


        fullDragView.setSendOrCancleListener(cancel -> {
            onDragFinished(cancel);
        });

        // Touches on the record control are passed to fullDragView, and a long press goes to
        // onPreviewLongClick.
        recordController.getInterceptWrap().setDeliverTouchListener(fullDragView);
        recordController.getInterceptWrap().setCustomerLongClickListener(v -> onPreviewLongClick(v));
        fullDragView.setFullDragViewListener(cancel -> {onDragSendOrCancel(cancel);});

        videoController.setStatusListener(this);
    }

    /**
     * cancel=false resets the recorder for a new take. cancel=true goes to resumeRecord, which
     * calls handleStopResult only if the video controller is not finished. Either way the
     * intercept wrapper's touch state goes back to 0.
     */
    private void onDragFinished(boolean cancel) {
        Logger.log("full_drag_view cancel=" + cancel);
        if (!cancel) {
            resetRecordingState();
        } else {
            resumeRecord();
         }
            recordController.getInterceptWrap().setTouchState(0);
    }

    /**
     * Acts only in video mode: it calls stopRecordPreview, which starts recording, then sets state
     * 2, shows the drag view and starts its countdown, and returns true. In photo mode it returns
     * false and does nothing.
     */
    private boolean onPreviewLongClick(View v) {
        if (isVideo) {
            stopRecordPreview();
            recordController.setRecordState(2);
            fullDragView.show();
            fullDragView.startCountdown();
            return true;
        }

        return false;
    }

    /**
     * Sets record state 2 when the drag result is send and 12 when it is cancel.
     */
    private void onDragSendOrCancel(boolean cancel) {
        if (!cancel) {
            recordController.setRecordState(2);
        } else {
            recordController.setRecordState(12);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("signature", signature);
        outState.putBoolean("is_video", isVideo);
    }

    /**
     * Returns early while a taken picture is shown, so that photo keeps the orientation it was
     * saved with. Angles from 0 to 45 and from 315 up give 0, and 135 to 225 gives 2, both
     * portrait. 46 to 134 gives 1 and 226 to 314 gives 3, both landscape. For example, 100 gives
     * orientation 1 and isPortrait false. An unknown reading of -1 matches no branch, so the last
     * values stay.
     */
    private void adjustOrientation(int orient) {
        // 防止照片预览界面屏幕旋转
        if (previewImg.getVisibility() == View.VISIBLE) {
            return;
        }
        if (orient >= 0 && orient <= 45 || orient >= 315) {
            orientation = 0;
            isPortrait = true;
        } else if (orient >= 135 && orient <= 225) {
            orientation = 2;
            isPortrait = true;
        } else if (orient > 45 && orient < 135) {
            orientation = 1;
            isPortrait = false;
        } else if (orient > 225 && orient < 315 ) {
            orientation = 3;
            isPortrait = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flash icon follows the button's enabled flag, which toggleRecordMode sets for each
        // mode.
        if (cameraLed.isEnabled()) {
            cameraLed.setImageResource(R.mipmap.lifetime_nav_bar_flash_off);
        } else {
            cameraLed.setImageResource(R.mipmap.lifetime_nav_bar_flash_off_hui);
        }
        // Video mode always shows and re-attaches the surface. Photo mode re-attaches the camera
        // only when no taken picture is on screen, and otherwise redraws that picture from the
        // controller's stored bytes.
        if (isVideo) {
            shotPreview.setVisibility(View.VISIBLE);
            videoController.attachSurface(shotPreview);
        } else {
            if (previewImg.getVisibility() != View.VISIBLE) {
                cameraController.attachPreview(shotPreview);
                // The subscriber makes the surface visible through the main-thread scheduler, with
                // a 250 ms argument. Errors are ignored.
                Observable.a(250, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).b(new Subscriber<Long>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        shotPreview.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
            } else {
                byte[] data  = cameraController.getPictureData();
                // If the stored bytes do not decode to a bitmap, showCameraPreview hides the
                // picture view and restarts the live preview.
                Bitmap bitmap = ImageUtils4.decodeRotatedBytes(isPortrait, data);
                if (bitmap != null) {
                    previewImg.setImageBitmap(bitmap);
                } else {
                    showCameraPreview();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video mode hides the surface unless a back press is closing the screen, and always
        // finishes recording.
        if (isVideo) {
            if (!isPaused) {
                shotPreview.setVisibility(View.GONE);
            }
            videoController.finishRecording();
        } else {
            // A shown picture leaves the camera controller untouched, so onResume can redraw it
            // from getPictureData. Otherwise the camera is released.
            if (previewImg.getVisibility() == View.VISIBLE) {
            } else {
                if (!isPaused) {
                    shotPreview.setVisibility(View.GONE);
                }
                cameraController.release();
            }
        }
    }

    /**
     * Acts only when the requested mode differs from the current one. The switch is posted 50 ms
     * later on a Handler bound to the calling thread's looper.
     */
    public void onRecordModeChanged(boolean toRecord) {
        if (toRecord != isVideo) {
            new Handler().postDelayed(this::toggleRecordMode, 50);
        }
    }

    /**
     * Hides every preview view, hands the camera from the current controller to the other, sets
     * the record state and the indicator tab (2 for video, 1 for photo), and then shows the
     * surface again.
     */
    private void toggleRecordMode() {
        indicator.setVisibility(View.VISIBLE);
        shotPreview.setVisibility(View.GONE);
        previewImg.setVisibility(View.GONE);
        if (!isVideo) {
            isVideo = true;
            cameraController.release();
            videoController.attachSurface(shotPreview);

            recordController.setRecordState(3);
            indicator.selectTab(2);
            // The flash button is greyed and disabled when the controller's flash check returns
            // true, and enabled otherwise.
            if (videoController.isFlashAvailable()) {
                cameraLed.setImageResource(R.mipmap.lifetime_nav_bar_flash_off_hui);
                cameraLed.setEnabled(false);
            } else {
                cameraLed.setImageResource(R.mipmap.lifetime_nav_bar_flash_off);
                cameraLed.setEnabled(true);
            }
        } else {
            isVideo = false;
            // Calling setFinished(true) before finishRecording means a later resumeRecord skips
            // handleStopResult for this session.
            videoController.setFinished(true);
            videoController.finishRecording();
            cameraController.attachPreview(shotPreview);
            recordController.setRecordState(0);
            indicator.selectTab(1);

            if (cameraController.isFlashEnabled()) {
                cameraLed.setImageResource(R.mipmap.lifetime_nav_bar_flash_off_hui);
                cameraLed.setEnabled(false);
            } else {
                cameraLed.setImageResource(R.mipmap.lifetime_nav_bar_flash_off);
                cameraLed.setEnabled(true);
            }

        }
        shotPreview.setVisibility(View.VISIBLE);
    }


    /**
     * A session with zero total duration is ignored, so neither the player nor the host listener
     * hears of it. Otherwise the player opens with the path, config and duration, the recorder is
     * prepared for a new take and the mode controls come back. The host listener is notified last.
     */
    @Override
    public void onEncodeComplete(ShotSession shotSession) {
            Logger.log("onEncodeComplete length=" + shotSession.getTotalDuration());
            if (shotSession.getTotalDuration() == 0) {
                return;
            }
            new ShotVideoPlayerLauncher(getActivity())
                    .setSignature("shot_upload_file_signature")
                    .setVideoPath(shotSession.computeVideoPath())
                    .setConfig(recorderConfig)
                    .setDuration(shotSession.getTotalDuration())
                    .setEncoderReady(videoController.isEncoderReady())
                    .start();

            videoController.prepareOutput();
            recordController.setRecordState(3);
            indicator.setVisibility(View.VISIBLE);
            cameraSwitcher.setVisibility(DeviceUtils.canSwitchCamera() ? View.VISIBLE : View.GONE);
            cameraLed.setVisibility(View.VISIBLE);

            // The subscriber hides the surface, if it is still bound, and reselects the tab for
            // the current mode. Errors are ignored. The body matches delayIndicatorSwitch.
            Observable.a(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).b(new Subscriber<Long>() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Long aLong) {
                    if (shotPreview != null) {
                        shotPreview.setVisibility(View.GONE);
                    }
                    indicator.selectTab(isVideo ? 2 : 1);
                }

                @Override
                public void onCompleted() {

                }
            });
            if (listener != null) {
                listener.onEncodeComplete(shotSession);
            }
    }

    @Override
    public void onProgress(int progress) {
        // Drops progress that arrives while the fragment is not added.
        if (isAdded()) {
            recordController.setProgress(progress);
        }
    }

    /**
     * Shows the confirm dialog while video is encoding, or while a taken picture is on screen.
     * Otherwise it sets isPaused and closes straight away.
     */
    public void onBackPressedRecord() {
        if (isVideo) {
            if (videoController.isEncoding()) {
                showFinishDialog();
            } else {
                isPaused = true;
                finishWithDelay();
            }
        } else {
            if (previewImg.getVisibility() == View.VISIBLE) {
                showFinishDialog();
            } else {
                isPaused = true;
                finishWithDelay();
            }
        }
    }

    /**
     * Clears fullscreen, then finishes the activity 10 ms later through the root view. If there is
     * no view, nothing is posted and the activity stays open.
     */
    private void finishWithDelay() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getView() != null) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 10);
        }
    }

    private void showFinishDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.calendar_finish_recording))
                .setPositiveButton(getString(R.string.ok), this::onFinishConfirmed)
                .setNegativeButton(getString(R.string.cancel), null)
                .create().show();
    }

    private void onFinishConfirmed(DialogInterface d, int which) {
        finishWithDelay();
    }

    /**
     * Video mode only: brings back the mode controls, sets state 3, pauses recording, prepares a
     * new output and clears the encoding flag. The drag send path, DismissEvent and status -1200
     * all call it.
     */
    public void resetRecordingState() {
        if (isVideo) {
            cameraSwitcher.setVisibility(DeviceUtils.canSwitchCamera() ? View.VISIBLE : View.GONE);
            cameraLed.setVisibility(View.VISIBLE);
            recordController.setRecordState(3);
            indicator.setVisibility(View.VISIBLE);
            videoController.pauseRecording();
            videoController.prepareOutput();
            videoController.setEncoding(false);
        }
    }

    /**
     * Any RefreshEvent on the bus finishes the hosting activity while the fragment is attached.
     */
    public void onEventMainThread(RefreshEvent event) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Video mode hands the flash button to the video controller. Photo mode toggles the torch.
     */
    public void startPreviewRecord() {
        if (isVideo) {
            videoController.attachFlashView(cameraLed);
        } else {
            cameraController.toggleTorch();
        }
    }

    /**
     * Video mode calls toggleCamera with the flash button. Photo mode calls toggleFlash.
     */
    public void toggleFlash() {
        if (isVideo) {
            videoController.toggleCamera(cameraLed);
        } else {
            cameraController.toggleFlash(cameraLed);
        }
    }

    /**
     * Video mode only: starts recording, clears the finished flag so resumeRecord can later call
     * handleStopResult, and hides the flash and switch buttons.
     */
    public void stopRecordPreview() {
        if (isVideo) {
            videoController.startRecording();
            videoController.setFinished(false);
            cameraSwitcher.setVisibility(View.GONE);
            cameraLed.setVisibility(View.GONE);
        }
    }

    public void showPreviewPicture() {
        if (!isVideo) {
            cameraController.setFlashView(previewImg);
        }
    }

    @Override
    public void onCapture() {
        setRecordingViews(true);
        indicator.setVisibility(View.GONE);
    }

    /**
     * If a taken picture is showing, it is hidden and the camera is re-attached before
     * restartPreview. Runs after an upload or a cancelled upload prompt.
     */
    public void showCameraPreview() {
        if (!isVideo) {
            setRecordingViews(false);
            if (previewImg.getVisibility() == View.VISIBLE) {
                previewImg.setVisibility(View.GONE);
                cameraController.attachPreview(shotPreview);
            }
            cameraController.restartPreview();
            indicator.setVisibility(View.VISIBLE);
        }
    }

    public void takePicture() {
        if (!isVideo) {
            // Returns with a network error toast when there is no network, because a saved photo
            // goes straight to onPhotoSaved and the upload.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showNetworkError(context);
                return;
            }
            recordController.setRecordState(0);
            cameraController.savePicture(isPortrait, orientation);
            indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes the enable and register calls made in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        orientationListener.disable();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPhotoSaved(String path) {
        onUploadCheck(path);
    }

    /**
     * Prompts only when Wi-Fi is off and the mobile-load setting returns true. Confirming uploads,
     * and cancelling just goes back to the preview. When Wi-Fi is on, or the setting returns
     * false, the upload starts directly.
     */
    private void onUploadCheck(String path) {
        if (!NetworkUtils.isWifiConnected(getActivity()) && SettingUtil.getInstance2().isMobileLoadAllowed()) {
            ActionDialog dialog = new ActionDialog(getActivity());
            dialog.setup(DialogType.upload, (d, which) -> onUploadConfirmed(path, d, which), (d, which) -> onUploadCancelled(d, which));
            dialog.show();
        } else {
            uploadFile(path);
        }
    }

    private void onUploadConfirmed(String path, DialogInterface d, int which) {
        uploadFile(path);
    }

    private void onUploadCancelled(DialogInterface d, int which) {
         showCameraPreview();
    }

    /**
     * Uploads with type 2 and this screen's signature, then returns to the live preview.
     */
    private void uploadFile(String path) {
        ShotFileHelper.upload(2, path, signature);
        showCameraPreview();
    }

    public void resumeRecord() {
         if (isVideo) {
             if (!videoController.isFinished()) {
                 videoController.handleStopResult();
             }
         }
    }

    @Override
    public void onFinished() {

    }

    /**
     * A DismissEvent resets video recording the same way a sent drag does.
     */
    public void onEventMainThread(DismissEvent dismissEvent) {
        resetRecordingState();
    }

    /**
     * Uses the indicator passed in rather than the field.
     */
    public void delayIndicatorSwitch(MagicIndicator indicator) {
        Observable.a(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).b(new Subscriber<Long>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                if (shotPreview != null) {
                    shotPreview.setVisibility(View.GONE);
                }
                indicator.selectTab(isVideo ? 2 : 1);
            }

            @Override
            public void onCompleted() {

            }
        });
    }


    /**
     * Ignored when the activity is null or finishing, or when a dialog is already up. Back and
     * outside touches cannot cancel it. Any dismissal clears the field and finishes the activity,
     * including after the settings button is pressed.
     */
    private void showPermissionDialog(Activity activity, String prompted) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (permissionDialog != null) {
            return;
        }
        permissionDialog = new AlertDialog.Builder(activity).setMessage(prompted)
                .setPositiveButton(R.string.immediately_prompted, this::onPermissionConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .create();

        permissionDialog.setOnDismissListener(d -> onPermissionDialogDismissed(activity, d));
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();
    }

    private void onPermissionConfirmed(DialogInterface d, int which) {
        openAppSettings();
    }

    private void onPermissionDialogDismissed(Activity activity, DialogInterface d) {
        permissionDialog = null;
        activity.finish();
    }

    /**
     * Opens the system app-details screen for this package, where permissions can be granted.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * isCamera picks the camera permission message, otherwise the recording one. The subscriber,
     * given a 1000 ms argument, then hides the flash and switch buttons.
     */
    @Override
    public void onStateChanged(boolean isCamera) {
        if (isCamera) {
            showPermissionDialog(getActivity(), getActivity().getString(R.string.permission_shot_camera_message));
        } else {
            showPermissionDialog(getActivity(), getActivity().getString(R.string.permission_shot_record_message));
        }
        Observable.a(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).b(new Subscriber<Long>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                cameraLed.setVisibility(View.GONE);
                cameraSwitcher.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void onReady() {
        indicator.setVisibility(View.INVISIBLE);
    }

    public boolean isVideoMode() {
        return isVideo;
    }

    /**
     * Only status -1200 is handled: it resets recording, shows toastTip and hides the drag view's
     * tip. The subscriber hides toastTip again on next or on error, and checks for null because
     * unbind may already have cleared it.
     */
    @Override
    public void onStatus(int status) {
        if (status == -1200) {
             resetRecordingState();
             toastTip.setVisibility(View.VISIBLE);
            fullDragView.hideTip();
            Observable.a(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).b(new Subscriber<Long>() {
                @Override
                public void onError(Throwable e) {
                    if (toastTip != null) {
                        toastTip.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNext(Long aLong) {
                    if (toastTip != null) {
                        toastTip.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCompleted() {

                }
            });
        }
    }
    /**
     * Any EventPoster post hides the preview surface if it is still bound.
     */
    public void onEventMainThread(EventPoster eventPoster) {
        if (shotPreview != null) {
            shotPreview.setVisibility(View.GONE);
        }
    }

}
