/*
 * Audio recording screen: it registers a listener with the manager from getYywAudioManager2(), and
 * that manager's callbacks drive the voice level view, the time label and recorderController's
 * state. A record stop stores the file path and duration, which onPause reads back to redraw the
 * time; playback progress is kept in playPosition so the label can show the playback point
 * instead. Separately, EventBus TaskEvent posts re-check the upload controller for errored tasks
 * and toggle the upload button in the host activity. The listener and EventBus are registered in
 * onActivityCreated, and EventBus is unregistered in onDestroy.
 */
package com.main.common.component.shot.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.MVP.MVPAudioBaseFragment;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.shot.views.MediaRecorderController;
import com.main.common.component.shot.views.indicator.MagicIndicator;
import com.main.disk.file.transfer.model.TaskEvent;
import com.main.disk.file.transfer.upload2.UploadController;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.AudioSource;
import com.melverel.audiolibrary.recorder.AudioOperation;
import com.melverel.audiolibrary.recorder.DefaultAudioListener;
import com.melverel.audiolibrary.util.AudioFileUtil;
import com.melverel.audiolibrary.view.VoiceLineView;
import de.greenrobot.event.EventBus;

/**
 * 录音;
 */
public class RecordAudioFragment extends MVPAudioBaseFragment {

    /**
     * When true, the audio manager's controls are disabled at activation time.
     */
    private boolean controlsLocked;
    @BindView(R.id.full_record_voice)
    VoiceLineView fullRecordVoice;
    @BindView(R.id.full_record_time)
    TextView fullRecordTime;
    /**
     * Path of the last finished recording; resetRecord sets it to empty, and onPause redraws the
     * time only when it is non-empty.
     */
    String recordPath;
    /**
     * Length reported by the last record stop; showRecordTime uses it when there is no play
     * position.
     */
    int recordDuration;
    /**
     * Current play progress; it is set to 0 by record progress and by an automatic playback stop,
     * so showRecordTime falls back to recordDuration.
     */
    int playPosition;

    /**
     * Hidden when a new record path starts and shown again when recording stops.
     */
    MagicIndicator recordIndicator;

    /**
     * Looked up in the host activity rather than in this fragment's layout, so they can be null
     * and are null-checked.
     */
    View resetView;
    TextView uploadImageView;
    /**
     * Set from uploadManager.hasErrorTask(); it decides the upload button's visibility.
     */
    private boolean hasFileUploading;

