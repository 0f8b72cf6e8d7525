/*
 * Drives an audio-recording screen through the shared audio manager, whose base class comes from
 * MVPAudioBaseFragment. One callback, registered under this fragment's audio key, receives the
 * record, play, volume, finish and error events. It passes them on to the voice waveform, the time
 * label, an optional recorder controller and the tab indicator. It also keeps the last recorded
 * path, the duration and the play position, so that onPause can stop playback and show a fitting
 * time. An EventBus subscription, opened in onActivityCreated and closed in onDestroy, keeps an
 * upload marker in the hosting activity in step with the transfer controller.
 */
package com.melverel.shot.fragment;


import de.greenrobot.event.EventBus;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.Base.MVP.MVPAudioBaseFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.transfer.controller.TransferController;
import com.oblefen.androidclient.transfer.event.UploadFileFinishEvent;
import com.main.common.utils.LogUtils;
import com.melverel.audiolibrary.loader.AudioResult;
import com.melverel.audiolibrary.callback.AudioState;
import com.melverel.audiolibrary.callback.AudioStateCallback;
import com.melverel.audiolibrary.utils.TimeUtils;
import com.melverel.audiolibrary.view.VoiceLineView;
import com.melverel.shot.views.MediaRecorderController;
import com.melverel.shot.views.indicator.MagicIndicator;

public class RecordAudioFragment extends MVPAudioBaseFragment {

    /**
     * Filled in by RecordAudioFragment_ViewBinding and cleared on unbind; the volume callback
     * draws on it and the finish callback resets it.
     */
    @BindView(R.id.full_record_voice)
    VoiceLineView fullRecordVoice;
    @BindView(R.id.full_record_time)
    TextView fullRecordTime;

    private TransferController uploadManager;
    /**
     * Its negation goes to setRecordDisabled once the fragment's activity is created.
     */
    private boolean recordingEnabled;
    private boolean hasFileUploading;
    private String recordedPath;
    private int recordDuration;
    /**
     * The cursor from the last PLAY progress event, or 0 after any other progress event or a
     * max-length playback finish; showPlaybackTime picks between this and recordDuration.
     */
    private int playPosition;

