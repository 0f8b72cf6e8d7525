/*
 * Records a voice clip, plays it back and uploads it, or in player mode only plays a file passed
 * in by the caller. Intent extras choose the mode. The callback registered on the audio manager
 * feeds progress, volume, stop and error events into the fields recordPath, recordDuration and
 * playPosition, and into the time label and controls. Button taps reach onClick and the two
 * listeners set on enableSpeaker and record_continue. Leaving through close or back goes through
 * confirmExit, and finish deactivates the audio manager.
 */
package com.melverel.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a.a.b.c_2;
import com.oblefen.androidclient.Base.BaseAudioActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.dialog.ActionSheetDialog;
import com.melverel.audiolibrary.core.AudioType;
import com.melverel.audiolibrary.core.AudioCallback;
import com.melverel.audiolibrary.util.AudioTimeFormatter;
import com.melverel.audiolibrary.AudioPlayConfig;
import com.melverel.audiolibrary.recorder.PlayCallback;
import com.melverel.audiolibrary.view.VoiceLineView;
import com.melverel.shot.ShotUploader;
import com.melverel.shot.util.ShotDiscarder;

import java.util.concurrent.TimeUnit;

/**
 * Starts in recording mode through launch(context, signature), or in player mode through
 * launch(context, player, path, duration), where the duration is in seconds.
 */