    private UploadController uploadManager;
    private String signature;
    MediaRecorderController recorderController;

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return false;
    }


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_recorde;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);

        // Falls back to an empty string when the argument is absent.
        signature = getArguments().getString("signature", "");

        // The listener is keyed by getIdentityHash(), the same key passed to activate below.
        getYywAudioManager2().registerListener(getIdentityHash(), new DefaultAudioListener() {

            @Override
            public void onPathChanged(AudioOperation operation, String curPath) {
                // Moves the controller to state 5 when the new path belongs to a recording and to
                // 8 for any other operation; the indicator is hidden only for recordings.
                super.onPathChanged(operation, curPath);
                if (recorderController != null) {
                    recorderController.setState(operation == AudioOperation.RECORD ? 5 : 8);
                }
                if (AudioOperation.RECORD == operation && recordIndicator != null) {
                    recordIndicator.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgress(AudioOperation operation, int progress, String text, float percent) {
                // Callbacks can arrive after the fragment is detached, so each one returns early
                // when there is no activity, before touching views.
                if (getActivity() == null) {
                    return;
                }
                // Only playback progress is remembered; record progress clears it so a later
                // redraw shows the recorded length.
                if (AudioOperation.PLAY == operation) {
                    playPosition = progress;
                } else {
                    playPosition = 0;
                }
                setTimeText(text);
            }

            @Override
            public void onLevelDb(AudioOperation operation, double db) {
                // 更新频率检测
                if (getActivity() == null) {
                    return;
                }
                // The decibel level is truncated to int for the volume view.
                fullRecordVoice.setVolume((int) db);

            }

            @Override
            public void onStop2(AudioOperation operation, boolean autoStop, String audioPath,
                    int timeStamp) {
                if (getActivity() == null) {
                    return;
                }
                // The level view is cleared whichever operation stopped.
                fullRecordVoice.reset();
                if (AudioOperation.RECORD == operation) {
                    //录音停止
                    recordPath = audioPath;
                    recordDuration = timeStamp;
                    // An automatic record stop moves the controller to state 7 and flags that the
                    // maximum time was reached.
                    if (autoStop && recorderController != null) {
                        recorderController.setState(7);
                        recorderController.setRecordToMaxTime(true);
                    }
                    if (recordIndicator != null) {
                        recordIndicator.setVisibility(View.VISIBLE);
                    }
                } else {
                    //播放停止
                    if (autoStop) {
                        // Only an automatic playback stop sets state 9 and rewinds playPosition; a
                        // manual stop keeps the position for the next redraw.
                        if (recorderController != null) {
                            recorderController.setState(9);
                        }
                        // 重置播放时间
                        playPosition = 0;
                    }
                }
            }

            @Override
            public void onError2(AudioOperation operation, String curPath, int timeStamp) {
                if (getActivity() == null) {
                    return;
                }
                // Any error discards the current recording; whether timeStamp equals 111 is passed
                // on as the sdCardError flag.
                resetRecord(timeStamp == 111);
            }
        });
        // Activates the same key registered above, then applies the inverse of controlsLocked.
        getYywAudioManager2().activate(getIdentityHash());
        getYywAudioManager2().setControlsEnabled(!controlsLocked);

        resetView = getActivity().findViewById(R.id.reset_tv);
        uploadImageView = (TextView) getActivity().findViewById(R.id.upload_img);
        uploadManager = DiskApplication.getInstance().getTransferManager().getUploadController();
        // saveState runs before hasErrorTask is read; the result sets the upload button's initial
        // visibility.
        uploadManager.saveState();
        hasFileUploading = uploadManager.hasErrorTask();
        if (uploadImageView != null) {
            uploadImageView.setVisibility(hasFileUploading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sensors are registered on resume and unregistered in onPause.
        registerSensors();
    }

    // 上传刷新
    public void onEventMainThread(TaskEvent event) {
        // EventBus delivers each TaskEvent on the main thread; events are ignored until
        // onActivityCreated has set uploadManager.
        if (uploadManager == null) {
            return;
        }
        hasFileUploading = uploadManager.hasErrorTask();
        Logger.debug("UploadFileFinishEvent hasFileUploading=" + hasFileUploading);
        if (uploadImageView != null) {
            uploadImageView.setVisibility(hasFileUploading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSensors();
        // A running recording continues through the pause; otherwise audio is stopped and, if a
        // recording exists, its time is redrawn.
        if (!isRecording()) {
            getYywAudioManager2().stop(true);
            if (!TextUtils.isEmpty(recordPath)) {
                showRecordTime();
            }
        }
    }

    /**
     * 按照实际录音时间或者播放时间更新录音显示时间;
     */
    private void showRecordTime() {
        if (recorderController != null) {
            recorderController.setState(6);
        }
        // A nonzero playPosition takes priority, so after a paused playback the label shows that
        // point; with 0 it shows the full recorded length.
        if (playPosition > 0) {
            setTimeText(AudioFileUtil.formatDate("", playPosition));
        } else {
            setTimeText(AudioFileUtil.formatDate("", recordDuration));
        }
    }

    /**
     * Clears the stored recording, zeroes the label, returns the controller to state 4 and hides
     * the reset view.
     */
    private void resetRecord(boolean sdCardError) {
        recordPath = "";
        recordDuration = 0;
        setTimeText("00:00");
        if (recorderController != null) {
            recorderController.setState(4);
        }
        if (resetView != null) {
            resetView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(AudioSource audioSource, boolean networkAvaiable, boolean recordStop) {
    }

    /**
     * Null-checked because callbacks may run before binding or after unbind has cleared the field.
     */
    final void setTimeText(String text) {
        if (fullRecordTime != null) {
            fullRecordTime.setText(text);
        }
    }
}
