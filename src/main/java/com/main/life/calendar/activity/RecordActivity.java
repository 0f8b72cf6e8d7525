/*
 * A screen that records voice clips or, in player mode, plays an existing clip, using the audio
 * manager that the base class supplies. onCreate reads the intent extras and registers a
 * DefaultAudioListener keyed by the activity's identity hash. That listener updates the time label
 * and volume line, and it stores the clip path and length when a recording stops. Click handlers
 * start recording or playback, switch between speaker and earpiece, discard a clip, or save it
 * through ShotFileHelper after network checks. audioPath, recordedDuration and playPosition are
 * shared between the listener and the handlers, and finish deactivates the manager.
 */
package com.main.life.calendar.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseRecordActivity;
import com.main.common.component.shot.ShotFileHelper;
import com.main.common.component.shot.event.ShotEvent;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.audiolibrary.AudioSource;
import com.melverel.audiolibrary.loader.AudioResult;
import com.melverel.audiolibrary.recorder.AudioOperation;
import com.melverel.audiolibrary.recorder.DefaultAudioListener;
import com.melverel.audiolibrary.util.AudioFileUtil;
import com.melverel.audiolibrary.view.VoiceLineView;

import java.util.concurrent.TimeUnit;

public class RecordActivity extends BaseRecordActivity {

    /**
     * Read from the "signature" extra and passed to saveAudio; the player-mode launch never sets
     * it.
     */
    private String signature;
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
     * Starts as the "path" extra and is replaced by the path reported when a recording stops; an
     * empty value means there is no clip.
     */
    String audioPath;
    /**
     * Milliseconds, as reported by onStop2; it is divided by 1000 when saving and checked against
     * the 115000 ms cap.
     */
    int recordedDuration;
    /**
     * False at start, so the manager begins in earpiece mode through setEarpieceMode(!speakerOn).
     */
    private boolean speakerOn = false;

    private boolean playerMode = false;
    /**
     * Seconds from the "duration" extra; it is multiplied by 1000 before formatting.
     */
    private int duration;
    /**
     * Milliseconds of the latest playback progress; it is zero after recording progress or a
     * playback stop, so resumePlayback falls back to the full length.
     */
    int playPosition;

    @Override
    protected boolean keepRecordingOnPause() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        signature = getIntent().getStringExtra("signature");
        playerMode = getIntent().getBooleanExtra("player", false);
        audioPath = getIntent().getStringExtra("path");
        duration = getIntent().getIntExtra("duration", 0);

        if (playerMode) {
            // Player mode hides the record-only controls before any callback can arrive.
            setupVideoMode();
        }

        DefaultAudioListener callback = new DefaultAudioListener() {
            @Override
            public void onProgress(AudioOperation operation, int durationMils, String durationStr, float buffered) {
                // Each callback returns early once the activity is finishing, so views are not
                // updated during teardown.
                if (isFinishing()) {
                    return;
                }

                // Only playback progress moves playPosition; recording progress clears it.
                if (AudioOperation.PLAY == operation) {
                    playPosition = durationMils;
                } else {
                    playPosition = 0;
                }
                showDuration(durationStr);
            }

            @Override
            public void onLevelDb(AudioOperation operation, double v) {
                if (isFinishing()) {
                    return;
                }
                fullRecordVoice.setVolume((int) v);
            }

            @Override
            public void onStop2(AudioOperation operation, boolean keepWorking, String path, int duration) {
                if (isFinishing()) {
                    return;
                }

                fullRecordVoice.reset();
                if (AudioOperation.RECORD == operation) {
                    audioPath = path;
                    recordedDuration = duration;
                    // The controls switch to the stopped-clip state only when keepWorking is true.
                    if (keepWorking) {
                        updateRecordControls(true);
                    }
                } else if (keepWorking) {
                    updatePlayIcon(true);
                    playPosition = 0;
                }
            }

            @Override
            public void onError2(AudioOperation operation, String path, int resultCode) {
                if (isFinishing()) {
                    return;
                }

                // On any error the screen falls back to the idle display for the current clip.
                resumePlayback();
            }
        };

        // The listener is keyed by the same identity hash that is then passed to setCurrentOwner.
        addAudioCallBack(getIdentityHash(), callback);

        getYywAudioManager().setCurrentOwner(getIdentityHash());

        getYywAudioManager().setEarpieceMode(!speakerOn);
        getYywAudioManager().setActive(true);

        if (duration > 0) {
            // Example: a 65 second extra is formatted from 65000 ms.
            showDuration(AudioFileUtil.formatDate("", duration * 1000));
        }