public class RecordActivity extends BaseAudioActivity {
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.enable_speaker)
    ImageView enableSpeaker;
    @BindView(R.id.full_record_voice)
    VoiceLineView fullRecordVoice;
    @BindView(R.id.full_record_time)
    TextView fullRecordTime;
    @BindView(R.id.play_stop)
    ImageView playStop;
    @BindView(R.id.record_continue)
    ImageView record_continue;
    @BindView(R.id.record_ok)
    ImageView record_ok;
    /**
     * Passed unchanged to the upload in saveRecord.
     */
    private String signature;
    /**
     * False means earpiece output; the enableSpeaker listener flips it and keeps the manager's
     * earpiece mode set to its opposite.
     */
    private boolean speakerOn = false;
    /**
     * Set by the intent in player mode, or by each RECORD stop event; it becomes "" after an
     * upload.
     */
    private String recordPath;
    /**
     * Milliseconds of the latest recording as reported by onStop; it is reset to 0 after an
     * upload.
     */
    private int recordDuration;
    /**
     * Milliseconds reached by playback; record progress and a finished playback set it back to 0.
     */
    private int playPosition;

    /**
     * Seconds from the intent, so every use multiplies it by 1000 before formatting.
     */
    private int playDuration;
    private boolean playerMode = false;

    @Override
    protected boolean isAudioPage() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before super.onCreate, ahead of the base class's own setup.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        signature = getIntent().getStringExtra("signature");
        playerMode = getIntent().getBooleanExtra("player", false);
        recordPath = getIntent().getStringExtra("path");
        playDuration = getIntent().getIntExtra("duration", 0);
        // Hides next, play_stop and record_ok and shows the play icon on record_continue.
        if (playerMode) {
            showPlayerMode();
        }

        // Every handler returns at once while the activity is finishing, so no view is touched
        // during teardown.
        addAudioCallBack(getAudioTag(), new AudioCallback() {
            @Override
            public void onProgress(AudioType type, int currentTime, String ftime, float progress) {
                if (isFinishing())
                    return;
                // Only play progress is remembered, so after a recording resetPlayback falls back
                // to showing recordDuration.
                if (AudioType.PLAY == type) {
                    playPosition = currentTime;
                } else {
                    playPosition = 0;
                }
                updateTimeText(ftime);
            }

            @Override
            public void onVolume(AudioType type, double volume) {
                if (isFinishing())
                    return;
                fullRecordVoice.setVolume((int) volume);
            }

            @Override
            public void onStop(AudioType type, boolean finish, String path, int currentTime) {
                if (isFinishing())
                    return;
                fullRecordVoice.reset();
                // Path and duration are kept on every record stop, but the controls switch to
                // their done state only when finish is true.
                if (AudioType.RECORD == type) {
                    recordPath = path;
                    recordDuration = currentTime;
                    if (finish) {
                        updateControls(true);
                    }
                } else {
                    if (finish) {
                        updatePlayIcon(true);
                        playPosition = 0;
                    }
                }
            }

            @Override
            public void onError(AudioType type, String errorInfo, int errorCode) {
                if (isFinishing())
                    return;
                // An error of either type restores the play icon and the time label.
                resetPlayback();
            }
        });
        getYywAudioManager().setCurrentTag(getAudioTag());
        // speakerOn starts false, so the page opens in earpiece mode.
        getYywAudioManager().setEarpieceMode(!speakerOn);
        getYywAudioManager().setActive(true);

        // For example, a duration of 30 becomes 30000 ms and is formatted before any playback
        // starts.
        if (playDuration > 0) {
            updateTimeText(AudioTimeFormatter.format("", playDuration * 1000));
        }
        // In recording mode a recording starts straight away; the controls and next are updated
        // only when the permission is held.
        if (!playerMode) {
            if (hasRecordAudioPermission()) {
                updateControls(getYywAudioManager().getController(AudioType.RECORD).isRunning());
                updatePlayIcon(true);
                next.setVisibility(View.VISIBLE);
            }
            recordWithoutView();
        }
        c_2.a(enableSpeaker)
                .d(500, TimeUnit.MILLISECONDS)
                .a(
                        v -> {
                            // While playing, play is called again with the new speaker flag, so
                            // the change reaches the current playback.
                            speakerOn = !speakerOn;
                            enableSpeaker.setImageResource(speakerOn ? R.mipmap.lifetime_record_speaker_on : R.mipmap.lifetime_record_speaker_off);
                            if (getYywAudioManager().isPlaying()) {
                                getYywAudioManager().getController(AudioType.PLAY).play(AudioPlayConfig.create(recordPath, speakerOn, false, true)
                                        , (PlayCallback) null);
                            }
                            getYywAudioManager().setEarpieceMode(speakerOn ? false : true);
                        }
                        , com.google.a.a.a.a.a.a_2::a
                );

        c_2.a(record_continue)
                .d(800, TimeUnit.MILLISECONDS)
                .a(v -> {
                    // recording length limit reached
                    if (recordDuration >= (115 * 1000)) {
                        // 115 * 1000 ms is 115 seconds; at or past that length only the toast is
                        // shown.
                        ToastUtils.show(this, R.string.home_record_most);
                        return;
                    }
                    if (!playerMode) {
                        // Skips starting a recording only when the recorder is running and the
                        // label still reads 00:00.
                        if (!getYywAudioManager().getController(AudioType.RECORD).isRunning() || !isTimeZero()) {
                            if (hasRecordAudioPermission()) {
                                updateControls(getYywAudioManager().getController(AudioType.RECORD).isRunning());
                                updatePlayIcon(true);
                                next.setVisibility(View.VISIBLE);
                            }
                            recordWithoutView();
                        }
                    } else {
                        if (hasRecordAudioPermission()) {
                            // The icon is set from the state before the toggle: a running player
                            // shows the play icon, because the toggle is about to stop it.
                            updatePlayIcon(getYywAudioManager().getController(AudioType.PLAY).isRunning());
                        }
                        getYywAudioManager().getController(AudioType.PLAY).togglePlay(AudioPlayConfig.create(recordPath, speakerOn, false, false), false);
                    }
                }, com.google.a.a.a.a.a.a_2::a);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setContentViewPaddingTop(0);
        setStatusBarTintColor(Color.BLACK);
        setStatusBarTintEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sensor listeners are registered only between onResume and onPause.
        registerSensorListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterSensorListeners();
        // Unless the base class keeps audio on pause, all audio stops, and the label and icons are
        // reset when a recording path exists.
        if (!keepsAudioOnPause()) {
            getYywAudioManager().stopAll(true);
            if (!TextUtils.isEmpty(recordPath)) {
                resetPlayback();
            }
        }
    }

    /**
     * Shows the last play position if there is one, otherwise the full length; recordDuration is
     * already in milliseconds.
     */
    private void resetPlayback() {
        updatePlayIcon(true);
        if (!playerMode) {
            updateControls(true);
            if (playPosition > 0) {
                updateTimeText(AudioTimeFormatter.format("", playPosition));
            } else {
                updateTimeText(AudioTimeFormatter.format("", recordDuration));
            }
        } else {
            if (playPosition > 0) {
                updateTimeText(AudioTimeFormatter.format("", playPosition));
            } else {
                updateTimeText(AudioTimeFormatter.format("", playDuration * 1000));
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_recorde;
    }

    @OnClick({R.id.close, R.id.record_ok, R.id.play_stop,
            R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                confirmExit(true);
                break;
            case R.id.next:
                // Throws away the current take: the recorder is stopped and cleared, the label
                // shows 00:00, and a new recording starts with the done controls hidden.
                getYywAudioManager().getController(AudioType.RECORD).stop(false, false);
                getYywAudioManager().getController(AudioType.RECORD).clear();
                updateTimeText("00:00");
                getYywAudioManager().getController(AudioType.RECORD).start();
                updateControls(false);
                break;
            case R.id.play_stop:
                if (hasRecordAudioPermission()) {
                    updatePlayIcon(getYywAudioManager().getController(AudioType.PLAY).isRunning());
                }

                getYywAudioManager().getController(AudioType.PLAY).togglePlay(AudioPlayConfig.create(recordPath, speakerOn, false, false), false);
                break;
            case R.id.record_ok:
                // Upload needs a network. Off Wi-Fi, with the mobile confirmation setting on,
                // saveRecord runs only from the action sheet's callback.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showNoNetwork(this);
                    return;
                }
                if (!NetworkUtils.isWifi(this)
                        && AppSettings.getInstance().isMobileUploadConfirmEnabled()) {
                    ActionSheetDialog.DialogType oper = ActionSheetDialog.DialogType.upload;
                    ActionSheetDialog dialog = new ActionSheetDialog(this);
                    dialog.configure(oper, (v, positon) -> saveRecord(), null);
                    dialog.showSheet();
                } else {
                    saveRecord();
                }

                break;
        }
    }

    private void saveRecord() {
        // The duration is sent in whole seconds by integer division; for example, 4500 ms is sent
        // as 4.
        ShotUploader.upload(1, recordPath, signature, recordDuration / 1000);
        getYywAudioManager().getController(AudioType.RECORD).clear();
        // Clears the path and duration, so confirmExit no longer asks for confirmation unless the
        // recorder is running.
        resetRecordState();
    }

    private void resetRecordState() {
        recordPath = "";
        recordDuration = 0;
        updateTimeText("00:00");
        next.setVisibility(View.GONE);
        playStop.setVisibility(View.GONE);
        record_ok.setVisibility(View.GONE);
    }

    private void updateTimeText(String time) {
        // The null check covers the case where unbind has already cleared this field.
        if (fullRecordTime != null) {
            fullRecordTime.setText(time);
        }
    }

    private void showPlayerMode() {
        next.setVisibility(View.GONE);
        playStop.setVisibility(View.GONE);
        record_ok.setVisibility(View.GONE);
        record_continue.setImageResource(R.mipmap.lifetime_record_voice_play);
    }

    /**
     * true shows play_stop and record_ok with the start icon; false hides both and shows the stop
     * icon.
     */
    private void updateControls(boolean done) {
        playStop.setVisibility(done ? View.VISIBLE : View.GONE);
        record_ok.setVisibility(done ? View.VISIBLE : View.GONE);
        record_continue.setImageResource(done ? R.mipmap.lifetime_record_voice_start : R.mipmap.lifetime_record_voice_stop);
    }

    /**
     * The icon sits on play_stop in recording mode and on record_continue in player mode; stop
     * true shows play and false shows pause.
     */
    private void updatePlayIcon(boolean stop) {
        if (!playerMode) {
            playStop.setImageResource(stop ? R.mipmap.lifetime_record_voice_play : R.mipmap.lifetime_record_voice_pause);
        } else {
            record_continue.setImageResource(stop ? R.mipmap.lifetime_record_voice_play : R.mipmap.lifetime_record_voice_pause);
        }
    }

    /**
     * The close button passes true and back passes false, so ShotDiscarder.discard runs only for
     * close.
     */
    private void confirmExit(boolean showTips) {
        if (playerMode) {
            finish();
        }
        // Asks for confirmation when a recording exists or the recorder is running; Cancel just
        // dismisses the dialog.
        if (recordDuration > 0 || getYywAudioManager().getController(AudioType.RECORD).isRunning()) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.calendar_finish_recording))
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                        if (showTips) {
                            ShotDiscarder.discard();
                        }
                        finish();
                    })
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                            }
                    ).create().show();
        } else {
            if (showTips) {
                ShotDiscarder.discard();
            }
            finish();
        }
    }

    @Override
    public void finish() {
        // The manager is deactivated before finishing, which undoes the setActive(true) in
        // onCreate.
        if (getYywAudioManager() != null) {
            getYywAudioManager().setActive(false);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        confirmExit(false);
    }

    private boolean isTimeZero() {
        // "00:00" is the text written by resetRecordState and by the next button, so it marks a
        // fresh state.
        return "00:00".equals(fullRecordTime.getText().toString());
    }

    public static void launch(Context context, String signature) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("signature", signature);
        context.startActivity(intent);
    }

    public static void launch(Context context, boolean player, String path, int playDuration) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("player", player);
        intent.putExtra("path", path);
        intent.putExtra("duration", playDuration);
        context.startActivity(intent);
    }
}
