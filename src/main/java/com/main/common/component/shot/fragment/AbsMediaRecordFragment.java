/*
 * Base screen for recording a short video, with the camera recorder supplied by a subclass through
 * createRecorder. onActivityCreated reads the upload flag and signature, builds a fixed
 * configuration and copies it into static ShotRecorder settings, so it must run before onResume
 * creates the recorder, opens a session in the dated output folder and starts the preview. The
 * record control starts recording, and a handler polls the session's total duration every 30 ms,
 * stopping the recorder once the maximum is reached. When encoding completes, the player screen is
 * launched with the session's video and this activity finishes; the flags recording,
 * recordInProgress and encodeCompleted carry state between these callbacks.
 */
package com.main.common.component.shot.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.shot.CameraErrorListener;
import com.main.common.component.shot.EncodeListener;
import com.main.common.component.shot.RecordStateListener;
import com.main.common.component.shot.ShotRecorder;
import com.main.common.component.shot.activity.ShotVideoPlayerLauncher;
import com.main.common.component.shot.event.ShotEvent;
import com.main.common.component.shot.utils.DeviceUtils;
import com.main.common.component.shot.utils.FileUtils;
import com.main.common.component.shot.utils.TextUtils2;
import com.main.common.component.shot.model.MediaRecorderConfig;
import com.main.common.component.shot.model.MediaRecorderConfigBuilder;
import com.main.common.component.shot.model.ShotSession;
import com.main.common.component.shot.views.MediaControlListener;
import com.main.common.component.shot.views.MediaPlayController;
import com.main.common.utils.DateTimeUtils;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.model.TaskEvent;
import com.main.disk.file.transfer.upload2.UploadController;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.StorageConfig;

import java.io.File;

/**
 *
 * 功能：录制视频界面
 * <p>
 */

