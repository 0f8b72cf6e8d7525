/*
 * Controls a video recording session on a ShotRecorder. It registers itself as the recorder's
 * state, encode, camera-error and recorder listener, starts preview on a SurfaceView and prepares
 * a ShotSession output. While recording, a self-rescheduling handler message polls the session's
 * total duration every 30 ms and reports it to progressListener; once maxRecordTime is reached, it
 * pauses and stops the recorder. Recorder callbacks set the encoding and finished flags and
 * forward events to the ready, encode-complete and error listeners. finishRecording stops the
 * recording if needed and releases the recorder.
 */
package com.main.common.component.shot.camera;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.common.log.Logger;
import com.main.common.TedPermission.PermissionChecker;
import com.main.common.component.shot.AndroidRecorder;
import com.main.common.component.shot.CameraErrorListener;
import com.main.common.component.shot.EncodeListener;
import com.main.common.component.shot.RecordStateListener;
import com.main.common.component.shot.RecorderListener;
import com.main.common.component.shot.ShotRecorder;
import com.main.common.component.shot.utils.DeviceUtils;
import com.main.common.component.shot.utils.FileUtils;
import com.main.common.component.shot.utils.TextUtils2;
import com.main.common.component.shot.model.MediaRecorderConfig;
import com.main.common.component.shot.model.ShotSession;
import com.main.common.component.shot.views.MediaRecorderController;
import com.main.common.utils.LogUtil;
import com.main.common.utils.prefs.CameraSettings;

import java.io.File;

