package com.main.partner.message.audio;

import android.content.Context;
import android.media.MediaRecorder;

import com.common.log.Logger;
import com.melverel.audiolibrary.recorder.AudioFocusManager;

import java.io.File;
import java.util.Timer;

/**
 * The voice recorder of the chat: records one segment to a file with MediaRecorder, reports the
 * elapsed seconds and the amplitude through RecordTimerTask, and hands the finished file to the
 * callback (onPlayFileChanged with the recorded seconds).
 */
public class AudioRecorder extends AbstractAudioMediaControl {

    MediaRecorder mediaRecorder;
    private Timer timer;
    String recordPath;
    boolean recording;
    int timerElapsed;
    int secondsElapsed;

    public AudioRecorder(Context context, PlaybackCallback playbackCallback, AudioFocusManager manager) {
        super(context, playbackCallback, manager);
    }

    /**
     * Starts a new recording into path. Whether the microphone may be used is checked by watching
     * the file grow (RecordPermissionCheckTask).
     */
    public void startRecording(String path) {
        reset(false, false);
        recordPath = path;
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        isAudioActive();
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.setOnErrorListener(new RecorderErrorListener(this));
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            Logger.e(tag, "startRecording() fail: " + e);
            onRecorderError(mediaRecorder, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
            return;
        }
        recording = true;
        timerElapsed = 0;
        secondsElapsed = 0;
        timer = new Timer();
        timer.schedule(new RecordTimerTask(this), 200, 200);
        new Thread(new RecordPermissionCheckTask(this)).start();
    }

    private void onRecorderError(MediaRecorder mr, int what, int extra) {
        reset(false, false);
        if (callback != null) {
            callback.onRecorderError(mr, what, extra);
        }
    }

    /** The recorder's current amplitude, 0 when not recording. */
    int getAmplitude() {
        try {
            return mediaRecorder != null && recording ? mediaRecorder.getMaxAmplitude() / 600 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Ends the recording and hands the file over with its length in seconds.
     */
    public void stopPlayback() {
        if (!recording) {
            return;
        }
        String path = recordPath;
        int seconds = secondsElapsed;
        reset(true, false);
        if (callback != null) {
            callback.onPlayFileChanged(path, seconds);
        }
    }

    /**
     * Pausing ends the current segment the same way; the callback keeps it for later.
     */
    public void pausePlayback() {
        stopPlayback();
    }

    public void setSpeakerphone(boolean useSpeakerphone, boolean autoSetUserSelectMode) {
        setSpeakerOn(useSpeakerphone);
    }

    public void resetPlayer() {
        reset(false, false);
    }

    /**
     * Stops the recorder and the timer. keepFile false deletes a file that was not handed over;
     * notify reports the stop as a status change of the elapsed seconds.
     */
    void reset(boolean keepFile, boolean notify) {
        boolean wasRecording = recording;
        recording = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaRecorder != null) {
            try {
                if (wasRecording) {
                    mediaRecorder.stop();
                }
            } catch (Exception e) {
                Logger.e(tag, "reset() stop fail: " + e);
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (wasRecording) {
            isPaused();
        }
        if (wasRecording && !keepFile && recordPath != null) {
            discardRecording(this, context);
        }
        if (notify && callback != null) {
            callback.onStatusChanged(secondsElapsed);
        }
    }

    /** Deletes the recorder's file. */
    static void discardRecording(AudioRecorder recorder, Context context) {
        if (recorder.recordPath != null) {
            AudioFileUtils.deleteFile(recorder.recordPath);
        }
    }

    public void release() {
        reset(false, false);
        releaseAudio();
    }
}
