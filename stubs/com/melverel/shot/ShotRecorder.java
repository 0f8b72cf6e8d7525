// Stand-in for the record screen's recorder engine (no served library gives it): shows the
// camera on a SurfaceHolder and records takes with android.media.MediaRecorder into the segments
// of a ShotSession; finishing a single-take session makes that take the session's video (joining
// several takes is not done here and is reported as an encode error).
package com.melverel.shot;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import com.main.common.component.shot.model.ShotSegment;
import com.main.common.component.shot.model.ShotSession;
import com.melverel.shot.media.recorder.PreviewCamera;

import java.io.File;

public class ShotRecorder {
    public static int frameRate;
    public static int audioChannels;
    public static int width;
    public static int height;
    public static int bitRate;
    public static int cameraId;
    public static boolean withAudio;

    public interface StopListener {
        void onStopRecord();

        void onPrepared();
    }

    public interface ErrorListener {
        void onVideoError(int what, int extra);

        void onAudioError(int status, String message);
    }

    public interface EncodeListener {
        void onEncodeStart();

        void onEncodeProgress(int percent);

        void onEncodeComplete();

        void onEncodeError();
    }

    private final PreviewCamera previewCamera = new PreviewCamera();
    private StopListener stopListener;
    private ErrorListener errorListener;
    private EncodeListener encodeListener;
    private SurfaceHolder holder;
    private ShotSession session;
    private MediaRecorder mediaRecorder;
    private ShotSegment segment;

    public ShotRecorder() {
        previewCamera.setCameraId(cameraId);
        previewCamera.setPermissionCallback(camera -> {
            if (errorListener != null) {
                errorListener.onVideoError(-1, 0);
            }
        });
    }

    public static boolean isCameraSwitchSupported() {
        return Camera.getNumberOfCameras() > 1;
    }

    public void setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setEncodeListener(EncodeListener encodeListener) {
        this.encodeListener = encodeListener;
    }

    /**
     * A new session named by key in the given folder; the old one is dropped.
     */
    public ShotSession createSession(String key, String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        session = new ShotSession(key, dir.getAbsolutePath(), 0);
        return session;
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void startPreview() {
        if (holder != null) {
            previewCamera.startPreview(holder);
            if (stopListener != null) {
                stopListener.onPrepared();
            }
        }
    }

    public void stopPreview() {
        previewCamera.stopPreview();
    }

    public boolean isCameraBusy() {
        return mediaRecorder != null;
    }

    public boolean isFlashAvailable() {
        return previewCamera.hasFlash();
    }

    public void enableFlash(ImageView flashView) {
        previewCamera.setFlash(true);
        flashView.setSelected(true);
    }

    public void toggleFlash(ImageView flashView) {
        previewCamera.setFlash(!previewCamera.isFlashOn());
        flashView.setSelected(previewCamera.isFlashOn());
    }

    /**
     * Starts a take in a new segment of the session; null when the camera or recorder can't start.
     */
    public ShotSegment startRecord() {
        Camera camera = previewCamera.getCamera();
        if (camera == null || session == null || mediaRecorder != null) {
            return null;
        }
        segment = session.addSegment(0, ".mp4");
        try {
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            if (withAudio) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (withAudio) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                if (audioChannels > 0 && audioChannels <= 2) {
                    mediaRecorder.setAudioChannels(audioChannels);
                }
            }
            if (frameRate > 0) {
                mediaRecorder.setVideoFrameRate(frameRate);
            }
            if (bitRate > 0) {
                mediaRecorder.setVideoEncodingBitRate(bitRate);
            }
            mediaRecorder.setOrientationHint(previewCamera.isFrontCamera() ? 270 : 90);
            mediaRecorder.setOutputFile(segment.mediaPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            releaseMediaRecorder();
            session.removeSegment(segment, true);
            segment = null;
            if (e.getMessage() != null && e.getMessage().contains("audio")) {
                if (errorListener != null) {
                    errorListener.onAudioError(-1, e.getMessage());
                }
            } else if (errorListener != null) {
                errorListener.onVideoError(-1, 0);
            }
            return null;
        }
        segment.startTimeMillis = System.currentTimeMillis();
        segment.recording = true;
        return segment;
    }

    /**
     * Ends the running take; its time becomes the segment's duration.
     */
    public void stopRecord() {
        if (mediaRecorder == null || segment == null) {
            return;
        }
        boolean kept = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            kept = false;
        }
        releaseMediaRecorder();
        segment.durationMs = (int) (System.currentTimeMillis() - segment.startTimeMillis);
        segment.endTimeMillis = System.currentTimeMillis();
        segment.recording = false;
        segment.active = false;
        if (!kept) {
            session.removeSegment(segment, true);
        }
        segment = null;
    }

    /**
     * Ends the session: a single take becomes the session's video.
     */
    public void finishRecording() {
        stopRecord();
        if (session == null || session.getSegments().isEmpty()) {
            return;
        }
        if (encodeListener != null) {
            encodeListener.onEncodeStart();
        }
        if (session.getSegments().size() == 1) {
            ShotSegment only = session.getSegments().getFirst();
            if (new File(only.mediaPath).renameTo(new File(session.getVideoPath()))) {
                only.mediaPath = session.getVideoPath();
                if (encodeListener != null) {
                    encodeListener.onEncodeProgress(100);
                    encodeListener.onEncodeComplete();
                }
                return;
            }
        }
        if (encodeListener != null) {
            encodeListener.onEncodeError();
        }
    }

    private void releaseMediaRecorder() {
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
                // released by the next stopPreview
            }
        }
    }
}
