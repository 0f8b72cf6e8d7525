/*
 * Drives a camera recording screen on top of a ShotRecorder that a subclass supplies through
 * createRecorder. onActivityCreated restores the upload flag and signature, builds a fixed
 * MediaRecorderConfig, and applyConfig copies it into static ShotRecorder fields, so it must run
 * before onResume, where startPreview creates the recorder and a session and starts the preview. A
 * record tap starts recording while a handler polls the session's total duration to move the
 * progress bar and stop at maxDuration. The recorder calls back here on stop, errors and encoding,
 * and a finished encode opens VideoPlayerActivity and closes the activity.
 */
package com.melverel.shot.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppConfig;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.upload2.UploadController;
import com.oblefen.androidclient.transfer.event.TransferEvent;
import com.oblefen.androidclient.utils.TimeUtils;
import com.melverel.shot.ShotRecorder;
import com.main.common.component.shot.ShotFileHelper;
import com.melverel.shot.activity.VideoPlayerActivity;
import com.main.common.component.shot.event.RefreshEvent;
import com.main.common.component.shot.utils.DeviceUtils;
import com.melverel.shot.model.MediaRecorderConfig;
import com.main.common.component.shot.model.ShotSession;
import com.melverel.shot.views.MediaPlayController;

import java.io.File;
import java.util.Date;

/**
 * The fragment registers itself as the recorder's stop, error and encode listener and as the
 * MediaPlayController's listener, so every recorder and controller event arrives through the
 * overrides below.
 */
public abstract class AbsMediaRecordFragment extends BaseFragment implements ShotRecorder.StopListener, ShotRecorder.ErrorListener, ShotRecorder.EncodeListener, MediaPlayController.RecordControlListener {

    @BindView(R.id.record_preview)
    SurfaceView mSurfaceView;

    @BindView(R.id.record_controller)
    MediaPlayController controller;

    @BindView(R.id.record_camera_switcher)
    CheckBox mCameraSwitch;

    @BindView(R.id.record_camera_led)
    protected ImageView mRecordLed;
    @BindView(R.id.reset_tv)
    View resetTv;
    @BindView(R.id.upload_img)
    TextView upload_img;