public class VideoRecordController extends BaseRecorderView implements EncodeListener, RecordStateListener,
        CameraErrorListener,
        RecorderListener {

    /**
     * Recording limit in milliseconds, as its use as a handler delay in startRecording shows.
     */
    private static int maxRecordTime = 10600;
    private EncodeCompleteListener encodeListener;
    protected ShotSession recordInfo;
    protected boolean encoding;
    /**
     * Read by the handler loop: the tick only reschedules itself while this is true.
     */
    protected volatile boolean recording;
    protected volatile boolean finished;
    protected ShotRecorder recorder;
    protected MediaRecorderConfig config;

    private ProgressListener progressListener;
    private RecordStatusListener statusListener;
    /**
     * Delivers messages to processMessage; message 0 is the progress tick.
     */
    private Handler handler = new RecordHandler(this);
    protected RecordReadyListener readyListener;

    public VideoRecordController(Activity activity, MediaRecorderController recorderController, MediaRecorderConfig config) {
        super(activity, recorderController);
        // The initial camera id comes from the stored flash setting.
        recorder = new AndroidRecorder(activity);
        recorder.setCameraId(CameraSettings.getFlashState(activity));
        recorder.setRecorderListener(this);
        this.config = config;
    }

    /**
     * Handles the progress tick: it stops if the recorder or activity is gone or finishing, and
     * reports the duration once it is non-zero. At or past maxRecordTime it pauses and stops the
     * recorder and ends the loop; otherwise it reschedules itself after 30 ms while recording is
     * set.
     */
    void processMessage(Message msg) {
        if (msg.what == 0) {

            if (recorder == null) {
                return;
            }
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            Logger.debug("bin", "media record progress=" + recordInfo.getTotalDuration());

            if (null != recordInfo && recordInfo.getSegments() != null) {
                if (recordInfo.getTotalDuration() != 0 && progressListener != null) {
                    progressListener.onProgress(recordInfo.getTotalDuration());
                }
                if (recordInfo.getTotalDuration() >= maxRecordTime) {
                    pauseRecording();
                    recorder.stop();
                    return;
                }
            }
            if (recording) {
                handler.sendEmptyMessageDelayed(0, 30L);
            }
        }
    }


    /**
     * Resets both flags before starting preview on the new surface.
     */
    public void attachSurface(SurfaceView surface) {
        recording = false;
        encoding = false;
        surfaceView = surface;
        startPreview();
    }

    /**
     * Restarts the progress loop at once and schedules message 1 for when the remaining time runs
     * out; with 4000 ms recorded, it is due after 10600 - 4000 = 6600 ms. Old messages are removed
     * first so only one tick chain runs.
     */
    public void startRecording() {
        // nothing to record without a preview surface
        if (null != recorder && null == recorder.getSurface()) {
            return;
        }
        recording = true;
        if (null != handler) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, maxRecordTime - recordInfo.getTotalDuration());
        }
    }

    /**
     * Pauses the recorder and returns its status, or 200 without a recorder. Clearing recording
     * ends the tick loop at its next run, and message 1 is cancelled.
     */
    public int pauseRecording() {
        int statusCode = 0;
        if (null != recorder) {
            statusCode = recorder.pause();
        } else {
            statusCode = 200;
        }
        recording = false;

        handler.removeMessages(1);
        return statusCode;
    }

    @Override
    public void onDetached() {

    }

    /**
     * Registers this controller for recorder callbacks, creates the output directory if it is
     * missing, and prepares a new session before binding the surface and starting preview.
     */
    private void startPreview() {
        recorder.setStateListener(this);
        recorder.setEncodeListener(this);
        recorder.setCameraErrorListener(this);

        final File dest = new File(config.getOutputDir());
        if (!FileUtils.isValidFile(dest)) {
            dest.mkdirs();
        }

        prepareOutput();

        surfaceView.getHolder().setKeepScreenOn(true);
        surfaceView.getHolder().setType(
                SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        recorder.setPreviewSurface(surfaceView);
        recorder.startPreview();

    }

    /**
     * Pauses and stops the recording unless a finished encode was already reported, then releases
     * the recorder in either case.
     */
    public void finishRecording() {
        if (!finished) {
            handleStopResult();
        }
        if (recorder != null) {
            recorder.release();
        }
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * False when there is no recorder.
     */
    public boolean isFlashAvailable() {
        return (null != recorder) ? recorder.isFlashSupported() : false;
    }

    public void attachFlashView(ImageView torch) {
        recorder.setFlashView(torch);
    }

    /**
     * Marks encoding as active and notifies readyListener.
     */
    @Override
    public void onRecordStarted() {
        encoding = true;

        if (null != readyListener) {
            readyListener.onReady();
        }
    }

    /**
     * Hides the preview and reports a camera error with true; audio errors below report false.
     */
    @Override
    public void onPreviewError(int what, int extra) {
        surfaceView.setVisibility(View.GONE);
        if (null != stateListener) {
            stateListener.onRecordError(true);
        }
    }


    @Override
    public void onAudioError(int what, String message) {
        LogUtil.log(5, "audio error" + message + " what=" + what + " device mode=" + DeviceUtils.getDeviceModel());

        surfaceView.setVisibility(View.GONE);

        if (null != stateListener) {
            stateListener.onRecordError(false);
        }
    }


    /**
     * Checks the camera permission, then the audio permission. A missing one reports
     * onRecordError, with true for camera and false for audio, and returns false; when both are
     * missing, only the camera error is reported.
     */
    @Override
    public boolean checkPermissions(int permissionState) {
        if (!PermissionChecker.hasPermission(Manifest.permission.CAMERA)) {
            if (null != stateListener) {
                stateListener.onRecordError(true);
            }
            return false;
        }

        if (!PermissionChecker.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            if (null != stateListener) {
                stateListener.onRecordError(false);
            }
            return false;
        }
        return true;

    }

    /**
     * Sets finished so finishRecording does not stop again, and hands the session to
     * encodeListener.
     */
    @Override
    public void onRecordFinished() {
        finished = true;
        encoding = false;

        if (encodeListener != null) {
            encodeListener.onEncodeComplete(recordInfo);
        }
    }

    @Override
    public void onRecordStopped() {
        encoding = false;
    }

    /**
     * Pauses first; status -1200 is forwarded to statusListener instead of stopping, and any other
     * status stops the recorder.
     */
    public void handleStopResult() {
        final int statusCode = pauseRecording();

        if (statusCode == -1200) {
            if (statusListener != null) {
                statusListener.onStatus(statusCode);
            }
        } else {
            recorder.stop();
        }
    }

    public void setEncodeListener(EncodeCompleteListener listener) {
        encodeListener = listener;
    }

    public boolean isEncoderReady() {
        return recorder.isReady();
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }


    /**
     * Creates a new session named by TextUtils2.generateVideoFileName under the output directory
     * plus the configured suffix, replacing recordInfo.
     */
    public ShotSession prepareOutput() {
        String name = TextUtils2.generateVideoFileName();
        recordInfo = recorder.createSession(name, config.getOutputDir() + config.getFileSuffix());
        return recordInfo;
    }

    public boolean isEncoding() {
        return encoding;
    }

    public void setEncoding(boolean isEncoding) {
        this.encoding = isEncoding;
    }

    /**
     * Stores the flipped camera id, 0 becoming 1 and any other id becoming 0, before the recorder
     * switches cameras.
     */
    public void toggleCamera(ImageView toggler) {
        if (null != recorder) {
            CameraSettings.setFlashState(activity, recorder.getCameraId() == 0 ? 1 : 0);
            recorder.toggleCamera(toggler);
        }

    }

    /**
     * Forwards camera readiness to finishListener.
     */
    @Override
    public void onCameraReady() {
        if (null != finishListener) {
            finishListener.onFinish();
        }
    }

    @Override
    public void onStatusChanged(int result) {

    }

    public void setReadyListener(RecordReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    public void setStatusListener(RecordStatusListener listener) {
        this.statusListener = listener;
    }
}
