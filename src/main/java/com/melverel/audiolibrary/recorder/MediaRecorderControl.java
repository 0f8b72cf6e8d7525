/*
 * Records microphone audio as AMR-NB into the file named by an AudioSource, using one reusable
 * MediaRecorder. play sets up and starts the recorder, then starts a 200 ms timer whose helper
 * tasks read isRecording, tickCount, elapsedSeconds and recordPath to report levels, progress and
 * a time limit. pause is a stop that keeps the path, and the next stop merges the earlier file
 * with the new one, so segments chain into one file while elapsedSeconds keeps counting. Setup or
 * start failures report error 111 and may offer the app settings page.
 */
package com.melverel.audiolibrary.recorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.melverel.audiolibrary.AudioControl;
import com.melverel.audiolibrary.AudioSource;
import com.melverel.audiolibrary.PlayIds;
import com.melverel.audiolibrary.StringIds;
import com.melverel.audiolibrary.loader.AudioResult;
import com.melverel.audiolibrary.util.AudioFileUtil;

import java.io.File;
import java.util.Timer;

public class MediaRecorderControl extends AbstractAudioControl {

    private MediaRecorder recorder;
    boolean isRecording;
    /**
     * Whole seconds recorded, counted by AmplitudeTimerTask; kept across pauses and reset only by
     * a finishing stop or by release.
     */
    int elapsedSeconds;
    String recordPath;
    /**
     * File holding the recording made before the current segment; empty or null means there is
     * nothing to merge.
     */
    private String preRecordPath;
    private Timer timer;
    int tickCount;

    public MediaRecorderControl(Context context, AudioControlListener listener,
                                AudioFocusManager focusUtil) {
        super(context, listener, focusUtil);
    }

    /**
     * A recorder that already exists is reset and set up again rather than rebuilt. This returns
     * false when setup fails inside setupRecorder.
     */
    public boolean initRecorder(AudioOperation operation) {
        if (recorder == null) {
            recorder = new MediaRecorder();
        } else {
            recorder.reset();
        }
        setupRecorder();
        return recorder != null;
    }


    private void setupRecorder() {
        try {
            // MediaRecorder needs this order: source, then output format, then encoder; the output
            // file is set later in play, before prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioEncodingBitRate(44100);
            recorder.setOnErrorListener(new RecorderErrorListener(MediaRecorderControl.this));
        } catch (Exception e) {
            Log.e("AbstractAudioControl", String.format("initializedMediaRecorder()  exception : %s", e.toString()));
            recorder.release();
            recorder = null;
            listener.onError(AudioOperation.RECORD, recordPath, 111);
            showPermissionDialog(context);
        }
    }

    @Override
    public void play(AudioSource source, AudioResult audioResult) {
        Log.i("AbstractAudioControl", String.format("Recording a file : %s", source.getPath()));
        File recordFile = AudioFileUtil.getOrCreateFile(source.getPath());
        // On these failures play returns without setting isRecording; a failed init has already
        // reported its error through setupRecorder.
        if (recordFile == null || !recordFile.exists() || !initRecorder(AudioOperation.RECORD)) {
            return;
        }
        isRecording = true;
        recordPath = recordFile.getAbsolutePath();
        recorder.setOutputFile(recordPath);

        try {
            recorder.prepare();
            recorder.start();
            requestFocus();
            startTimer();
            listener.onPathChanged(AudioOperation.RECORD, recordPath);
            checkRecordingFile();
        } catch (Exception e) {
            Log.e("AbstractAudioControl", String.format("Start recording exception : %s", e.toString()));
            listener.onError(AudioOperation.RECORD, recordPath, 111);
            showPermissionDialog(context);
        }
    }

    @Override
    public void pause() {
        Log.i("AbstractAudioControl", String.format("pause recording a file : %s,preRecordPath =%s, isRecording = %s", recordPath, preRecordPath, isRecording + ""));
        // A non-finishing stop keeps elapsedSeconds; storing the path again here also covers a
        // pause while nothing records, so the next stop merges onto it.
        stop(false, false);
        preRecordPath = recordPath;
    }

