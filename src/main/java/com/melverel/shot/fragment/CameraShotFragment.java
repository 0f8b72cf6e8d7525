/*
 * Runs a camera screen with a photo mode and a video mode, and `isVideo` picks which one receives
 * the preview, flash, camera-switch and capture calls. Photo mode is driven by `LocationServer`
 * and video mode by `ShotUploader`. `onActivityCreated` reads the signature and mode from
 * arguments or saved state, builds the recording config, and looks up the controls in the host
 * activity's layout. It then registers this fragment as callback on both recorders and subscribes
 * it to EventBus. Lifecycle methods start and stop the current recorder's preview, and
 * `setVideoMode` swaps recorders. Photos go through a Wi-Fi-only check to `ShotFileHelper.post`,
 * and finished videos open `VideoPlayerActivity`.
 */
package com.melverel.shot.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.Base.MVP.BaseMvpFragment;
import com.main.common.component.base.MVP.Presenter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.event.PreviewHideEvent;
import com.oblefen.androidclient.service.AppConfig;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.transfer.event.UploadFileFinishEvent;
import com.main.disk.file.transfer.upload2.UploadController;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.TimeUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.common.component.shot.ShotFileHelper;
import com.melverel.shot.activity.VideoPlayerActivity;
import com.main.common.component.shot.event.DismissEvent;
import com.main.common.component.shot.event.RefreshEvent;
import com.melverel.shot.media.recorder.LocationServer;
import com.melverel.shot.media.recorder.RecordCallback;
import com.melverel.shot.media.recorder.ShotUploader;
import com.melverel.shot.model.MediaRecorderConfig;
import com.main.common.component.shot.model.ShotSession;
import com.main.common.component.shot.utils.DeviceUtils;
import com.melverel.shot.views.FullDragView;
import com.melverel.shot.views.MediaRecorderController;
import com.melverel.shot.views.indicator.MagicIndicator;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * 拍摄界面 Fragment
 */