    /**
     * Static and public, so every instance shares it; applyConfig overwrites it from the config,
     * and startRecording uses it as a delay in milliseconds.
     */
    public static int maxDuration = 10000;
    /**
     * Set by applyConfig from the config's minimum duration (1500 here).
     */
    private static int progressInterval = 1500;
    protected ShotRecorder recorder;
    protected ShotSession session;
    protected boolean audioEnabled;
    protected AudioManager audioManager;
    /**
     * Read by the progress handler to decide whether to keep polling; stopRecording clears it.
     */
    protected volatile boolean recording;
    /**
     * Set once encoding finishes so that onPause no longer stops and finishes the recording.
     */
    protected volatile boolean encodeComplete;
    // Message 0 refreshes the progress bar about every 30 ms while recording and stops at the maximum duration.
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Polling only runs while a recorder exists and the activity is alive;
                    // otherwise the message is dropped and the loop ends.
                    if (recorder != null && getActivity() != null && !getActivity().isFinishing()) {
                        Log.i("bin", "media record progress=" + session.getTotalDuration());
                        if (session != null && session.getCurrentSegment() != null) {
                            // A zero total is not pushed to the controller, so the bar keeps its
                            // last value until the first frames are counted.
                            if (session.getTotalDuration() != 0) {
                                controller.updateProgress(session.getTotalDuration());
                            }
                            // Reaching the limit stops and finishes the recording, and the return
                            // skips rescheduling so the loop ends there; with maxDuration 10000, a
                            // total of 10020 ends it.
                            if (session.getTotalDuration() >= maxDuration) {
                                stopRecording();
                                recorder.finishRecording();
                                return;
                            }
                        }

                        if (recording) {
                            sendEmptyMessageDelayed(0, (long) (1000 / 33.3f));
                        }
                    }
                    break;
            }
        }
    };
    protected boolean encoding;
    protected boolean uploadVideo;
    protected UploadController uploadManager;
    protected String signature;
    protected MediaRecorderConfig config;

    /**
     * Saves the two values onActivityCreated reads, under the same keys Builder.build uses for the
     * arguments.
     */
    @Override

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("signature", signature);
        outState.putBoolean("upload_video", uploadVideo);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On first creation the values come from the arguments set by Builder.build; after
        // recreation they come from the saved state.
        if (savedInstanceState == null) {
            uploadVideo = getArguments().getBoolean("upload_video");
            signature = getArguments().getString("signature");
        } else {
            uploadVideo = savedInstanceState.getBoolean("upload_video");
            signature = savedInstanceState.getString("signature");
        }

        // All values are fixed here; the output path is a name made from the current time, which
        // startPreview appends to the thumb path directory.
        config = new MediaRecorderConfig.Builder().setWithAudio(false).setHeight(DeviceUtils
                .getScreenHeight(getActivity())).setWidth(DeviceUtils.getScreenWidth(getActivity())).setMaxDuration(10000)
                .setFrameRate(20).setAudioChannels(8).setCameraId(1).setMinDuration(1500).setOutputPath(
                        TimeUtils.formatTime(new Date().getTime())).setThumbPath(AppConfig.videoDir).build();
        // This must run before onResume, because startPreview reads config and createRecorder runs
        // only after the static recorder fields are set.
        applyConfig(config);
    }

    private void handlePrepared() {
    }

    /**
     * Called from onResume only when no recorder exists yet; it wires this fragment as all three
     * recorder listeners before opening a session keyed by the current time in milliseconds.
     */
    private void startPreview() {

        recorder = createRecorder();
        recorder.setErrorListener(this);
        recorder.setStopListener(this);
        recorder.setEncodeListener(this);
        File fpath = new File(config.getThumbPath());
        // The directory must exist before the session path inside it is handed to the recorder.
        if (!fpath.exists())
            fpath.mkdirs();
        String key = String.valueOf(System.currentTimeMillis());
        session = recorder.createSession(key, config.getThumbPath() + config.getOutputPath());

        mSurfaceView.getHolder().setKeepScreenOn(true);
        mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        recorder.setPreviewDisplay(mSurfaceView.getHolder());
        recorder.startPreview();
    }

    /**
     * A null config skips all setup, including the audio focus request that onDestroy releases.
     */
    private void applyConfig(MediaRecorderConfig config) {
        if (config != null) {
            maxDuration = config.getMaxDuration();
            progressInterval = config.getMinDuration();
            ShotRecorder.frameRate = config.getFrameRate();
            ShotRecorder.audioChannels = config.getAudioChannels();
            ShotRecorder.width = config.getWidth();
            ShotRecorder.height = config.getHeight();
            ShotRecorder.bitRate = config.getBitRate();
            ShotRecorder.cameraId = config.getCameraId();
            ShotRecorder.withAudio = config.isWithAudio();
            audioEnabled = config.isWithAudio();
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // The focus is requested with no listener and given back in onDestroy.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            controller.setListener(this);

            if (!ShotRecorder.isCameraSwitchSupported()) {
                mCameraSwitch.setVisibility(View.GONE);
            }

            if (!DeviceUtils.hasFlash(getActivity().getPackageManager())) {
                mRecordLed.setVisibility(View.GONE);
            }
            uploadManager = DiskApplication.getInstance().getUploadControllerHolder().getUploadController();
            // The upload indicator shows when the argument asked for it or, failing that, when the
            // upload controller still has tasks running.
            if (!uploadVideo)
                uploadVideo = uploadManager.hasUploadingTasks();
            if (uploadVideo)
                upload_img.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Any ShotFileHelper event turns the upload indicator on without checking the upload
     * controller.
     */
    public void onEventMainThread(ShotFileHelper event) {
        uploadVideo = true;
        upload_img.setVisibility(View.VISIBLE);
    }

    /**
     * Recomputes the indicator from the upload controller, so it hides again once no tasks remain;
     * it does nothing before applyConfig has set uploadManager.
     */
    public void onEventMainThread(TransferEvent event) {
        if (uploadManager != null) {
            uploadVideo = uploadManager.hasUploadingTasks();
            upload_img.setVisibility(uploadVideo ? View.VISIBLE : View.GONE);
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

    /**
     * The first resume creates the recorder and session; later resumes only restart the preview on
     * the existing recorder.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (recorder == null)
            startPreview();
        else
            recorder.startPreview();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unless encoding has completed, leaving the screen stops and finishes the current
        // recording.
        if (!encodeComplete)
            releaseRecorder();

        if (recorder != null) {
            recorder.stopPreview();
        }

    }

    /**
     * encoding is set before startRecord, so if startRecord returns null the method returns with
     * recording still false but encoding left true.
     */
    public void startRecording() {
        if (recorder != null) {

            encoding = true;

            if (recorder.startRecord() == null) {
                return;
            }

        }

        recording = true;

        if (progressHandler != null) {
            // Removing pending messages first keeps a second call from running two polling loops
            // at once.
            progressHandler.removeMessages(0);
            progressHandler.sendEmptyMessage(0);
            progressHandler.removeMessages(1);
            // Message 1 is posted after the time left; with maxDuration 10000 and 4000 already
            // recorded it fires after 6000 ms, and stopRecording removes it.
            progressHandler.sendEmptyMessageDelayed(1, maxDuration - session.getTotalDuration());
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            recorder.stopRecord();
        }
        recording = false;
        progressHandler.removeMessages(1);
    }

    /**
     * When the recorder reports a stop, the recording is stopped and finished through
     * releaseRecorder.
     */
    @Override
    public void onStopRecord() {
        releaseRecorder();
    }

    /**
     * Stops first so the polling loop and message 1 end, then asks the recorder to finish.
     */
    public void releaseRecorder() {
        stopRecording();
        recorder.finishRecording();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioManager.abandonAudioFocus(null);
    }

    @Override
    public void onPrepared() {
        handlePrepared();
    }

    /**
     * A camera failure shows the camera permission prompt and hides the preview; the width and
     * height are not used.
     */
    @Override
    public void onVideoError(int w, int h) {
        showPermissionDialog(getActivity(), getString(R.string.permission_shot_camera_message));
        mSurfaceView.setVisibility(View.GONE);
    }

    @Override
    public void onAudioError(int status, String msg) {
        Log.i("bin", "media record onAudioError message=" + msg);
        showPermissionDialog(getActivity(), getString(R.string.permission_shot_record_message));
        mSurfaceView.setVisibility(View.GONE);
    }

    /**
     * Nothing is shown unless the context is an Activity; both buttons finish the activity, the
     * positive one after opening the app settings.
     */
    private void showPermissionDialog(Context context, String message) {
        if (context != null && context instanceof Activity) {
            new AlertDialog.Builder(context).setMessage(message)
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
                    })
                    .show();
        }
    }

    /**
     * Opens the system details page for this app using a package: URI built from the package name.
     */
    private void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
        intent.setData(uri);
        startActivity(intent);

    }

    @Override
    public void onEncodeStart() {
        Log.i("bin", "media record onEncodeStart");
    }

    @Override
    public void onEncodeProgress(int percent) {
        Log.i("bin", "media record onEncodeProgress=" + percent);
    }

    /**
     * Marks encoding complete before handing the session's video path, total duration and config
     * to VideoPlayerActivity, then closes this activity.
     */
    @Override
    public void onEncodeComplete() {
        Log.i("bin", "media record onEncodeComplete=" + session.getDirectory());
        encoding = false;
        encodeComplete = true;
        Log.i("bin", "onEncodeComplete total=" + session.getTotalDuration());

        new VideoPlayerActivity.Builder(getActivity())
                .setSignature(signature)
                .setPath(session.getVideoPath())
                .setRecorderConfig(config)
                .setTotalTime(session.getTotalDuration())
                .setFixedSize(isCameraBusy())
                .start();

        getActivity().finish();
    }

    /**
     * Replaces the session with a fresh one keyed by the current time and the same path, then
     * stops recording and polling.
     */
    public void resetSession() {
        String key = String.valueOf(System.currentTimeMillis());
        session = recorder.createSession(key, config.getThumbPath() + config.getOutputPath());
        stopRecording();
    }

    /**
     * Clearing encoding means a back tap no longer asks for confirmation.
     */
    @Override
    public void onEncodeError() {
        Log.i("bin", "media record onEncodeError");
        encoding = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Delegates to the recorder, so it needs startPreview to have run.
     */
    public boolean isCameraBusy() {
        return recorder.isCameraBusy();
    }

    public abstract ShotRecorder createRecorder();

    public void enableFlash(ImageView mFlashEnabled) {
        if (recorder != null) {
            recorder.enableFlash(mFlashEnabled);
        }
    }

    /**
     * Reports false while no recorder exists.
     */
    public boolean isFlashAvailable() {
        return recorder != null ? recorder.isFlashAvailable() : false;
    }

    /**
     * True from startRecording until encoding completes or fails.
     */
    public boolean hasRecording() {

        return encoding;
    }

    public void toggleFlash(ImageView to) {
        recorder.toggleFlash(to);
    }

    @Override
    public void play() {

    }

    /**
     * Starts recording and swaps the controls: reset shows while the camera switch and LED hide
     * until a reset.
     */
    @Override
    public void record() {
        startRecording();
        resetTv.setVisibility(View.VISIBLE);
        mCameraSwitch.setVisibility(View.GONE);
        mRecordLed.setVisibility(View.GONE);

    }

    @Override
    public void pause() {

    }

    @Override
    public void send() {

    }

    /**
     * While encoding is in progress the user must confirm; OK posts a RefreshEvent and finishes,
     * Cancel keeps the screen. Otherwise it posts and finishes at once.
     */
    private void confirmExit() {
        if (hasRecording()) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.calendar_finish_recording))
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RefreshEvent.post();
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), null).create();
            dialog.show();
        } else {
            RefreshEvent.post();
            getActivity().finish();
        }
    }

    @OnClick({R.id.title_back, R.id.record_camera_switcher, R.id.reset_tv, R.id.record_camera_led, R.id
            .upload_img})
    public void onViewClick(View v) {
        if (v.getId() == R.id.title_back) {
            confirmExit();


        } else if (v.getId() == R.id.record_camera_led) {
            // The LED tap reaches toggleFlash only when isFlashAvailable returns false.
            if (!isFlashAvailable())
                toggleFlash(mRecordLed);
        } else if (v.getId() == R.id.record_camera_switcher) {
            // An enabled LED is toggled first, then enableFlash runs, and the LED ends up enabled
            // exactly when isFlashAvailable reports false.
            if (mRecordLed.isEnabled())
                toggleFlash(mRecordLed);
            enableFlash(mRecordLed);
            if (isFlashAvailable()) {
                mRecordLed.setEnabled(false);
            } else {
                mRecordLed.setEnabled(true);
            }
        } else if (v.getId() == R.id.reset_tv) {
            // Reset starts a new session, clears the controller and shows the controls that
            // record() hid.
            resetSession();
            controller.reset();
            mCameraSwitch.setVisibility(View.VISIBLE);
            mRecordLed.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.upload_img) {
            TransferActivity.launchUpload(getActivity());
        }
    }

    /**
     * Any RefreshEvent, including the one this fragment posts on back, finishes the
     * activity.
     */
    public void onEventMainThread(RefreshEvent event) {
        getActivity().finish();
    }

    /**
     * Builds a fragment whose arguments carry the upload flag and signature under the keys
     * onActivityCreated reads.
     */
    public static class Builder {
        private boolean uploadVideo;
        private String signature;

        public Builder setUploadVideo(boolean uploadVideo) {
            this.uploadVideo = uploadVideo;
            return this;
        }

        /**
         * Creates the subclass by reflection, so it needs a public no-argument constructor; any
         * failure is printed and null is returned.
         */
        public final <T extends AbsMediaRecordFragment> T build(Class<T> clazz) {

            T result = null;
            try {
                Bundle args = new Bundle();
                args.putBoolean("upload_video", uploadVideo);
                args.putString("signature", signature);
                result = clazz.newInstance();
                result.setArguments(args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