    private MediaRecorderController recorderController;
    private MagicIndicator indicator;
    private String signature;
    View resetView;
    TextView uploadImgView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorde;
    }

    @Override
    protected boolean isAudioEnabled() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // The fragment must have an arguments Bundle, because getArguments() is dereferenced
        // directly; a missing key gives an empty signature.
        signature = getArguments().getString("signature", "");
        // The callback is added before this key is made active on the next statement, so the
        // fragment gets events once it is the active key.
        getAudioManager().addCallback(getAudioKey(), new AudioStateCallback() {

            @Override
            public void onRecordStateChanged(AudioState state, String path) {
                super.onRecordStateChanged(state, path);
                // RECORD becomes controller state 5 and every other state becomes 8; the
                // controller is optional, so the call is guarded.
                if (recorderController != null)
                    recorderController.setState((AudioState.RECORD == state) ? 5 : 8);

                if ((AudioState.RECORD == state) && (indicator != null)) {
                    //录音开始，隐藏 tab
                    indicator.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayProgress(AudioState state, int cursor, String msg, float process) {
                // Audio events can arrive after the fragment has detached; with no activity the
                // callback returns before touching any views.
                if (getActivity() == null)
                    return;

                // For example, PLAY at cursor 3000 stores 3000, and a later pause then shows 3000.
                // Any non-PLAY progress stores 0, so the pause shows the full duration instead.
                if (AudioState.PLAY == state) {
                    playPosition = cursor;
                } else {
                    playPosition = 0;
                }
                setTimeText(msg);
            }

            @Override
            public void onVolumeChanged(AudioState state, double values) {
                if (getActivity() == null)
                    return;

                // The volume is cut to an int before it is drawn, so 42.7 becomes 42.
                fullRecordVoice.setVolume((int) values);
            }

            @Override
            public void onStateFinished(AudioState state,
                                        boolean record_max, String filePath, int duration) {
                if (getActivity() == null)
                    return;

                // The waveform is cleared on every finish, whether from recording or from
                // playback.
                fullRecordVoice.reset();
                if (AudioState.RECORD == state) {
                    // onPause and showPlaybackTime read these two values later; a non-empty path
                    // is what lets onPause show a time.
                    recordedPath = filePath;
                    recordDuration = duration;
                    if (record_max && recorderController != null) {
                        recorderController.setState(7);
                        recorderController.setRecordToMaxTime(true);
                    }
                    if (indicator != null) {
                        //录音结束，显示 tab
                        indicator.setVisibility(View.VISIBLE);
                    }
                } else if (record_max) {
                    if (recorderController != null)
                        recorderController.setState(9);
                    playPosition = 0;
                }

            }

            @Override
            public void onError(AudioState state, String msg, int code) {
                if (getActivity() == null)
                    return;

                // Any error drops the current recording and resets the time and controls; whether
                // the code equals 111 is passed along as a flag.
                resetRecording(code == 111);
            }
        });
        getAudioManager().setActiveKey(getAudioKey());

        getAudioManager().setRecordDisabled(!recordingEnabled);

        // These views come from the hosting activity's layout, not from this fragment's layout, so
        // they may be null; each use checks them first.
        resetView = getActivity().findViewById(R.id.reset_tv);
        uploadImgView = (TextView) getActivity().findViewById(R.id.upload_img);

        uploadManager = DiskApplication.getInstance().getTransferManager().getUploadController();
        // The controller is refreshed first so that hasFileUploading reflects the current queue
        // when the marker's initial visibility is set.
        uploadManager.refresh();
        hasFileUploading = uploadManager.hasFileUploading();
        if (uploadImgView != null)
            uploadImgView.setVisibility(hasFileUploading ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call in onActivityCreated so the event bus stops delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        onAudioResume();
    }

    /**
     * Delivered by EventBus on the main thread after each upload finishes; the upload state is
     * queried again instead of being worked out from the event.
     */
    public void onEventMainThread(UploadFileFinishEvent finishEvent) {
        if (uploadManager != null) {
            hasFileUploading = uploadManager.hasFileUploading();
            LogUtils.log("UploadFileFinishEvent hasFileUploading=" + hasFileUploading);
            if (uploadImgView != null)
                uploadImgView.setVisibility(hasFileUploading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback is stopped only when background play is off. The time is shown only if a
        // recording exists, and after resetRecording the label stays at "00:00".
        onAudioPause();
        if (!isBackgroundPlayEnabled()) {
            getAudioManager().stop(true);
            if (!TextUtils.isEmpty(recordedPath)) {
                showPlaybackTime();
            }
        }
    }

    private void showPlaybackTime() {
        if (recorderController != null)
            recorderController.setState(6);
        // For example, pausing at position 3000 formats 3000; with position 0 the formatted
        // recordDuration is shown.
        if (playPosition > 0) {
            setTimeText(TimeUtils.formatTime("", playPosition));
        } else {
            setTimeText(TimeUtils.formatTime("", recordDuration));
        }
    }

    private void resetRecording(boolean needShowMessage) {
        // Clearing the path keeps onPause from showing a playback time for a recording that was
        // dropped.
        recordedPath = "";
        recordDuration = 0;
        setTimeText("00:00");
        if (recorderController != null)
            recorderController.setState(4);
        if (resetView != null)
            resetView.setVisibility(View.GONE);
    }

    @Override
    protected BasePresenter createPresenter() {
        // This fragment uses no presenter.
        return null;
    }

    @Override
    public void onResult(AudioResult result, boolean cachedFile, boolean local) {

    }

    /**
     * Guarded because the bound TextView is set to null when the view binding unbinds.
     */
    private void setTimeText(String text) {
        if (fullRecordTime != null)
            fullRecordTime.setText(text);
    }


}
