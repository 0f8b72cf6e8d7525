// Stand-in for the shot screen's camera/recorder engine (no served library gives it): the video
// recorder. Shows the camera on a SurfaceView and records one take with android.media.MediaRecorder
// into a ShotSession; a take shorter than the minimum is reported as error -1200 and dropped.
package com.melverel.shot.media.recorder;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.main.common.component.shot.model.ShotSegment;
import com.main.common.component.shot.model.ShotSession;
import com.melverel.shot.model.MediaRecorderConfig;
import com.melverel.shot.views.MediaRecorderController;

import java.io.File;

public class ShotUploader {
    public static final int ERROR_TOO_SHORT = -1200;

    public interface EncodeCallback {
        void onEncodeComplete(ShotSession session);
    }

    public interface StateCallback {
        /** Recorded time of the take so far, in milliseconds. */
        void setRecorderState(int progress);

        void onRecordStarted();
    }

    public interface FinishCallback {
        void onRecordCancel();
    }

    public interface ErrorCallback extends RecordCallback.ErrorCallback {
    }

    private final Activity activity;
    private final MediaRecorderController controller;
    private final MediaRecorderConfig config;
    private final PreviewCamera previewCamera = new PreviewCamera();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EncodeCallback encodeCallback;
    private StateCallback stateCallback;
    private FinishCallback finishCallback;
    private RecordCallback.ErrorCallback errorCallback;
    private RecordCallback.PermissionCallback permissionCallback;
    private ErrorCallback recordErrorCallback;
    private MediaRecorder mediaRecorder;
    private ShotSession session;
    private ShotSegment segment;
    private boolean recording;
    private boolean stopped = true;
    private boolean canceled;
    private boolean fixedSize;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (!recording || segment == null) {
                return;
            }
            int duration = session.getTotalDuration();
            if (stateCallback != null) {
                stateCallback.setRecorderState(duration);
            }
            if (config.getMaxDuration() > 0 && duration >= config.getMaxDuration()) {
                stopRecording();
            } else {
                handler.postDelayed(this, 30);
            }
        }
    };

    public ShotUploader(Activity activity, MediaRecorderController controller, MediaRecorderConfig config) {
        this.activity = activity;
        this.controller = controller;
        this.config = config;
    }

    public void setEncodeCallback(EncodeCallback encodeCallback) {
        this.encodeCallback = encodeCallback;
    }

    public void setStateCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    public void setErrorCallback(RecordCallback.ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        previewCamera.setErrorCallback(errorCallback);
    }

    public void setPermissionCallback(RecordCallback.PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
        previewCamera.setPermissionCallback(permissionCallback);
    }

    public void setRecordErrorCallback(ErrorCallback recordErrorCallback) {
        this.recordErrorCallback = recordErrorCallback;
    }

    /**
     * Starts a new, empty session for the next take.
     */
    public void prepare() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        String name = TextUtils.isEmpty(config.getOutputPath())
                ? String.valueOf(System.currentTimeMillis()) : new File(config.getOutputPath()).getName();
        File sessionDir = new File(dir, name);
        if (!sessionDir.exists()) {
            sessionDir.mkdirs();
        }
        session = new ShotSession(name, sessionDir.getAbsolutePath(), 0);
        segment = null;
        canceled = false;
    }

    public void startPreview(SurfaceView surfaceView) {
        previewCamera.startPreview(surfaceView);
    }

    public void stopPreview() {
        if (recording) {
            canceled = true;
            stopRecording();
        }
        previewCamera.stopPreview();
    }

    public boolean isFlashUnsupported() {
        return !previewCamera.hasFlash();
    }

    public boolean isFlashOn() {
        return previewCamera.isFlashOn();
    }

    public void turnOnFlash(ImageView led) {
        previewCamera.setFlash(true);
    }

    public void turnOffFlash(ImageView led) {
        previewCamera.setFlash(false);
    }

    public void switchCamera() {
        if (!recording) {
            previewCamera.switchCamera();
        }
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean hasRecording() {
        return session != null && !session.getSegments().isEmpty();
    }

    /** Whether the take was recorded at a size set here rather than the camera's own. */
    public boolean getFixedSize() {
        return fixedSize;
    }

    public void startRecording() {
        if (recording) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (permissionCallback != null) {
                permissionCallback.onPermissionDenied(true);
            }
            return;
        }
        if (config.isWithAudio() && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (permissionCallback != null) {
                permissionCallback.onPermissionDenied(false);
            }
            return;
        }
        Camera camera = previewCamera.getCamera();
        if (camera == null) {
            reportError(-1);
            return;
        }
        if (session == null) {
            prepare();
        }
        segment = session.addSegment(config.getMaxDuration(), ".mp4");
        try {
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            if (config.isWithAudio()) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            CamcorderProfile profile = CamcorderProfile.get(previewCamera.getCameraId(), CamcorderProfile.QUALITY_480P);
            fixedSize = profile != null;
            if (profile != null) {
                mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            }
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (config.isWithAudio()) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            if (config.getFrameRate() > 0) {
                mediaRecorder.setVideoFrameRate(config.getFrameRate());
            }
            if (config.getBitRate() > 0) {
                mediaRecorder.setVideoEncodingBitRate(config.getBitRate());
            }
            mediaRecorder.setOrientationHint(previewCamera.isFrontCamera() ? 270 : 90);
            mediaRecorder.setOutputFile(segment.mediaPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            releaseRecorder();
            session.removeSegment(segment, true);
            segment = null;
            reportError(-1);
            return;
        }
        segment.startTimeMillis = System.currentTimeMillis();
        recording = true;
        stopped = false;
        if (stateCallback != null) {
            stateCallback.onRecordStarted();
        }
        handler.post(progressTick);
    }

    /**
     * Ends the take. A cancelled take is dropped; one shorter than the minimum is dropped and
     * reported as ERROR_TOO_SHORT; else the take becomes the session's video.
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        stopped = true;
        handler.removeCallbacks(progressTick);
        boolean stoppedCleanly = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            stoppedCleanly = false;
        }
        releaseRecorder();
        segment.durationMs = (int) (System.currentTimeMillis() - segment.startTimeMillis);
        segment.endTimeMillis = System.currentTimeMillis();
        segment.active = false;
        if (canceled) {
            session.removeSegment(segment, true);
            segment = null;
            if (finishCallback != null) {
                finishCallback.onRecordCancel();
            }
            return;
        }
        if (!stoppedCleanly || segment.durationMs < config.getMinDuration()) {
            session.removeSegment(segment, true);
            segment = null;
            if (recordErrorCallback != null) {
                recordErrorCallback.onRecordError(ERROR_TOO_SHORT);
            }
            return;
        }
        new File(segment.mediaPath).renameTo(new File(session.getVideoPath()));
        segment.mediaPath = session.getVideoPath();
        if (encodeCallback != null) {
            encodeCallback.onEncodeComplete(session);
        }
    }

    /**
     * Drops whatever the session holds.
     */
    public void cancelRecording() {
        if (recording) {
            canceled = true;
            stopRecording();
        }
        if (session != null) {
            for (ShotSegment s : new java.util.ArrayList<>(session.getSegments())) {
                session.removeSegment(s, true);
            }
        }
        segment = null;
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        Camera camera = previewCamera.getCamera();
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
                // the camera is released by the next stopPreview
            }
        }
    }

    private void reportError(int errCode) {
        if (errorCallback != null) {
            errorCallback.onRecordError(errCode);
        }
    }
}