public class CameraShotFragment extends BaseMvpFragment implements RecordCallback.PermissionCallback, RecordCallback.ErrorCallback,
        LocationServer.LocationCallback, LocationServer.UploadCallback, ShotUploader.EncodeCallback,
        ShotUploader.StateCallback, ShotUploader.FinishCallback, ShotUploader.ErrorCallback {

    /**
     * Set in `onAttach` only when the host context implements `EncodeCallback`, otherwise null.
     * `onEncodeComplete` forwards each non-empty session to it after its own handling.
     */
    public ShotUploader.EncodeCallback listener;
    /**
     * This field and `cameraSwitcher`, `uploadImgText`, `recordController` and `indicator` come
     * from the activity's view tree in `onActivityCreated`, not from ButterKnife, so they stay
     * null until that method runs.
     */
    protected ImageView cameraLed;
    @BindView(R.id.shot_preview)
    SurfaceView shotPreview;
    @BindView(R.id.preview_iv)
    ImageView previewImg;
    @BindView(R.id.full_drag_view)
    FullDragView fullDragView;
    ImageView cameraSwitcher;
    TextView uploadImgText;
    @BindView(R.id.toast_tip)
    View toastTip;
    /**
     * Built once in `onActivityCreated`. It is shared with the video recorder and passed to the
     * player for each finished video.
     */
    MediaRecorderConfig config;
    //操作面版
    MediaRecorderController recordController;
    MagicIndicator indicator;
    /**
     * The current mode. It is restored from arguments or saved state and written back in
     * `onSaveInstanceState`, so it survives recreation.
     */
    private boolean isVideo;
    /**
     * Attached to every photo upload in `submitUpload` and persisted across recreation together
     * with the mode.
     */
    private String signature;
    private LocationServer photoRecorder;
    private ShotUploader recorder;
    /**
     * Kept current by the orientation listener and passed to `savePicture` when a photo is saved.
     */
    private boolean portrait;
    private OrientationEventListener orientationListener;
    private UploadController uploader;
    /**
     * True while the shared upload queue has tasks. In photo mode it decides whether the upload
     * label is shown.
     */
    private boolean hasFileUploading;
    /**
     * Kept so that a second denial while this dialog is still showing does not open another one.
     */
    private AlertDialog permissionDialog;
    /**
     * Set only on the direct exit paths of `handleExit`, so that `onPause` leaves the preview
     * surface visible while the activity finishes.
     */
    private boolean finishRequested;

    /**
     * The host activity becomes the encode listener only if it implements the interface; a plain
     * activity leaves `listener` null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShotUploader.EncodeCallback) {
            listener = (ShotUploader.EncodeCallback) context;
        }
    }

    /**
     * For video it hides the upload label, flash and camera switcher while recording. For photo it
     * shows the upload label only when uploads are pending and the switcher only when the device
     * can switch cameras. Both branches also set the controller state.
     */
    private void setControlsVisible(boolean video) {
        if (video) {
            uploadImgText.setVisibility(View.GONE);
            cameraLed.setVisibility(View.GONE);
            cameraSwitcher.setVisibility(View.GONE);

            recordController.setState(1);
        } else {
            uploadImgText.setVisibility(hasFileUploading ? View.VISIBLE : View.GONE);
            cameraLed.setVisibility(View.VISIBLE);
            cameraSwitcher.setVisibility(DeviceUtils.canSwitchCamera() ? View.VISIBLE : View.GONE);

            recordController.setState(0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // A fresh start reads the values the Builder put in the arguments, and recreation reads
        // the same keys from saved state, so the chosen mode is kept after rotation.
        if (savedInstanceState == null) {
            signature = getArguments().getString("signature");
            isVideo = getArguments().getBoolean("is_video");
        } else {
            signature = savedInstanceState.getString("signature");
            isVideo = savedInstanceState.getBoolean("is_video");
        }

        // Width and height come from the screen size. The output path is the current time
        // formatted by `TimeUtils`, so every creation of the fragment gets a new name.
        config = new MediaRecorderConfig.Builder().setWithAudio(false)
                .setHeight(DeviceUtils.getScreenHeight(getActivity()))
                .setWidth(DeviceUtils.getScreenWidth(getActivity()))
                .setMaxDuration(10600)
                .setFrameRate(20)
                .setAudioChannels(8)
                .setCameraId(1)
                .setMinDuration(1500)
                .setOutputPath(TimeUtils.formatTime(new Date().getTime()))
                .setThumbPath(AppConfig.THUMB_PATH)
                .build();
        // The thumbnail directory must exist before recording. `File.mkdir` creates only the last
        // path segment, so its parent has to exist already.
        File thumbDir = new File(config.getThumbPath());
        if (!thumbDir.exists()) {
            thumbDir.mkdir();
        }
        // These views belong to the activity's layout rather than this fragment's, and they are
        // looked up here because the activity has been created by now.
        recordController = (MediaRecorderController) getActivity().findViewById(R.id.record_controller);
        indicator = (MagicIndicator) getActivity().findViewById(R.id.indicator);
        cameraSwitcher = (ImageView) getActivity().findViewById(R.id.record_camera_switcher);
        cameraLed = (ImageView) getActivity().findViewById(R.id.record_camera_led);
        uploadImgText = (TextView) getActivity().findViewById(R.id.upload_img);

        //拍摄
        photoRecorder = new LocationServer(getActivity(), recordController);
        // Both recorders share `recordController`. The calls below make this fragment the receiver
        // of each of their callbacks, so everything that happens in either mode comes back through
        // the methods in this class.
        recorder = new ShotUploader(getActivity(), recordController, config);

        recorder.setEncodeCallback((ShotUploader.EncodeCallback) this);
        recorder.setStateCallback((ShotUploader.StateCallback) this);

        photoRecorder.setUploadCallback((LocationServer.UploadCallback) this);
        photoRecorder.setLocationCallback((LocationServer.LocationCallback) this);

        photoRecorder.setErrorCallback((RecordCallback.ErrorCallback) this);
        recorder.setErrorCallback((RecordCallback.ErrorCallback) this);

        photoRecorder.setPermissionCallback((RecordCallback.PermissionCallback) this);
        recorder.setPermissionCallback((RecordCallback.PermissionCallback) this);

        recorder.setFinishCallback((ShotUploader.FinishCallback) this);

        // Prepares the video recorder before first use. The same call is repeated after each
        // finished or discarded recording.
        recorder.prepare();

        //方向改变
        orientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int orientation) {
                updatePortrait(orientation);
            }
        };
        orientationListener.enable();

        if (isVideo) {
            recordController.setState(3);
        } else {
            recordController.setState(0);
        }

        // The upload controller comes from an application-wide holder. `refreshIfQueueEmpty` runs
        // before `hasUploadingTasks`, so the initial flag reflects the queue as refreshed.
        uploader = DiskApplication.getInstance().getUploadControllerHolder().getUploadController();
        uploader.refreshIfQueueEmpty();
        hasFileUploading = uploader.hasUploadingTasks();

        cameraSwitcher.setVisibility(DeviceUtils.canSwitchCamera() ? View.VISIBLE : View.GONE);

        // Called when the drag gesture ends. `cancle` false discards the take via
        // `resetRecordingState`, and true calls `resumeRecording`, which stops a recording still
        // running. In both cases the wrapper's touch state is reset.
        fullDragView.setSendOrCancleListener((cancle) -> {
            LogUtils.debug("full_drag_view cancel=" + cancle);
            if (!cancle) {
                resetRecordingState();
            } else {
                resumeRecording();
            }
            recordController.getInterceptWrap().setTouchState(0);
        });
        // Touches on the controller's intercept wrapper are passed to `fullDragView`, so the drag
        // overlay sees the finger during a recording.
        recordController.getInterceptWrap().setDeliverTouchListener(fullDragView);
        // In video mode a long press starts recording and shows the drag overlay with its cancel
        // hint, and returning true consumes the press. In photo mode it returns false, so the
        // press is not handled here.
        recordController.getInterceptWrap().setCustomerLongClickListener((v) -> {
            //处理长按事件
            if (isVideo) {
                hideRecordingControls();
                recordController.setState(2);

                fullDragView.show();
                fullDragView.showCancelTip();
                return true;
            }
            return false;
        });
        //DRAG、CANCLE
        fullDragView.setFullDragViewListener((cancle) -> {
            if (!cancle) {
                recordController.setState(2);
            } else {
                recordController.setState(12);
            }
        });

        // Recording errors from the video recorder arrive in `onRecordError`.
        recorder.setRecordErrorCallback((ShotUploader.ErrorCallback) this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that `onActivityCreated` reads and that the Builder writes.
        outState.putString("signature", signature);
        outState.putBoolean("is_video", isVideo);
    }

    /**
     * For example, 30 or 180 sets portrait and 90 or 270 sets landscape, with 45, 135, 225 and 315
     * counting as portrait. `OrientationEventListener` reports -1 when the device lies flat; that
     * matches neither branch, so `portrait` keeps its last value.
     */
    private void updatePortrait(int orientation) {
        if ((orientation <= 45 && orientation >= 0)
                || (orientation >= 315) || (orientation >= 135 && orientation <= 225)) {
            portrait = true;
        } else if ((orientation > 45 && orientation < 135)
                || (orientation > 225 && orientation < 315)) {
            portrait = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flash icon follows the button's enabled state, which `setVideoMode` sets from the
        // active recorder's flash support.
        if (cameraLed.isEnabled()) {
            cameraLed.setImageResource(R.mipmap.lifetime_nav_bar_flash_off);
        } else {
            cameraLed.setImageResource(R.mipmap.lifetime_nav_bar_flash_off_hui);
        }

        // Video shows the surface before starting preview. Photo starts preview first and makes
        // the surface visible 250 ms later on the main thread.
        if (isVideo) {
            //开启
            shotPreview.setVisibility(View.VISIBLE);
            recorder.startPreview(shotPreview);
        } else {
            //开启
            photoRecorder.startPreview(shotPreview);
            Observable.timer(250, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Long aLong) {
                    shotPreview.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When exit was requested through `handleExit`, the surface stays visible while the
        // activity closes.
        if (!finishRequested) {
            shotPreview.setVisibility(View.GONE);
        }
        // Pausing in photo mode while a captured image is shown discards it and restores the
        // live-preview controls, so resuming starts from a fresh preview.
        if (!isVideo) {
            photoRecorder.stopPreview();
            if (previewImg.getVisibility() == View.VISIBLE) {
                recordController.setState(0);
                previewImg.setVisibility(View.GONE);
                indicator.setVisibility(View.VISIBLE);
                cameraSwitcher.setVisibility(DeviceUtils.canSwitchCamera() ? View.VISIBLE : View.GONE);
                cameraLed.setVisibility(View.VISIBLE);
            }
        } else {
            recorder.stopPreview();
        }
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise, after 50 ms on a Handler of the calling
     * thread's looper, it hides both surfaces, stops the old recorder's preview and starts the new
     * one. It also updates the controller, indicator and flash button, then shows the surface
     * again.
     */
    public void setVideoMode(boolean isVideo) {
        if (isVideo != this.isVideo) {
            new Handler().postDelayed(() -> {
                indicator.setVisibility(View.VISIBLE);
                shotPreview.setVisibility(View.GONE);
                previewImg.setVisibility(View.GONE);

                // The branch is chosen by the old mode. Leaving video marks the video recorder as
                // canceled before stopping its preview; `hideRecordingControls` clears that flag
                // again.
                if (!this.isVideo) {
                    this.isVideo = true;
                    photoRecorder.stopPreview();
                    recorder.startPreview(shotPreview);

                    recordController.setState(3);
                    indicator.selectMode(2);

                    // The flash button is greyed out and disabled when the newly active recorder
                    // cannot use the flash.
                    if (recorder.isFlashUnsupported()) {
                        cameraLed.setImageResource(R.mipmap.lifetime_nav_bar_flash_off_hui);
                        cameraLed.setEnabled(false);
                    } else {
                        cameraLed.setImageResource(R.mipmap.lifetime_nav_bar_flash_off);
                        cameraLed.setEnabled(true);
                    }
                } else {
                    this.isVideo = false;
                    recorder.setCanceled(true);
                    recorder.stopPreview();
                    photoRecorder.startPreview(shotPreview);

                    recordController.setState(0);
                    indicator.selectMode(1);
                    if (photoRecorder.isFlashUnsupported()) {
                        cameraLed.setImageResource(R.mipmap.lifetime_nav_bar_flash_off_hui);
                        cameraLed.setEnabled(false);
                    } else {
                        cameraLed.setImageResource(R.mipmap.lifetime_nav_bar_flash_off);
                        cameraLed.setEnabled(true);
                    }
                }
                //开启
                shotPreview.setVisibility(View.VISIBLE);
            }, 50);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_of_shot;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * No presenter is created; all of the screen's logic lives in this fragment.
     */
    @Override
    protected Presenter createPresenter() {
        return null;
    }

    /**
     * A session whose total duration is zero is ignored. Otherwise the player opens with the
     * video's path, config, duration and fixed size, and the recorder is prepared again with the
     * controls reset for the next take. The surface is hidden and the indicator reselected 500 ms
     * later, and the session is passed to `listener` if one is set.
     */
    @Override
    public void onEncodeComplete(ShotSession result) {
        LogUtils.debug("onEncodeComplete length=" + result.getTotalDuration());
        if (result.getTotalDuration() != 0) {
            //显示播放界面
            new VideoPlayerActivity.Builder(getActivity())
                    .setSignature("shot_upload_file_signature")
                    .setPath(result.getVideoPath())
                    .setRecorderConfig(config)
                    .setTotalTime(result.getTotalDuration())
                    .setFixedSize(recorder.getFixedSize())
                    .start();
            recorder.prepare();
            recordController.setState(3);
            indicator.setVisibility(View.VISIBLE);
            cameraSwitcher.setVisibility(DeviceUtils.canSwitchCamera() ? View.VISIBLE : View.GONE);
            cameraLed.setVisibility(View.VISIBLE);
            Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Long aLong) {
                    // `unbind` can clear the field before the timer fires.
                    if (shotPreview != null) {
                        shotPreview.setVisibility(View.GONE);
                    }
                    indicator.selectMode(isVideo ? 2 : 1);
                }
            });
            if (listener != null) {
                listener.onEncodeComplete(result);
            }
        }
    }

    @Override
    public void setRecorderState(int state) {
        // Progress can still arrive after the fragment is detached, so it is applied only while
        // the fragment is added.
        if (isAdded()) {
            recordController.updateProgress(state);
        }
    }

    /**
     * Asks for confirmation only when something would be lost: a recording in video mode, or a
     * displayed captured photo in photo mode. In every other case it marks the exit and finishes
     * at once.
     */
    public void handleExit() {
        if (isVideo) {
            if (recorder.hasRecording()) {
                showFinishDialog();
            } else {
                finishRequested = true;
                finishActivity();
            }
        } else {
            if (previewImg.getVisibility() == View.VISIBLE) {
                showFinishDialog();
            } else {
                finishRequested = true;
                finishActivity();
            }
        }
    }

    public void finishActivity() {
        // The fullscreen flag is cleared first and the activity finishes 10 ms later through the
        // fragment's view. If there is no view, the activity is not finished.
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
        // The OK button finishes without setting `finishRequested`, so `onPause` hides the preview
        // surface on this path. Cancel only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.calendar_finish_recording))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finishActivity();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null).create().show();
    }

    /**
     * 重置录制参数
     */
    public void resetRecordingState() {
        // Only acts in video mode: it restores the controls, cancels the current take, prepares
        // the recorder again and clears its recording flag. Drag release, `DismissEvent` and error
        // -1200 all call it.
        if (isVideo) {
            cameraSwitcher.setVisibility(DeviceUtils.canSwitchCamera() ? View.VISIBLE : View.GONE);
            cameraLed.setVisibility(View.VISIBLE);
            recordController.setState(3);
            indicator.setVisibility(View.VISIBLE);
            recorder.cancelRecording();
            recorder.prepare();
            recorder.setRecording(false);
        }
    }

    public void onEventMainThread(RefreshEvent event) {
        //关闭 退出程序
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    //开启闪光灯
    public void enableFlash() {
        // The video recorder receives the flash button so it can update it; the photo recorder
        // only switches the light.
        if (isVideo) {
            recorder.turnOnFlash(cameraLed);
        } else {
            photoRecorder.turnOnFlash();
        }
    }

    /**
     * 关闭闪光灯
     */
    public void disableFlash() {
        if (isVideo) {
            recorder.turnOffFlash(cameraLed);
        } else {
            photoRecorder.turnOffFlash(cameraLed);
        }
    }

    /**
     * Turns the flash of the current mode's recorder off when it is on, else on.
     */
    public void toggleFlash() {
        if (isVideo ? recorder.isFlashOn() : photoRecorder.isFlashOn()) {
            disableFlash();
        } else {
            enableFlash();
        }
    }

    public void switchCamera() {
        if (isVideo) {
            recorder.switchCamera();
        } else {
            photoRecorder.switchCamera();
        }
    }

    public void hideRecordingControls() {
        // Starts recording, then clears the canceled flag that a switch to photo mode may have
        // set, and hides flash and camera controls. Only the video-mode long press reaches this.
        if (isVideo) {
            recorder.startRecording();
            recorder.setCanceled(false);
            cameraSwitcher.setVisibility(View.GONE);
            cameraLed.setVisibility(View.GONE);
        }
    }

    public void startPreviewCapture() {
        // The captured image goes into `previewImg`; its visibility is what `handleExit` and
        // `onPause` check to detect an unsaved photo.
        if (!isVideo) {
            photoRecorder.capture(previewImg);
        }
    }

    @Override
    public void onRecordStarted() {
        // Hides the photo-only controls and the mode indicator for the duration of the recording.
        setControlsVisible(true);
        indicator.setVisibility(View.GONE);
    }

    @Override
    public void onRecordCancel() {
        //暂无操作
    }

    public void resetCapture() {
        // Returns photo mode to live preview. It runs after each upload submission and when the
        // Wi-Fi warning is declined.
        if (!isVideo) {
            setControlsVisible(false);
            previewImg.setVisibility(View.GONE);
            photoRecorder.restartPreview();
            indicator.setVisibility(View.VISIBLE);
        }
    }

    public void checkPermission() {
        // Only network availability is checked here. Without a network it shows a toast and saves
        // nothing; otherwise it saves the picture with the current `portrait` value.
        if (!isVideo) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showNetworkError(context);
            } else {
                recordController.setState(0);
                photoRecorder.savePicture(portrait);
                indicator.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the listener enabling and EventBus registration done in `onActivityCreated`.
        super.onDestroy();
        orientationListener.disable();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUploadRequest(String path) {
        confirmUpload(path);
    }

    private void confirmUpload(final String mImgPath) {
        // The dialog appears only on a non-Wi-Fi connection with the Wi-Fi-only setting on; for
        // example, mobile data with the setting on shows it, while Wi-Fi uploads directly.
        // Confirming uploads anyway, and cancelling discards the photo by resetting the capture.
        if (!NetworkUtils.isWifi(getActivity()) && AppSettings.getInstance().isWifiOnly()) {
            DialogType type = DialogType.upload;
            ActionDialog dialog = new ActionDialog(getActivity());
            dialog.setup(type, (okDialog, which) -> submitUpload(mImgPath), (cancelDialog, which) -> resetCapture());
            dialog.show();
        } else {
            submitUpload(mImgPath);
        }
    }

    private void submitUpload(String path) {
        // The path is posted together with this screen's `signature`, then capture returns to live
        // preview.
        ShotFileHelper.post(2, path, signature);
        resetCapture();
    }

    /**
     * 重新录制
     */
    public void resumeRecording() {
        // Stops the video only if it is still running; in photo mode nothing happens.
        if (isVideo && !recorder.isStopped()) {
            recorder.stopRecording();
        }
    }

    public void onEventMainThread(DismissEvent e) {
        resetRecordingState();
    }

    public void onEventMainThread(ShotFileHelper e) {
        // The upload label is shown as soon as any upload is posted, without checking the mode.
        hasFileUploading = true;
        if (uploadImgText != null) {
            uploadImgText.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(UploadFileFinishEvent event) {
        // The queue is queried again because one finished file does not mean all are done; the
        // label hides only once no tasks remain.
        if (uploader != null) {
            hasFileUploading = uploader.hasUploadingTasks();
            LogUtils.debug("UploadFileFinishEvent hasFileUploading=" + hasFileUploading);
            if (uploadImgText != null) {
                uploadImgText.setVisibility(hasFileUploading ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setIndicatorModeDelayed(MagicIndicator indicator) {
        //延时切换点列表
        Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                if (shotPreview != null) {
                    shotPreview.setVisibility(View.GONE);
                }
                indicator.selectMode(isVideo ? 2 : 1);
            }
        });

    }

    /**
     * 显示对话框
     *
     * @param context 上下文
     */
    private void showPermissionDialog(final Context context, String message) {
        // Nothing is shown unless the context is an Activity, since both buttons finish it.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        // A new dialog is built only when none is currently showing. Either button finishes the
        // activity, and the positive one opens the app settings first.
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            permissionDialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.immediately_prompted, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            openAppSettings();
                            ((Activity) context).finish();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) context).finish();
                        }
                    })
                    .show();
            // Back presses and outside touches cannot dismiss the dialog, so the user must pick
            // one of its buttons.
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 打开应用设置界面
     */
    private void openAppSettings() {
        // The settings action with a `package:` URI for this app opens its details page, where
        // permissions can be granted.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    public void onPermissionDenied(boolean audio) {
        // The `audio` flag selects which message string is shown. One second later, flash and
        // camera-switch buttons are hidden.
        if (audio) {
            showPermissionDialog(getActivity(), getActivity().getString(R.string.permission_shot_camera_message));
        } else {
            showPermissionDialog(getActivity(), getActivity().getString(R.string.permission_shot_record_message));
        }
        Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                cameraLed.setVisibility(View.GONE);
                cameraSwitcher.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void hideIndicator() {
        // INVISIBLE keeps the indicator's layout space, so the surrounding views do not shift.
        indicator.setVisibility(View.INVISIBLE);
    }

    public boolean isVideoMode() {
        return isVideo;
    }

    @Override
    public void onRecordError(int errCode) {
        // Only error -1200 is handled: the take is reset and the toast tip is shown, with the
        // cancel hint hidden. Every other code is ignored.
        if (errCode == -1200) {
            resetRecordingState();

            toastTip.setVisibility(View.VISIBLE);
            fullDragView.hideCancelTip();
            // show the toast for 1.5 sec
            Observable.timer(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The tip is also hidden if the timer reports an error, so it cannot stay on
                    // screen.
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
            });
        }
    }

    /**
     * 预览界面隐藏
     *
     * @param event
     */
    public void onEventMainThread(PreviewHideEvent event) {
        //隐藏预览界面
        if (shotPreview != null) {
            // `unbind` can clear the field before this event arrives.
            shotPreview.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the signature and mode into arguments under the keys `onActivityCreated` reads.
     * Values never set default to a null signature and photo mode.
     */
    public static class Builder {
        private String signature;
        private boolean video;

        public Builder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder setVideo(boolean video) {
            this.video = video;
            return this;
        }

        public CameraShotFragment build() {
            CameraShotFragment fragment = new CameraShotFragment();
            Bundle args = new Bundle();
            args.putString("signature", signature);
            args.putBoolean("is_video", video);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