        if (!playerMode) {
            // The controls appear only with record permission, but recordWithoutView is still
            // called either way.
            if (hasRecordAudioPermission()) {
                updateRecordControls(getYywAudioManager().getHandler(AudioOperation.RECORD).isRunning());
                updatePlayIcon(true);
                next.setVisibility(View.VISIBLE);
            }
            recordWithoutView();
        }

        // throttleFirst drops repeat taps within 500 ms; stream errors are only printed.
        RxView.clicks(enableSpeaker).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(activity->this.toggleSpeaker(activity), Throwable::printStackTrace);

        RxView.clicks(record_continue).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(activity->this.onRecordContinueClicked(activity), Throwable::printStackTrace);

    }

    @Override
    protected void onPostCreate(Bundle savedInstance) {
        super.onPostCreate(savedInstance);
        setStatusBarPadding(0);
        setStatusBarTintColor(0xff000000);
        setStatusBarLightMode(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerSensorListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterSensorListeners();
        // Audio is stopped only when resetToolbarFocus returns false, and then the idle display is
        // restored if a clip exists.
        if (!resetToolbarFocus()) {
            getYywAudioManager().stopAll(true);

            if (!TextUtils.isEmpty(audioPath)) {
                resumePlayback();
            }
        }
    }

    @OnClick({R.id.close, R.id.next, R.id.play_stop, R.id.record_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                confirmExit(true);
                break;

            case R.id.next:
                // Discards the clip: recording is stopped, the recorder is released and cleared,
                // and the label and controls are reset.
                getYywAudioManager().getHandler(AudioOperation.RECORD).stop(false, false);
                getYywAudioManager().getHandler(AudioOperation.RECORD).release();
                showDuration("00:00");
                getYywAudioManager().getHandler(AudioOperation.RECORD).clear();
                updateRecordControls(false);
                break;
            case R.id.play_stop:
                if (hasRecordAudioPermission()) {
                    // The icon is chosen from whether playback was running before start is called.
                    updatePlayIcon(getYywAudioManager().getHandler(AudioOperation.PLAY).isRunning());
                }
                getYywAudioManager().getHandler(AudioOperation.PLAY).start(AudioSource.createWithFlags(audioPath, speakerOn, false, false), false);
                break;

            case R.id.record_ok:
                // With no network, a toast is shown and nothing is saved.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError(this);
                    return;
                }

                // Saves at once on Wi-Fi or when the mobile upload prompt is off; otherwise the
                // upload dialog asks first.
                if (NetworkUtils.isWifi(this) || !SettingUtil.getInstance().isMobileUploadPromptEnabled()) {
                    saveRecording();
                } else {
                    // 显示提示框
                    ActionDialog actionDialog = new ActionDialog(this);
                    actionDialog.setup(DialogType.upload, (dialog, which) -> onUploadConfirm(dialog, which), null);
                    actionDialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void onUploadConfirm(DialogInterface dialog, int which) {
        saveRecording();
    }

    private void saveRecording() {
        // Integer division truncates the length, e.g. 7800 ms gives 7 seconds.
        ShotFileHelper.saveAudio(1, audioPath, signature, recordedDuration / 1000);
        getYywAudioManager().getHandler(AudioOperation.RECORD).release();
        // The fields are cleared after release so the next recording starts from an empty clip.
        resetRecording();
    }

    private void resetRecording() {
        audioPath = "";
        recordedDuration = 0;
        showDuration("00:00");
        next.setVisibility(View.GONE);
        playStop.setVisibility(View.GONE);
        record_ok.setVisibility(View.GONE);
    }

    private void showDuration(String duration) {
        // fullRecordTime becomes null after unbind, and callbacks may still arrive.
        if (fullRecordTime != null) {
            fullRecordTime.setText(duration);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_recorde;
    }

    /**
     * Restarts any running playback with the new speaker flag, then updates earpiece mode to
     * match.
     */
    private void toggleSpeaker(Void aVoid) {
        speakerOn = !speakerOn;
        enableSpeaker.setImageResource(speakerOn ? R.mipmap.lifetime_record_speaker_on : R.mipmap.lifetime_record_speaker_off);
        if (getYywAudioManager().isPlaying()) {
            getYywAudioManager().getHandler(AudioOperation.PLAY).startWithCallback(AudioSource.createWithFlags(audioPath, speakerOn, false, true), 
                    (AudioResult) null);
        }
        getYywAudioManager().setEarpieceMode(!speakerOn);
    }

    private void onRecordContinueClicked(Void aVoid) {
        // Cap check: 115 * 1000 = 115000 ms; a clip of that length or longer shows a toast instead
        // of recording.
        if (recordedDuration >= 115 * 1000) {
            ToastUtils.showResource(this, R.string.home_record_most, 3);
            return;
        }

        if (!playerMode) {
            if (getYywAudioManager().getHandler(AudioOperation.RECORD).isRunning()) {
                // While recording, a tap is ignored as long as the label still reads "00:00".
                if (isTimeZero()) {
                    return;
                }
            }

            if (hasRecordAudioPermission()) {
                updateRecordControls(getYywAudioManager().getHandler(AudioOperation.RECORD).isRunning());
                updatePlayIcon(true);
                next.setVisibility(View.VISIBLE);
            }
            recordWithoutView();
        } else {
            if (hasRecordAudioPermission()) {
                updatePlayIcon(getYywAudioManager().getHandler(AudioOperation.PLAY).isRunning());
            }
            getYywAudioManager().getHandler(AudioOperation.PLAY).start(AudioSource.createWithFlags(audioPath, speakerOn, false, false), false);
        }
    }

    /**
     * Restores the idle display. A positive playPosition (ms) wins; otherwise the full length is
     * shown: recordedDuration (ms) as is in record mode, duration (seconds) times
     * 1000 in player mode.
     */
    final void resumePlayback() {
        updatePlayIcon(true);

        if (!playerMode) {
            updateRecordControls(true);
            if (playPosition > 0) {
                showDuration(AudioFileUtil.formatDate("", playPosition));
            } else {
                showDuration(AudioFileUtil.formatDate("", recordedDuration));
            }
        } else {
            if (playPosition > 0) {
                showDuration(AudioFileUtil.formatDate("", playPosition));
            } else {
                showDuration(AudioFileUtil.formatDate("", duration * 1000));
            }
        }

    }

    private void setupVideoMode() {
        next.setVisibility(View.GONE);
        playStop.setVisibility(View.GONE);
        record_ok.setVisibility(View.GONE);
        record_continue.setImageResource(R.mipmap.life_moment_record_video);
    }

    /**
     * True shows playStop and record_ok with the start image; false hides them and shows the stop
     * image.
     */
    private void updateRecordControls(boolean recording) {
        playStop.setVisibility(recording ? View.VISIBLE : View.GONE);
        record_ok.setVisibility(recording ? View.VISIBLE : View.GONE);

        record_continue.setImageResource(recording ? R.mipmap.lifetime_record_voice_start : R.mipmap.lifetime_record_voice_stop);
    }

    /**
     * In player mode the icon goes on record_continue, because playStop is hidden there.
     */
    private void updatePlayIcon(boolean showPauseIcon) {
        if (!playerMode) {
            playStop.setImageResource(showPauseIcon ? R.mipmap.life_moment_record_video : R.mipmap.life_moment_record_pause);
        } else {
            record_continue.setImageResource(showPauseIcon ? R.mipmap.life_moment_record_video : R.mipmap.life_moment_record_pause);
        }
    }

    private void confirmExit(boolean cancel) {
        if (playerMode) {
            finish();
        }

        // With nothing recorded and the recorder idle, the screen closes without asking; ShotEvent
        // is posted only when cancel is true, which comes from the close button.
        if (recordedDuration <= 0 && !getYywAudioManager().getHandler(AudioOperation.RECORD).isRunning()) {
            if (cancel) {
                ShotEvent.post();
            }
            finish();
            return;
        }

        // Otherwise a dialog asks for confirmation; the negative button only dismisses it.
        new AlertDialog.Builder(RecordActivity.this)
                .setMessage(getString(R.string.calendar_finish_recording))
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> onConfirmExit(cancel, dialog, which))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> onDialogCancel(dialog, which))
                .create().show();
    }

    private void onConfirmExit(boolean cancel, DialogInterface dialog, int which) {
        if (cancel) {
            ShotEvent.post();
        }
        finish();
    }

    private static void onDialogCancel(DialogInterface dialog, int which) {

    }

    @Override
    public void finish() {
        // Deactivates the manager before closing, if one exists.
        if (getYywAudioManager() != null) {
            getYywAudioManager().setActive(false);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back passes false, so leaving this way never posts ShotEvent.
        confirmExit(false);
    }

    private boolean isTimeZero() {
        // "00:00" is the text showDuration writes when the clip is reset.
        return "00:00".equals(fullRecordTime.getText().toString());
    }

    /**
     * Record-mode entry; with no "duration" extra the length reads as 0 and no initial time is
     * shown.
     */
    public static void launch(Context context, String signature) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("signature", signature);
        context.startActivity(intent);
    }

    /**
     * Player-mode entry; duration is in seconds, and no signature is passed.
     */
    public static void launch(Context context, boolean playerMode, String uri, int duration) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("player", playerMode);
        intent.putExtra("path", uri);
        intent.putExtra("duration", duration);
        context.startActivity(intent);
    }
}