    @Override
    public void stop(boolean isFinish, boolean isFocusStop) {
        Log.i("AbstractAudioControl", String.format("Stop recording a file : %s, isRecording = %s", recordPath, isRecording + ""));
        if (recorder != null && isRecording) {
            isRecording = false;
            stopTimer();

            try {
                try {
                    // MediaRecorder.stop throws a RuntimeException when no valid audio was
                    // captured; catching it here lets focus release, merging and onStop2 still
                    // run.
                    recorder.stop();
                } catch (RuntimeException e) {
                    Log.e("AbstractAudioControl", String.format("Stop recording exception : %s", e.toString()));
                }
                if (isFocusStop) {
                    playEndBeep3(context, PlayIds.play_completed, isNormalMode());
                }
                abandonFocus();
                // Example: segment A is paused, then segment B is stopped. A and B merge into a
                // new file C, which becomes preRecordPath, so a later segment D merges into C.
                recordPath = mergeAudioFiles(preRecordPath, recordPath);
                preRecordPath = recordPath;
                // Duration in ms from the counted seconds, e.g. 7 s then 5 s after a pause gives
                // 12000; it is taken before a finishing stop resets the counter.
                int recordPathDuration = elapsedSeconds * 1000;
                if (isFinish) {
                    elapsedSeconds = 0;
                }
                listener.onStop2(AudioOperation.RECORD, isFinish, recordPath, recordPathDuration);
            } catch (RuntimeException e) {
                Log.e("AbstractAudioControl", String.format("Stop recording exception : %s", e.toString()));
            }

        }
    }

    @Override
    public boolean isPlaying3() {
        return isRecording;
    }

    @Override
    public void release() {
        elapsedSeconds = 0;
        this.preRecordPath = "";
        this.recordPath = "";
    }

    public void releaseRecorder() {
        Log.i("AbstractAudioControl", String.format("release recording a file : %s, isPlaying = %s", recordPath, isRecording));
        stopTimer();
        isRecording = false;
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }


    /**
     * Returns the path that now holds the whole recording. That is recordPath when there is no
     * earlier file, both paths match or either file is missing. Otherwise it is a new file under
     * AudioControl.storageDir, built from the earlier file followed by the new one.
     */
    private String mergeAudioFiles(String preRecordPath, String recordPath) {
        if (TextUtils.isEmpty(preRecordPath)) {
            return recordPath;
        }
        if (preRecordPath.equals(recordPath)) {
            return recordPath;
        }
        File preRecordFile = new File(preRecordPath);
        File recordPathFile = new File(recordPath);
        if (preRecordFile.exists() && recordPathFile.exists()) {
            Log.i("AbstractAudioControl", String.format("start mergeAudioFile(preRecordPath : %s, recordPath = %s)", preRecordPath, recordPath));
            String outputPath = AudioFileUtil.buildVoicePath(AudioControl.storageDir);
            AudioFileUtil.mergeAudioFiles(outputPath, preRecordPath, recordPath);
            return outputPath;
        } else {
            return recordPath;
        }
    }


    private void startTimer() {
        // Cancels any running timer so only one ticks; the first tick comes 200 ms after start,
        // then every 200 ms at a fixed rate.
        stopTimer();
        this.timer = new Timer();
        this.tickCount = 0;
        this.timer.scheduleAtFixedRate(new AmplitudeTimerTask(this), 200L, 200L);
    }

    private void stopTimer() {
        if (timer != null) {
            tickCount = 0;
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }


    /**
     * getMaxAmplitude gives the peak since its previous call, so each reading covers the time
     * since the last tick; the peak is divided by 200, and a recorder in the wrong state yields 0.
     */
    private int readAmplitude() {
        int max_val;
        try {
            max_val = recorder.getMaxAmplitude();
        } catch (IllegalStateException e) {
            Log.e("AbstractAudioControl", "Recording getMaxAmplitude() fail! excepition : " + e.toString());
            return 0;
        }
        return (int) ((float) max_val / 200.0F);
    }


    /**
     * Example: a peak of 20000 scales to 100, giving 20 * log10(100) = 40 dB; scaled values of 0
     * or 1 give 0, which avoids log10(0).
     */
    final int getVolumeDb() {
        int amplitude = readAmplitude();
        return (int) ((amplitude > 1) ? 20 * Math.log10(amplitude) : 0);
    }


    private void checkRecordingFile() {
        // Before API 23 there is no runtime permission prompt, so a background thread checks that
        // the file actually receives bytes.
        if (Build.VERSION.SDK_INT < 23) {
            new Thread(new RecordingFileCheckRunnable(this)).start();
        }

    }

    void showPermissionDialog(Context context) {
        isRecording = false;
        if (context != null) {
            if (context instanceof Activity) {
                (new AlertDialog.Builder(context)).setMessage(context.getString(StringIds.msg_record_author_tip)).setPositiveButton(StringIds.immediately_prompted, new SettingsDialogListener(MediaRecorderControl.this, context)).setNegativeButton(StringIds.cancel, null).show();
            }
        }
    }


    void openAppSettings(Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }


}