public abstract class AbsMediaRecordFragment extends BaseFragment
    implements EncodeListener, RecordStateListener, CameraErrorListener, MediaControlListener {

    @BindView(R.id.record_preview)
    SurfaceView mSurfaceView;

    @BindView(R.id.record_camera_led)
    protected ImageView mRecordLed;

    @BindView(R.id.record_camera_switcher)
    CheckBox mCameraSwitch;


    @BindView(R.id.record_controller)
    MediaPlayController controller;

    @BindView(R.id.reset_tv)
    View resetTv;

    /**
     * Recording limit in milliseconds. It is static, so every instance shares it; applyConfig
     * overwrites the 10000 default with the configured maximum, which the progress handler
     * compares against.
     */
    public static int maxDuration = 10 * 1000;
    private static int segmentDuration = 1500;

    //是否正在录制
    protected volatile boolean recording;
    /**
     * Set when a start is attempted and cleared only by onEncodeComplete or onEncodeError;
     * confirmExit asks for confirmation before leaving while it is true.
     */
    protected boolean recordInProgress;


    //是否已完成编码
    protected volatile boolean encodeCompleted;

    /**
     * Runs the progress loop on message 0: each tick pushes the total duration to the controller
     * and re-posts itself after 30 ms while recording is true, so pauseRecording ends the loop.
     * The no-argument Handler is bound to the Looper of the thread that constructs the fragment.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Ticks that arrive after the recorder is gone or while the activity is finishing
                // return without re-posting, which ends the loop.
                if (recorder == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                Logger.log("bin", "media record progress=" + recordSession.getTotalDuration());


                if (recordSession != null && recordSession.getSegments() != null) {
                    // A zero total means nothing has been recorded yet, so the progress bar is
                    // left as it is.
                    if (recordSession.getTotalDuration() != 0) {
                        controller.updateProgress(recordSession.getTotalDuration());
                    }

                    // Example: with the 10000 ms limit, a tick that reads 10020 ms pauses, stops
                    // the recorder and returns without re-posting.
                    if (recordSession.getTotalDuration() >= maxDuration) {
                        pauseRecording();
                        recorder.stopRecord();
                        return;
                    }
                }

                if (recording) {
                    sendEmptyMessageDelayed(0, 30);
                }
            }
        }
    };


    protected ShotRecorder recorder;
    protected ShotSession recordSession;
    protected MediaRecorderConfig config;
    protected String signature;
    protected boolean audioEnabled;
    protected AudioManager audioManager;
    protected UploadController transferSettings;
    protected boolean uploadVideo;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("signature", signature);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start takes the upload flag and signature from the fragment arguments; after
        // recreation both are read from the saved state bundle instead.
        if (savedInstanceState == null) {
            uploadVideo = getArguments().getBoolean("upload_video");
            signature = getArguments().getString("signature");
        } else {
            uploadVideo = savedInstanceState.getBoolean("upload_video");
            signature = savedInstanceState.getString("signature");
        }

        // Audio is off, the frame size follows the screen, clips are capped at 10 seconds and 8 to
        // 20 fps, and the folder name is the formatted current date, which initRecorder and
        // resetRecording append to the record path.
        config =
            new MediaRecorderConfigBuilder().setAudioEnabled(false)
                .setVideoWidth(DeviceUtils.getScreenWidth(getActivity()))
                .setVideoHeight(DeviceUtils.getScreenHeight(getActivity()))
                .setMaxDuration(10 * 1000)
                .setMaxFrameRate(20)
                .setMinFrameRate(8)
                .setRecordMode(1)
                .setSegmentDuration(1500)
                .setFolderName(DateTimeUtils.formatChineseDate(System.currentTimeMillis()))
                .setOutputDir(StorageConfig.recordPath)
                .build();
        // Copies these values into static fields and sets up audio focus, button visibility and
        // the upload flag; it touches the bound views, so they must already be bound.
        applyConfig(config);
    }

    /**
     * Subclasses return the recorder to use; it is called from onResume, and only while no
     * recorder exists yet.
     */
    public abstract ShotRecorder createRecorder();

    /**
     * Registers this fragment for state, encode and camera error callbacks, makes sure the output
     * directory exists, opens a session named by the current second and starts the preview on the
     * bound surface.
     */
    private void initRecorder() {

        recorder = createRecorder();
        recorder.setRecordStateListener((RecordStateListener) this);
        recorder.setEncodeListener((EncodeListener) this);
        recorder.setCameraErrorListener((CameraErrorListener) this);

        File dir = new File(config.getOutputDir());
        // isValidFile is true for any readable existing directory, so mkdirs runs only when the
        // directory is missing or unreadable.
        if (!FileUtils.isValidFile(dir)) {
            dir.mkdirs();
        }

        String fileName = TextUtils2.generateVideoFileName();
        // The session directory is the output directory and the date folder name joined by plain
        // string concatenation, with no separator added between them.
        recordSession = recorder.createSession(fileName, config.getOutputDir() + config.getFolderName());

        // Keeps the screen on while the preview surface is shown.
        mSurfaceView.getHolder().setKeepScreenOn(true);
        mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        recorder.setSurfaceView(mSurfaceView);
        recorder.startPreview();
    }

    /**
     * 设置相机的配置
     *
     * @param params 相机参数的设置
     */
    private void applyConfig(MediaRecorderConfig params) {
        if (params == null) {
            return;
        }

        // These values go into static fields shared by every ShotRecorder and every instance of
        // this fragment, and are set before onResume builds the recorder.
        maxDuration = params.getMaxDuration();
        segmentDuration = params.getSegmentDuration();
        ShotRecorder.maxFrameRate = params.getMaxFrameRate();
        ShotRecorder.minFrameRate = params.getMinFrameRate();
        ShotRecorder.videoHeight = params.getVideoHeight();
        ShotRecorder.videoWidth = params.getVideoWidth();
        ShotRecorder.recordMode = params.getRecordMode();
        ShotRecorder.videoBitrate = params.getVideoBitrate();
        ShotRecorder.videoQuality = params.getVideoQuality();
        audioEnabled = params.isAudioEnabled();
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The focus requested here with a null listener is given up in onDestroy; focus changes
        // are not reported back.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        controller.setListener(this);
        // The camera switch and flash buttons are hidden when the device lacks a front camera or a
        // flash.
        if (!ShotRecorder.hasFrontCamera()) {
            mCameraSwitch.setVisibility(View.GONE);
        }

        if (!DeviceUtils.hasFlash(getActivity().getPackageManager())) {
            mRecordLed.setVisibility(View.GONE);
        }

        transferSettings = DiskApplication.getInstance().getTransferManager().getUploadController();
        // Upload stays on if the caller asked for it; otherwise it is turned on when the upload
        // controller has a task in error.
        if (!uploadVideo) {
            uploadVideo = transferSettings.hasErrorTask();
        }
    }

    /**
     * Re-derives uploadVideo from the upload controller alone on each TaskEvent, so a true value
     * taken from the arguments can be replaced by false.
     */
    public void onEventMainThread(TaskEvent event) {
        if (transferSettings != null) {
            uploadVideo = transferSettings.hasErrorTask();
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.frag_media_record;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume builds the recorder; later resumes only restart the preview and keep
        // the current session.
        if (recorder == null) {
            initRecorder();
        } else {
            recorder.startPreview();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen stops an unfinished recording; once encodeCompleted is set, only the
        // preview is stopped.
        if (!encodeCompleted) {
            stopRecording();

        }

        if (recorder != null) {
            recorder.stopPreview();
        }

    }


    /**
     * 开始录制
     */
    public void startRecording() {
        if (recorder != null) {
            // recordInProgress is set before the start attempt, so it stays true even when
            // startRecord returns null and the method returns early.
            recordInProgress = true;
            if (recorder.startRecord() == null) {
                return;
            }
        }

        recording = true;

        if (progressHandler != null) {
            // Removing pending messages before posting keeps a single polling loop and a single
            // limit timer, even if start is called repeatedly.
            progressHandler.removeMessages(0);
            progressHandler.sendEmptyMessage(0);

            progressHandler.removeMessages(1);
            // Message 1 is scheduled for the time left before the limit; for example, 10000 ms
            // minus 3500 ms already recorded gives 6500 ms.
            progressHandler.sendEmptyMessageDelayed(1, maxDuration - recordSession.getTotalDuration());

        }

    }

    /**
     * 暂停录制
     */
    public void pauseRecording() {
        if (recorder != null) {
            recorder.pauseRecord();
        }
        recording = false;

        // Cancels the pending limit message; the polling loop stops on its own because recording
        // is now false.
        progressHandler.removeMessages(1);

    }

    /**
     * Recorder callback, handled the same way as a stop from this screen.
     */
    @Override
    public void onStopRecord() {
        stopRecording();
    }

    /**
     * Pauses first so the flag and the limit message are cleared, then asks the recorder to stop;
     * a recorder must exist.
     */
    public void stopRecording() {

        pauseRecording();

        recorder.stopRecord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the audio focus requested in applyConfig.
        audioManager.abandonAudioFocus(null);

    }

    @Override
    public void onRecordStopped() {

        clearRecordState();

    }

    private void clearRecordState() {

    }

    /**
     * A camera or audio failure hides the preview and shows a dialog whose buttons both finish the
     * activity; the positive button first opens this app's settings page.
     */
    @Override
    public void onCameraPermissionDenied(int errorCode, int errorSourceCode) {
        showPermissionDialog(getActivity(), getString(R.string.permission_shot_camera_message));
        mSurfaceView.setVisibility(View.GONE);
    }

    @Override
    public void onAudioError(int i, final String message) {

        Logger.log("bin", "media record onAudioError message=" + message);

        showPermissionDialog(getActivity(), getString(R.string.permission_shot_record_message));
        mSurfaceView.setVisibility(View.GONE);
    }

    private void showPermissionDialog(Context context, String msg) {
        // Nothing is shown when the context is null or is not an Activity.
        if (context == null || !(context instanceof Activity)) return;
        new AlertDialog.Builder(context).setMessage(msg)
            .setPositiveButton(R.string.immediately_prompted, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openAppSettings();
                    getActivity().finish();
                }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            }).show();
    }

    /**
     * Starts a new activity for this app in Settings app.
     */
    final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's page in the system application-details settings.
        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onEncodeStart() {
        Logger.log("bin", "media record onEncodeStart");

    }

    @Override
    public void onEncodeProgress(int progress) {
        Logger.log("bin", "media record onEncodeProgress=" + progress);


    }

    /**
     * Marks encoding as done, which keeps onPause from stopping the recorder again. It then hands
     * the computed video path, config, signature, total duration and recorded-data flag to the
     * player screen and finishes this activity.
     */
    @Override
    public void onEncodeComplete() {
        Logger.log("bin", "media record onEncodeComplete=" + recordSession.getVideoPath());


        recordInProgress = false;
        encodeCompleted = true;
        Logger.log("bin", "onEncodeComplete total=" + recordSession.getTotalDuration());
        new ShotVideoPlayerLauncher(getActivity())
            .setSignature(signature)
            .setPath(recordSession.computeVideoPath())
            .setRecorderConfig(config)
            .setTotalTime(recordSession.getTotalDuration())
            .setFixedSize(hasRecordedData())
            .start();

        getActivity().finish();
    }

    @Override
    public void play() {

    }

    @Override
    public void pause() {

    }

    /**
     * Starts recording and swaps the camera switch and flash buttons for the reset button; the
     * reset click restores them.
     */
    @Override
    public void record() {
        startRecording();

        resetTv.setVisibility(View.VISIBLE);
        mCameraSwitch.setVisibility(View.GONE);
        mRecordLed.setVisibility(View.GONE);

    }

    @Override
    public void send() {

    }

    /**
     * Replaces the session with a new one named by the current second in the same dated folder,
     * then pauses, which clears the recording flag and the limit message. A reset within the same
     * second as the previous name yields the same file name.
     */
    public void resetRecording() {
        String fileName = TextUtils2.generateVideoFileName();
        recordSession = recorder.createSession(fileName, config.getOutputDir() + config.getFolderName());

        pauseRecording();
    }

    /**
     * Clears recordInProgress so leaving no longer asks for confirmation; encodeCompleted stays
     * false.
     */
    @Override
    public void onEncodeError() {
        Logger.log("bin", "media record onEncodeError");

        recordInProgress = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Delegates to the recorder, which must exist; onEncodeComplete passes the result to the
     * player as its fixed-size flag.
     */
    public boolean hasRecordedData() {
        return recorder.hasRecordedData();
    }

    /**
     * Switches the recorder between cameras when a recorder exists, passing the view through to
     * it.
     */
    public void attachLedView(ImageView view) {
        if (recorder != null) {
            recorder.switchCamera(view);
        }
    }

    /**
     * Returns whether the recorder is using the front camera, or false when there is no recorder;
     * the flash handlers use this to block the flash there.
     */
    public boolean isEncoding() {
        if (recorder != null) {
            return recorder.isFrontCamera();
        }

        return false;
    }

    public boolean isRecordInProgress() {
        return recordInProgress;
    }

    /**
     * Toggles the recorder's flash with the given view; a recorder must exist.
     */
    public void detachLedView(ImageView view) {
        recorder.toggleFlash(view);

    }

    /**
     * Returns true for every key code.
     */
    @Override
    public boolean isBackConsumed(int keyCode) {
        return true;
    }

    private void confirmExit() {

        // While a recording attempt is unfinished, leaving needs confirmation; cancel only
        // dismisses the dialog.
        if (isRecordInProgress()) {
            new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.calendar_finish_recording))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                }).setNegativeButton(getString(R.string.cancel), null).create().show();
        } else {
            getActivity().finish();
        }
    }

    @OnClick({
        R.id.title_back, R.id.record_camera_switcher,
        R.id.record_camera_led, R.id.reset_tv, R.id.upload_img
    })
    public void onViewClick(View view) {
        if (view.getId() == R.id.title_back) {
            // A ShotEvent is posted right after confirmExit returns, without waiting for the
            // dialog; the ShotEvent handler below finishes the host activity.
            confirmExit();
            ShotEvent.post();
        } else if (view.getId() == R.id.record_camera_led) {

            // The flash is not toggled while the front camera is in use.
            if (isEncoding()) {
                return;
            }

            detachLedView(mRecordLed);
        } else if (view.getId() == R.id.record_camera_switcher) {
            // If the flash button is enabled, the flash is toggled before the cameras are
            // switched; afterwards the button is enabled only for the back camera.
            if (mRecordLed.isEnabled()) {
                detachLedView(mRecordLed);
            }

            attachLedView(mRecordLed);

            if (isEncoding()) {
                mRecordLed.setEnabled(false);
            } else {
                mRecordLed.setEnabled(true);
            }
        } else if (view.getId() == R.id.reset_tv) {
            // Reset starts a new session, clears the progress controller and brings back the
            // switch and flash buttons that record() hid.
            resetRecording();
            controller.reset();

            mCameraSwitch.setVisibility(View.VISIBLE);
            mRecordLed.setVisibility(View.VISIBLE);

        } else if (view.getId() == R.id.upload_img) {
            TransferActivity.launchToUpload(getActivity());
        }
    }

    /**
     * Finishes the host activity on any ShotEvent.
     */
    public void onEventMainThread(ShotEvent event) {
        getActivity().finish();
    }

}
