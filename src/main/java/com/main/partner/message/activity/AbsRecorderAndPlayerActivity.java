/*
 * Drives voice-message recording and playback for an activity: a subclass supplies the message
 * list UI through the abstract hooks, while this class owns a VoiceRecordPresenter for recording
 * and playing and a MessageRequestModel for downloads, both attached to this activity as their
 * view. A recording begins in recordVoice, which checks the microphone permission and then either
 * shows the full-screen drag view or, once the presenter reports onRecordStart, shows a preview
 * layout and a RecordPopupWindow anchored to the target view. A set of boolean flags is shared by
 * presenter callbacks, popup callbacks and lifecycle methods, and together they record which stage
 * the flow is in. Finished recordings arrive in onRecordCompleted, which either deletes the file
 * or wraps it in a MsgVoice, saves it and posts a TitleEvent on EventBus. A wake lock is taken for
 * recording and playback and dropped on pause, completion or stop.
 */
package com.main.partner.message.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.common.log.Logger;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.KeyboardVisibilityWatcher;
import com.main.life.calendar.CalendarUpdateEvent;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgVoice;
import com.main.partner.message.event.TitleEvent;
import com.main.partner.message.helper.VoiceMessageApi;
import com.main.partner.message.loader.VoiceLoader;
import com.main.partner.message.menu.RecordOperate;
import com.main.partner.message.menu.MessageRequestModel;
import com.main.partner.message.menu.VoiceRecordPresenter;
import com.main.partner.message.chat.view.VoiceDownloadView;
import com.main.partner.message.view.FullDragView;
import com.main.partner.message.view.RecordPopupWindow;
import com.main.partner.message.view.VoicePlayRecordView;
import com.main.partner.message.view.VoiceRecordCallback;
import com.main.partner.message.view.VoiceTouchListener;
import com.main.world.message.event.NoticeRefreshEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.audiolibrary.view.RippleView;
import com.melverel.audiolibrary.view.VoiceLineView;
import com.melverel.audiolibrary.view.VoiceOptImageView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 录音和播放
 */
public abstract class AbsRecorderAndPlayerActivity extends SwipeBackActivity implements VoiceDownloadView, VoicePlayRecordView {
    /**
     * Used both as the intent extra key and as the saved-state bundle key, so the group id
     * survives activity recreation.
     */
    public final static String CURRENT_GROUP_ID = "gID";

    /**
     * 录音提示图标
     **/

    View recordTipView;

    /**
     * Preview layout inflated with no parent in initViews; it is only shown or hidden through the
     * subclass's toggleVoicePreviewLayout.
     */
    private View recordView;

    /**
     * Banner from the activity layout that briefly shows the speaker or earpiece mode; each path
     * that shows it posts a delayed hide.
     */
    private View recorderInfoView;

    /**
     * 录音动画
     **/
    private VoiceLineView voiceLineView;

    /**
     * 播放和暂停
     **/
    private VoiceOptImageView voiceOptImageView;

    /**
     * 取消录音按钮
     **/
    private View closeButton;

    /**
     * Shows the mm:ss text written by updateTimeTip, for both recording and playback.
     */
    private TextView timeTipView;

    /**
     * Hint inside the preview layout; onReset makes it visible and restarts the one-second timer,
     * whose onFinish hides it again.
     */
    TextView tapTipView;

    private TextView recorderInfoTextView;

    private RippleView rippleView;

    private ImageView tipTargetView;

    /**
     * One-shot timer whose onFinish runs one second after start and hides either the tap hint or
     * the tip layout.
     */
    CountDownTimer countDownTimer;

    /**
     * When true, onRecordStart does not open the inline preview and popup; cleared on each inline
     * prepare, set after a too-short abort or a no-permission report.
     */
    private boolean previewShown = false;

    /**
     * Latest duration from onRecordDoing, in seconds (it is multiplied by 1000 for the time tip);
     * checkRecordDuration reads it and sets it back to 0.
     */
    private long recordDuration = 0;

    /**
     * 切换完全屏录音
     **/
    private boolean fullRecordMode;

    /**
     * True whenever preview playback is not running; togglePlayPause flips it and most stop paths
     * set it back to true.
     */
    boolean playPaused = true;

    /**
     * Set while a recording is being torn down; while true onRecordStart will not show the full
     * view and a successful send result aborts instead of finishing.
     */
    private boolean pendingDismiss = false;

    /**
     * True once the presenter has reported onRecordStart for a target; cleared on each new prepare
     * and on a no-permission report.
     */
    private boolean recordStarted = false;

    /**
     * 录音已准备但尚未开始
     **/
    private boolean recordActive = false;

    /**
     * 是否准备录音
     **/
    private boolean recordPrepared = false;

    /**
     * 弹窗未显示时记录待同步的录音状态
     **/
    private boolean pendingPopupShow = false;

    /**
     * When true, onRecordCompleted deletes the produced file instead of building a message;
     * written by checkRecordDuration and cancelRecording.
     */
    private boolean cancelRecord = false;

    /**
     * Full-screen drag recorder; its visibility is what isFullRecordVisible tests, so the time and
     * volume updates only reach it while it is shown.
     */
    private FullDragView fullRecordView;

    /**
     * Created non reference counted, so a single release drops it however many acquires came
     * before.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Added to the target view's tree observer for inline recordings and removed again on send or
     * abort.
     */
    private GlobalLayoutListener globalLayoutListener;

    /**
     * Anchor for the popup and the full view, kept from the last recordVoice call that was
     * accepted.
     */
    private View recordTargetView;

    /**
     * Output choice passed to playVoice for received messages; seeded from settings and updated by
     * the presenter's listener and setCurPlaySpeaker.
     */
    private boolean speakerMode;

    private String groupId;

    /**
     * 是否监听截屏
     **/
    private boolean screenshotToggle;

    /**
     * Screenshot-watch subscription opened in onResume when screenshotToggle is set and closed in
     * onPause.
     */
    private Subscription playSubscription;

    /**
     * Handles voice downloads; its results return through onDownLoadVoiceFinish and
     * onDownLoadVoiceFail.
     */
    private MessageRequestModel voicePresenter;

    private UiHandler uiHandler;

    protected RecordPopupWindow recordPopupWindow;

    protected VoiceRecordPresenter recordPresenter;

    /**
     * Gets a click listener that does nothing, which makes the view clickable so its taps are
     * consumed there.
     */
    private View earpieceLayout;

    //录音button对应的布局
    View voiceMaskLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch reads the group id from the intent; a recreated activity reads it back
        // from the saved bundle.
        if (savedInstanceState == null) {
            groupId = getIntent().getStringExtra(CURRENT_GROUP_ID);
        } else {
            groupId = savedInstanceState.getString(CURRENT_GROUP_ID);
        }

        voicePresenter = new MessageRequestModel();
        voicePresenter.attachView(this);


        // resetToolbarFocus creates recordPresenter, which initRecordComponents already calls
        // setSpeakerOn on, and views must be found before listeners are bound, so these four calls
        // depend on this order.
        resetToolbarFocus();
        initRecordComponents();
        initViews();
        bindClickListeners();
        registerNetworkListener();
        // Only created here; startRecordAfterPermission attaches it to a target view later.
        globalLayoutListener = new GlobalLayoutListener(this);
    }

    @Override
    protected void onResume() {
        // Any exception thrown by a step in this block, including the superclass call, is printed
        // and not rethrown.
        try {
            super.onResume();
            Logger.i("screen_toggle", "onSensorChanged onResume()");

            // Resets the time tip to the presenter's current duration, converted from seconds to
            // milliseconds.
            updateTimeTip("", recordPresenter.getDuration() * 1000);

            // recordActive is true only between an accepted recordVoice call and onRecordStart;
            // outside that window the presenter's recording is toggled here.
            if (!recordActive) {
                recordPresenter.toggleRecording();
            }

            if (recordPresenter != null) {
                recordPresenter.resumePlayback();
            }


            // The screenshot stream is watched on the IO scheduler and each reported path is
            // logged on the main thread.
            if (screenshotToggle) {
                playSubscription = VoiceMessageApi.watchScreenshot(getApplicationContext())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::logScreenshot, Throwable::printStackTrace);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i("screen_toggle", "onSensorChanged onPause()");

        // Stops recording and resets the player so nothing keeps capturing or playing in the
        // background, then drops the wake lock.
        if (recordPresenter != null) {
            recordPresenter.stopRecording();
            recordPresenter.resetPlayer();
        }
        setWakeLockHeld(false);

        if (playSubscription != null) {
            playSubscription.unsubscribe();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The group id goes into the bundle before the superclass saves its own state.
        outState.putString(CURRENT_GROUP_ID, groupId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both presenters are detached so their callbacks no longer reach this activity.
        recordPresenter.detachView(this);
        voicePresenter.detachView(this);

        if (recordPresenter != null) {
            recordPresenter.releaseRecorder();
        }
    }

    /**
     * Creates and attaches the record presenter and routes its earphone and speaker reports to
     * applySpeakerMode.
     */
    private void resetToolbarFocus() {
        recordPresenter = new VoiceRecordPresenter();
        recordPresenter.attachView(this);
        recordPresenter.setRecordListener((earphoneOn, speaker) -> {
            applySpeakerMode(earphoneOn, speaker);
        });
    }

    /**
     * Stores the speaker flag for later playback; the tip is shown only when both flags are true.
     */
    protected void applySpeakerMode(boolean earphoneOn, boolean speaker) {
        speakerMode = speaker;
        showSpeakerTip(earphoneOn, speaker);
    }

    private void initRecordComponents() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP keeps the screen on and turns it on at acquire
        // time.
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, "AbsRecorderAndPlayerActivity");
        wakeLock.setReferenceCounted(false);
        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // While the popup shows, the first expiry hides the tap hint if it is visible; in
                // every other case the tip layout is hidden through the subclass.
                if (isRecording() && tapTipView != null) {
                    if (tapTipView.getVisibility() == View.VISIBLE) {
                        tapTipView.setVisibility(View.GONE);
                    } else {
                        toggleVoicePreviewLayout(recordTipView, false);
                    }
                } else {
                    toggleVoicePreviewLayout(recordTipView, false);
                }
            }
        };

        // Both the playback flag and the presenter are seeded from the stored setting; the
        // presenter receives the negated value, as setCurPlaySpeaker also does.
        speakerMode = SettingUtil.getInstance().isSpeakerEnabled();
        uiHandler = new UiHandler(this);

        //设置当前播放模式
        recordPresenter.setSpeakerOn(!SettingUtil.getInstance().isSpeakerEnabled());
    }

    /**
     * Acquire has no timeout, so a held lock needs a false call to release it. Release happens only
     * while held, so repeated false calls do nothing. Any exception from the lock is swallowed.
     */
    private void setWakeLockHeld(boolean held) {
        if (wakeLock != null) {
            try {
                if (held) {
                    wakeLock.acquire();
                } else if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            } catch (Throwable th) {
                // ignored
            }
        }
    }

    private void initViews() {
        // The two inflated layouts have no parent until a subclass shows them; the other views
        // come from the activity layout and may be absent, which is why the helpers below check
        // for null.
        recordTipView = getLayoutInflater().inflate(R.layout.layout_of_group_detail_record_tip, null);
        tipTargetView = recordTipView.findViewById(R.id.tip_target_view);
        rippleView = recordTipView.findViewById(R.id.ripple_view);

        recordView = getLayoutInflater().inflate(R.layout.layout_of_group_detail_record, null);

        voiceLineView = recordView.findViewById(R.id.record_voice_line);
        voiceOptImageView = recordView.findViewById(R.id.record_opt);
        closeButton = recordView.findViewById(R.id.record_close_btn);
        timeTipView = recordView.findViewById(R.id.record_time_tip);
        tapTipView = recordView.findViewById(R.id.record_tap_tip);

        recorderInfoView = findViewById(R.id.msg_recorder_info_view);
        recorderInfoTextView = findViewById(R.id.msg_recorder_info_textview);
        earpieceLayout = findViewById(R.id.earpiece_layout);

        voiceMaskLayout = findViewById(R.id.voice_mask_layout);

        fullRecordView = findViewById(R.id.full_record_view);
    }

    private void bindClickListeners() {
        bindClick(voiceOptImageView, view -> {
            togglePlayPause(view);
        });
        bindClick(closeButton, view -> onCloseClicked(view));
        bindClick(earpieceLayout, view -> ignoreView(view));
        if (voiceMaskLayout != null) {
            // Any touch on the mask aborts the recording, and returning true consumes the whole
            // gesture.
            voiceMaskLayout.setOnTouchListener((view, event) -> onRecordTouch(view, event));
        }
    }

    /**
     * From paused it shows the pause icon and plays the temp recording; otherwise it shows the
     * play icon, clears the waveform and stops playback.
     */
    private void togglePlayPause(View view) {
        if (playPaused) {
            voiceOptImageView.setImageResource(R.drawable.ic_of_msg_record_pause);
            playPaused = false;
            playRecordedPreview();
        } else {
            voiceOptImageView.setImageResource(R.drawable.ic_of_msg_record_play);
            resetVoiceLine();
            playPaused = true;
            onPlaybackPaused();
        }
    }

    private void onCloseClicked(View view) {
        abortRecording();
    }

    private boolean onRecordTouch(View view, MotionEvent event) {
        abortRecording();
        return true;
    }

    /**
     * A new popup is built on each call; its callbacks are mapped onto this class's methods, and
     * after showing it any state deferred while no popup existed is applied.
     */
    private void showRecordPopup(View anchorView) {
        recordPopupWindow = new RecordPopupWindow(this);
        // Reply mode comes from shouldShowPopup, which returns true unless a subclass overrides
        // it.
        recordPopupWindow.setReplyMode(shouldShowPopup());
        recordPopupWindow.setListener(new VoiceRecordCallback() {
            @Override
            public void onStart() {
                stopAndDismissRecord();
            }

            @Override
            public void onStop() {
                onRecordResume();
            }

            @Override
            public void onPause() {
                // Stops any preview playback and starts recording again, with the buttons hidden
                // and the play icon set.
                sendRecording();
                playPaused = true;
                updateRecordButtons(false, 2);
            }

            @Override
            public void onResume() {
                setViewVisible(voiceMaskLayout, false);
                if (tapTipView != null && (tapTipView.getVisibility() == View.VISIBLE)) {
                    tapTipView.setVisibility(View.GONE);
                }

                // Hides the mask and the hint, then drops the wake lock.
                setWakeLockHeld(false);
            }

            @Override
            public void onReset() {
                // Cancelling before starting makes a countdown that is already running begin again
                // from a full second.
                if (tapTipView != null && (tapTipView.getVisibility() == View.GONE)) {
                    tapTipView.setVisibility(View.VISIBLE);
                    countDownTimer.cancel();
                    countDownTimer.start();
                }
            }
        });

        recordPopupWindow.showAt(anchorView);
        // pendingPopupShow is set by onRecordResume or showOrDeferPopup when no popup was showing;
        // the new popup is synced to the presenter's recording state and the flag cleared.
        if (pendingPopupShow) {
            if (recordPresenter.isRecording()) {
                recordPopupWindow.startRecording();
            } else {
                recordPopupWindow.stopRecording();
                playPaused = true;
                updateRecordButtons(false, 0);
            }
            pendingPopupShow = false;
        }
    }

    private void finishRecording() {
        try {

            // Runs first so cancelRecord is decided before any completion can reach
            // onRecordCompleted.
            checkRecordDuration();

            // With the operate at PAUSE or OVER the temp file is already complete, so completion
            // is delivered directly; otherwise the presenter is asked to finish only while the
            // popup is showing.
            if (recordPresenter.getOperate() == RecordOperate.PAUSE || recordPresenter.getOperate() == RecordOperate.OVER) {
                //暂停和录制时间结束主动结束录制
                onRecordCompleted(recordPresenter.getTempPath(), recordPresenter.getDuration());
                recordPresenter.resetRecording();
            } else {
                //第一次录制完成，或者预览未播放完毕再次点击完成按钮 结束录制
                if (recordPresenter.isRecording()) {
                    recordPresenter.finishRecording();
                }
                recordPrepared = false;
            }
            // Both paths end with playback stopped and the operate back at SEND.
            stopPlayback();
            recordPresenter.setOperate(RecordOperate.SEND);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the last reported length in seconds: 0 marks it for deletion, 1 to 114 keeps it, and
     * 115 or more keeps it and also tells the presenter to finish; for example 120 finishes and
     * keeps.
     */
    private void checkRecordDuration() {
        if (recordDuration < 1) {
            cancelRecord = true;
        } else if (recordDuration < 115) {
            cancelRecord = false;
        } else {
            recordPresenter.finishRecording();
            cancelRecord = false;
        }
        // Cleared so the next recording is judged on its own reports only.
        recordDuration = 0;
    }

    /**
     * Called from the popup's onStop: pauses, clears the waveform and shows the buttons with the
     * play icon, deferring the popup state when no popup is showing.
     */
    protected void onRecordResume() {
        pauseRecording();
        resetVoiceLine();
        updateRecordButtons(true, 2);
        playPaused = true;
        if (!isRecording()) {
            pendingPopupShow = true;
        } else {
            recordPopupWindow.stopRecording();
        }
        // An inline recording shorter than one second that has not shown a preview is aborted, and
        // previewShown then stops onRecordStart from reopening the popup.
        if (!fullRecordMode && !previewShown && recordPresenter.getDuration() < 1) {
            abortRecording();
            previewShown = true;
        }
    }


    protected void pauseRecording() {
        // Setting PAUSE first makes a later finishRecording take the direct completion path.
        recordPresenter.setOperate(RecordOperate.PAUSE);
        if (recordPresenter.isRecording()) {
            recordPresenter.pausePlayback();
        }
    }

    /**
     * Declared final; stops preview playback, clears the waveform and starts a new recording with
     * the operate at SEND.
     */
    final void sendRecording() {
        stopPlayback();
        resetVoiceLine();
        recordPresenter.setOperate(RecordOperate.SEND);
        recordPresenter.startRecording();
    }

    private void playRecordedPreview() {
        // With no temp file nothing plays; otherwise the presenter's file path is pointed at the
        // temp file before playing.
        if (!TextUtils.isEmpty(recordPresenter.getTempPath())) {
            recordPresenter.setFilePath(recordPresenter.getTempPath());
            recordPresenter.playVoice(true);
        }
    }

    protected void onPlaybackPaused() {
        stopPlayback();
    }


    protected MsgVoice getVoice() {
        return recordPresenter.getVoice();
    }

    private void cancelRecording() {
        // cancelRecord makes the coming completion delete its file, and CANCEL is set before
        // finishRecording so the presenter sees it; clearing recordPrepared lets the next
        // recordVoice call through.
        cancelRecord = true;
        setViewVisible(recorderInfoView, false);
        recordPresenter.setOperate(RecordOperate.CANCEL);
        recordPresenter.finishRecording();
        recordPresenter.resetRecording();
        resetRecordUi();
        recordPrepared = false;
    }

    protected void resetRecordUi() {
        // Marks the recording as dismissing and leaves full mode, passing -1 as the record type.
        pendingDismiss = true;
        applyRecordMode(false, -1);
    }


    protected void onHomeClicked(View view) {
        recordVoice(view, false);
    }

    public boolean recordVoice(View view, boolean isFull) {
        // Defaults the full mode to 1.
        return recordVoice(view, isFull, 1);
    }

    /**
     * Returns true only when a new recording was prepared; false for a null view, a missing
     * permission (a request is shown and the full recorder hook is called), or a recording already
     * prepared.
     */
    public boolean recordVoice(View view, boolean isFull, int fullMode) {
        if (view == null) {
            Logger.e("AbsRecorderAndPlayerActivity", "recordVoice(View locationTarget),中获取的locationTarget为null");
            return false;
        }

        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
            return startRecordAfterPermission(view, isFull, fullMode);
        } else {
            requestRecordPermission();
            if (isFull) {
                resetChildFullRecorder();
            }
            return false;
        }
    }


    private boolean startRecordAfterPermission(View target, boolean isFullRecord, int fullMode) {
        Logger.d("recordAfterPermissionGranted", "isFullRecord=" + isFullRecord + ",fullMode="
                + fullMode + ",mIsFullRecord=" + fullRecordMode + ",recordPrepared=" + recordPrepared);
        // recordPrepared blocks re-entry until completion, cancellation or a no-permission report
        // clears it.
        if (recordPrepared) {
            return false;
        }
        recordPrepared = true;
        this.recordTargetView = target;
        fullRecordMode = isFullRecord;

        // Full mode switches the subclass layout, configures the drag view and routes its send or
        // cancel result; inline mode waits for onRecordStart to show the popup.
        if (isFullRecord) {
            applyRecordMode(true, fullMode);
            pendingDismiss = false;
            fullRecordView.setMode(fullMode);
            fullRecordView.setSendOrCancleListener(plugin -> onSendOrCancelResult(plugin));
        } else {
            // Cleared so onRecordStart is allowed to show the inline preview for this recording.
            previewShown = false;
            //监听目标视图的布局变化
            if (this.recordTargetView != null)
                this.recordTargetView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
        // recordActive stays true until the presenter calls onRecordStart.
        recordActive = true;
        recordStarted = false;
        onRecordTipReset();
        return true;
    }

    /**
     * A send result finishes and dismisses only if recording had started and no teardown is
     * pending, otherwise aborts; either way the UI is reset and recording disabled afterwards.
     */
    private void onSendOrCancelResult(boolean success) {

        if (success) {
            if (recordStarted && !pendingDismiss) {
                stopAndDismissRecord();
            } else {
                abortRecording();
            }
            resetRecordUi();
        } else {
            abortRecording();
        }
        setRecordingEnabled(false);
    }

    /**
     * Disables recording in the subclass, stops playback, clears the current voice and starts
     * recording with the operate at SEND; the mask is shown only in inline mode.
     */
    private void onRecordTipReset() {

        setRecordingEnabled(false);
        playPaused = true;
        stopPlayback();
        recordPresenter.setVoice(null);

        recordPresenter.setOperate(RecordOperate.SEND);

        recordPresenter.startRecording();

        setViewVisible(voiceMaskLayout, !fullRecordMode);
    }

    /**
     * Playback also requires the RECORD_AUDIO permission; any recording is aborted first, then the
     * voice is toggled if downloaded, streamed from an http path, or downloaded and played in
     * onDownLoadVoiceFinish.
     */
    protected void playVoiceMessage(BaseMessage detail) {
        if (detail != null && detail.getVoice() != null) {
            if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                abortRecording();
                stopPlayback();
                MsgVoice voice = detail.getVoice();
                // A message of type 0 is marked as sent by this user.
                voice.setFromSelf(detail.getType() == 0);

                setRecordingEnabled(true);
                recordPresenter.setVoice(voice);
                if (voice.isDownloaded()) {
                    // A second tap on the playing voice stops it; stopPlayback above has already
                    // halted the audio, so this branch only clears the flag, the UI and the wake
                    // lock.
                    if (voice.isPlaying()) {
                        Logger.d("handlerOnVoiceItemClick isMediaPlay=" + recordPresenter.isPlaying()
                                + " duration=" + voice.getDuration() + " play=" + voice.isPlaying());
                        voice.setPlaying(false);
                        setVoicePlaying(voice, false);
                        setWakeLockHeld(false);
                    } else {
                        startVoicePlayback(voice);
                        setWakeLockHeld(true);
                    }
                } else if (ApiUrls.isHttpUrl(voice.getPath())) {
                    recordPresenter.setFilePath(voice.getPath());
                    startVoicePlayback(voice);
                } else {
                    showEarpieceTip();
                    downloadVoiceMessage(detail);
                }
            } else {
                setRecordingEnabled(false);
                requestRecordPermission();
            }
        } else {
            Logger.e("AbsRecorderAndPlayerActivity", "playVoice(BaseMessage detail)中获取的detail为null或者detail.getVoice()为null");
        }
    }

    /**
     * The denied listener returns false and the granted one true; neither starts a recording, so
     * after granting the user has to start again.
     */
    private void requestRecordPermission() {
        checkUserPermission(Manifest.permission.RECORD_AUDIO, R.string.permission_microphone_message,
                new PermissionListener() {
                    @Override

                    public boolean onPermissionDenied(PermissionRequest request, String[] deniedPermissions, int titleId, int detailId) {
                        return false;

                    }

                    @Override
                    public boolean onPermissionGranted(PermissionRequest request, String[] deniedPermissions, int titleId, int detailId, boolean alwaysDenied) {
                        return true;
                    }

                });
    }

    /**
     * Only calls stopPlaying while the presenter reports playback in progress.
     */
    protected void stopPlayback() {
        if (recordPresenter.isPlaying()) {
            recordPresenter.stopPlaying();
        }
    }


    /**
     * Plays with the current speaker choice and shows the earpiece tip; on first play the voice is
     * marked read and handed to prepareVoice, which does nothing unless overridden.
     */
    private void startVoicePlayback(MsgVoice voice) {
        Logger.d("handlerOnVoiceItemClick isMediaPlay=" + recordPresenter.isPlaying() + " duration=" + voice.getDuration() + " play=" + voice.isPlaying());

        recordPresenter.playVoice(speakerMode);
        showEarpieceTip();
        if (!voice.isVoiceRead()) {
            voice.setVoiceRead(1);
            prepareVoice(voice);
        }
        voice.setPlaying(true);
        setVoicePlaying(voice, true);

    }

    protected void downloadVoiceMessage(BaseMessage detail) {
        MsgVoice voice = detail.getVoice();
        // Nothing happens for a message without a mid; otherwise onVoiceLoaded runs right after
        // the request is made, not when the download ends.
        if (!TextUtils.isEmpty(detail.getMid())) {
            voicePresenter.downloadVoice(groupId, detail.getMid(), detail.getVoice());
            onVoiceLoaded(voice);
        }
    }

    private void showEarpieceTip() {
        // Shown only when the speaker setting is off, and hidden again after 1000 ms.
        if (!SettingUtil.getInstance().isSpeakerEnabled()) {
            setTextResource(recorderInfoTextView, R.string.current_voice_model_earpiece);
            setViewVisible(recorderInfoView, true);
            uiHandler.postDelayed(() -> hideEarpieceTip(), 1000);
        }
    }

    private void hideEarpieceTip() {
        setViewVisible(recorderInfoView, false);
    }

    /**
     * Clears the playing state, shows the buttons with the play icon and clears the waveform after
     * one second; the popup's pause and the full view are also reset when shown.
     */
    @Override
    public void onRecordActivityPause(MsgVoice voice) {
        if (voice != null && voice.isPlaying()) {
            voice.setPlaying(false);
            setVoicePlaying(voice, false);
        }
        playPaused = true;
        updateRecordButtons(true, 2);
        uiHandler.postDelayed(() -> resetVoiceLine(), 1000);
        if (isRecording()) {
            recordPopupWindow.setShowPause(false);
        }
        Logger.d("screen_toggle", "----------------- screen is off,isInFullRecord()=" + isFullRecordVisible());
        if (isFullRecordVisible()) {
            fullRecordView.reset();
        }
    }

    @Override
    public void onPlayStart(String filePath) {
        Logger.d("AbsRecorderAndPlayerActivity", "onPlayStart()");

    }

    public void onPlayStop(String filePath) {

    }

    @Override
    public void onPlayDoing(MsgVoice voice, int duration) {
        // Here duration is in milliseconds: for a 10-second voice at 2500 the progress is 2500 /
        // 10000 = 0.25 and the tip reads 00:02.
        updateTimeTip("", duration);
        if (voice != null) {
            voice.setProgress(duration * 1.0f / (voice.getDuration() * 1000));
            updateVoicePlayTime(voice, duration);
        }

    }

    @Override
    public void onPlayError(MediaPlayer mediaPlayer, int what, int extra) {
        // Posted to the UI thread so the subclass hook updates views there.
        runOnUiThread(() -> clearPlayingVoice());
    }

    private void clearPlayingVoice() {
        setVoicePlaying(null, false);
    }

    /**
     * Returns the subclass's choice of whether to play the next voice; the wake lock is dropped
     * after that choice is made.
     */
    @Override
    public boolean onPlayCompleted(MsgVoice voice, String filePath, int duration) {
        if (voice != null) {
            voice.setPlaying(false);
        }
        setVoicePlaying(voice, false);
        playPaused = true;
        updateRecordButtons(true, 2);
        resetVoiceLine();
        boolean playNext = handleVoiceCompletion(voice);
        setWakeLockHeld(false);
        return playNext;
    }

    @Override
    public void onRecordStart(String filePath) {
        // Nothing is shown unless a target view was saved by recordVoice.
        recordActive = false;
        if (recordTargetView != null) {
            recordStarted = true;
            // Full mode shows the drag view unless a teardown is pending or it is already visible.
            if (fullRecordMode) {
                if (!pendingDismiss && !isFullRecordVisible()) {
                    showFullRecordView(recordTargetView);
                }
            } else {
                // Inline mode opens the preview and popup only when no popup is showing and the
                // preview is not suppressed, then takes the wake lock.
                if (!previewShown && !isRecording()) {
                    resetVoiceLine();
                    toggleVoicePreviewLayout(recordView, true);
                    updateTimeTip("00:00", 0);
                    showRecordPopup(recordTargetView);
                    updateRecordButtons(false, 2);
                    setWakeLockHeld(true);
                }
            }
        }
    }

    @Override
    public void onRecordDoing(int duration) {
        // Kept in seconds for checkRecordDuration; 75 shows as 75000 ms, that is 01:15.
        recordDuration = duration;
        updateTimeTip("", duration * 1000);
    }

    @Override
    public void onRecordError(MediaRecorder mediaRecorder, int what, int extra) {
        abortRecording();
    }


    @Override
    public void onRecordUpdateMaxAmplitude(double maxAmplitude) {
        // The cast applies before the doubling, so an amplitude of 3.7 gives (int) 3.7 * 2 = 6.
        setVolumeLevel((int) maxAmplitude * 2);

    }


    @Override
    public void onPlayUpdateMaxAmplitude(MsgVoice voice, double maxAmplitude) {
        if (voice != null) {
            // The voice stores the rounded level, while the progress hook receives the doubled
            // value unrounded.
            voice.setVolume((int) maxAmplitude * 2);
            updateVoiceProgress(voice, maxAmplitude * 2);
        }
        setVolumeLevel((int) maxAmplitude * 2);

    }

    @Override
    public void onRecordNoAuthor() {
        // Handled on the UI thread because it changes views.
        runOnUiThread(() -> onNoAuthorityHandled());

    }

    private void onNoAuthorityHandled() {
        // Suppresses the pending display for the current mode, clears the started flag and hides
        // the mask; the info banner hides after two seconds and recordPrepared is cleared for the
        // next attempt.
        if (!fullRecordMode) {
            previewShown = true;
        } else {
            pendingDismiss = true;
        }
        recordStarted = false;
        setViewVisible(voiceMaskLayout, false);
        setVoicePlaying(null, false);
        uiHandler.postDelayed(() -> hideRecorderView(), 2000);
        recordPrepared = false;
    }

    private void hideRecorderView() {
        setViewVisible(recorderInfoView, false);
    }

    @Override
    public void onRecordCompleted(String filePath, int duration) {
        // A zero or negative duration returns at once, before recordPrepared is cleared.
        if (duration <= 0) {
            return;
        }
        if (cancelRecord) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } else {
            MsgVoice voice = new MsgVoice(filePath, duration);
            // A voice whose getSize() is 6 or less is not sent; a dialog whose positive button
            // opens the permission settings is shown instead.
            if (voice.getSize() <= 6) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.msg_record_author_tip))
                        .setPositiveButton(R.string.immediately_prompted, (dialog, which) -> onRecordTipConfirmed(dialog, which))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            } else {
                // The subclass saves the voice, then a successful TitleEvent carrying it and this
                // activity's sign is posted, and the layout listener is removed.
                saveVoiceRecord(voice);
                TitleEvent titleEvent = new TitleEvent();
                titleEvent.setSuccess(true);
                titleEvent.setPayload(voice);
                titleEvent.setTitle(FragmentUtils.getSign(this));
                EventBus.getDefault().post(titleEvent);

                //发送后销毁布局监听
                if (recordTargetView != null && globalLayoutListener != null)
                    recordTargetView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }
        }
        recordPrepared = false;

    }

    private void onRecordTipConfirmed(DialogInterface dialog, int which) {
        openPermissionSettings();
    }

    @Override
    public void onRecordOverTime() {
        // Finishes and dismisses; a visible full view is also marked dismissing, reset and passed
        // to the subclass hook.
        stopAndDismissRecord();
        if (fullRecordMode && isFullRecordVisible()) {
            pendingDismiss = true;
            fullRecordView.reset();
            resetChildFullRecorder();
        }
    }

    @Override
    public void onDownLoadVoiceFinish(VoiceLoader voiceLoader) {
        // The downloaded voice becomes current, is marked read and not downloading, and plays at
        // once with the current speaker choice and the wake lock held.
        MsgVoice voice = voiceLoader.getVoice();
        recordPresenter.setVoice(voice);
        voice.setDownloading(false);
        voice.setVoiceRead(1);
        stopPlayback();
        recordPresenter.playVoice(speakerMode);
        setWakeLockHeld(true);
        setRecordingEnabled(true);
        voice.setPlaying(true);
        setVoicePlaying(voice, true);
        showVoiceMessage(voice);
    }

    @Override
    public void onDownLoadVoiceFail(VoiceLoader voiceLoader, int code, String message) {
        // Clears the download and playing flags and passes the code and message to the subclass.
        MsgVoice voice = voiceLoader.getVoice();
        recordPresenter.setVoice(voice);
        voice.setDownloading(false);
        voice.setPlaying(false);
        setVoicePlaying(voice, false);
        showErrorMessage(code, message);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the popup or the full view shows aborts the recording and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && (isRecording() || isFullRecordVisible())) {
            abortRecording();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean isFullRecording() {
        return isFullRecordVisible();
    }

    /**
     * Means the popup is showing; many methods use it to decide whether the inline recording UI is
     * active.
     */
    public boolean isRecording() {
        return recordPopupWindow != null && recordPopupWindow.isShowing();
    }

    protected void dismissRecordPopup() {
        if (isRecording()) {
            recordPopupWindow.dismiss();
        }
    }

    protected void stopAndDismissRecord() {
        // finishRecording runs before the dismiss because it checks whether the popup shows to
        // decide if the presenter must finish.
        finishRecording();
        dismissRecordPopup();
        toggleVoicePreviewLayout(recordView, false);
    }

    protected void setRecordingPaused(boolean paused) {
        if (isRecording()) {
            recordPopupWindow.updateButtonState(paused);
        }
    }

    /**
     * Full mode only resets a visible drag view; inline mode closes the popup and preview and
     * removes the layout listener; both then cancel the recording.
     */
    protected void abortRecording() {
        if (fullRecordMode) {
            if (isFullRecordVisible()) {
                fullRecordView.reset();
            }
        } else {
            if (isRecording()) {
                stopPlayback();
                dismissRecordPopup();
                toggleVoicePreviewLayout(recordView, false);
            }

            if (recordTargetView != null
                    && globalLayoutListener != null)
                recordTargetView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
        cancelRecording();
    }

    protected void showOrDeferPopup() {
        // With no popup showing, the start is deferred until showRecordPopup applies it.
        if (isRecording()) {
            recordPopupWindow.startRecording();
        } else {
            pendingPopupShow = true;
        }
    }

    private void registerNetworkListener() {
        // Registered with the keyboard visibility watcher; when the keyboard hides, the popup is
        // moved back onto its target.
        KeyboardVisibilityWatcher.addVisibilityListener(this, visible -> onNetworkChanged(visible));
    }

    private void onNetworkChanged(boolean visible) {
        if (!visible) {
            showPopupAtTarget();
        }
    }

    protected void showPopupAtTarget() {
        showPopupAt(recordTargetView);
    }

    private void showPopupAt(View anchorView) {
        // Only moves a popup that is already showing; it never creates one.
        if (!isRecording() || anchorView == null) {
            return;
        }
        recordPopupWindow.updateAt(anchorView);
    }

    /**
     * action 0 leaves the icon as is, 1 sets the pause icon and 2 or more the play icon;
     * showRecordPopup passes 0 to only hide the buttons.
     */
    private void updateRecordButtons(boolean visible, int action) {
        setViewVisible(voiceOptImageView, visible);
        setViewVisible(closeButton, visible);
        if (voiceOptImageView != null && action > 0) {
            voiceOptImageView.setImageResource(action < 2 ? R.drawable.ic_of_msg_record_pause
                    : R.drawable.ic_of_msg_record_play);
        }
    }

    private void showSpeakerTip(boolean earphoneOn, boolean speakerOn) {
        // Only when both the earphone and speaker flags are true is the speaker banner shown, for
        // one second.
        if (earphoneOn && speakerOn) {
            setTextResource(recorderInfoTextView, R.string.current_voice_model_speaker);
            setViewVisible(recorderInfoView, true);
            if (recorderInfoView != null) {
                uiHandler.postDelayed(() -> hideSpeakerTip(), 1000);
            }
        }
    }

    private void hideSpeakerTip() {
        recorderInfoView.setVisibility(View.GONE);
    }

    public void setCurPlaySpeaker(boolean speaker) {
        // Switches the output of a running playback at once; the stored flag is then updated,
        // while the presenter's speaker state is set from the negated stored setting rather than
        // from the argument.
        if (recordPresenter != null && recordPresenter.isPlaying()) {
            recordPresenter.setPlaybackOptions(speaker, false, true);
        }

        speakerMode = speaker;

        recordPresenter.setSpeakerOn(!SettingUtil.getInstance().isSpeakerEnabled());
    }

    /**
     * One volume level drives both the inline waveform and, when visible, the full view.
     */
    private void setVolumeLevel(int level) {
        if (voiceLineView != null) {
            voiceLineView.setVolume(level);
        }

        if (isFullRecordVisible()) {
            fullRecordView.setVolumeLevel(level);
        }
    }

    private void resetVoiceLine() {
        if (voiceLineView != null) {
            voiceLineView.reset();
        }
    }

    protected void showFullRecordView(View view) {
        if (fullRecordView != null && fullRecordView.getVisibility() != View.VISIBLE) {
            fullRecordView.show();
        }

    }

    protected boolean isFullRecordVisible() {
        return fullRecordView != null && fullRecordView.getVisibility() == View.VISIBLE;
    }

    private void setViewVisible(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void setTextResource(TextView textView, int resId) {
        if (textView != null) {
            textView.setText(getString(resId));
        }
    }

    private void setTextValue(TextView textView, String value) {
        if (textView != null) {
            textView.setText(value);
        }
    }


    private void bindClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }


    /**
     * Forwards only the mode flag to onFullModeChanged; subclasses can override either method.
     */
    protected void applyRecordMode(boolean fullModel, int RecordType) {
        onFullModeChanged(fullModel);
    }

    protected void onFullModeChanged(boolean fullModel) {

    }

    private static void ignoreView(View view) {
        // no-op
    }

    /**
     * 更新录音和播放时的数字显示
     **/
    private void updateTimeTip(String timeTip, long mSecond) {
        // A non-empty timeTip is shown as it is; otherwise milliseconds become minutes and
        // seconds, each taken mod 60, so 75000 gives 01:15 and 3661000 gives 01:01.
        String timeStr = timeTip;
        if (TextUtils.isEmpty(timeTip)) {
            try {
                timeStr = String.format(Locale.CHINESE, "%02d:%02d", (mSecond / 60000) % 60, (mSecond / 1000) % 60);
            } catch (Exception e) {
                e.printStackTrace();
                timeStr = "00:00";
            }
        }
        setTextValue(timeTipView, timeStr);
        if (isFullRecordVisible()) {
            fullRecordView.setTimeText(timeStr);
        }
    }

    protected abstract void showErrorMessage(int state, String txt);

    protected abstract void onVoiceLoaded(MsgVoice voice);

    protected abstract void updateVoiceProgress(MsgVoice voice, double maxAmplitude);

    protected abstract void updateVoicePlayTime(MsgVoice voice, int duration);

    /**
     * Called with a null voice to clear any playing indicator.
     */
    protected abstract void setVoicePlaying(MsgVoice voice, boolean show);

    protected abstract void showVoiceMessage(MsgVoice voice);

    protected abstract void setRecordingEnabled(boolean enabled);

    /**
     * Its result becomes the return value of onPlayCompleted.
     */
    protected abstract boolean handleVoiceCompletion(MsgVoice voice);

    protected abstract void saveVoiceRecord(MsgVoice voice);

    /**
     * Receives either the record preview layout or the record tip layout.
     */
    protected abstract void toggleVoicePreviewLayout(View showView, boolean show);

    @Override
    public Context getPresenterContext() {
        return this;
    }

    /**
     * Exposes the full view as a touch listener so touches on other views can be forwarded to it.
     */
    public VoiceTouchListener getDeliverTouchListener() {
        return fullRecordView;
    }

    protected void prepareVoice(MsgVoice awaitItem) {
    }

    /**
     * Takes effect at the next onResume, where the screenshot watch is started.
     */
    public void setToggleScreenShot(boolean toggleScreenShot) {
        this.screenshotToggle = toggleScreenShot;
    }

    protected void logScreenshot(String path) {
        Logger.i("RxScreenshotDetector", "截屏：" + path);
    }


    /**
     * EventBus main-thread handler by naming convention; stops playback, clears the playing
     * indicator and stops recording.
     */
    public void onEventMainThread(NoticeRefreshEvent event) {
        if (event != null) {
            stopPlayback();
            setVoicePlaying(null, false);
            if (recordPresenter != null) {
                recordPresenter.stopRecording();
            }
        }
    }

    public void onEventMainThread(CalendarUpdateEvent e) {
        if (e != null) {
            if (recordPresenter != null) {
                // Asks the presenter to handle a recording stop, passing true.
                recordPresenter.handleRecordStop(true);
            }
        }
    }

    public void handleBaseMessage(Message msg) {

    }

    public void onSpeakerMode(boolean speaker) {

    }

    protected boolean shouldShowPopup() {
        return true;
    }

    /**
     * Hook called when a full recording cannot start for lack of permission or runs over time;
     * empty here.
     */
    public void resetChildFullRecorder() {

    }

    //显示当前听筒/扬声器模式提示
    public void checkVoiceSpeakerEarpieceModel() {
        // The text follows the stored speaker setting, and the banner hides itself after one
        // second through the view's own postDelayed.
        if (SettingUtil.getInstance().isSpeakerEnabled()) {
            setTextResource(recorderInfoTextView, R.string.msg_voice_current_model_speaker);
        } else {
            setTextResource(recorderInfoTextView, R.string.msg_voice_current_model_earpiece);
        }
        recorderInfoView.setVisibility(View.VISIBLE);
        recorderInfoView.postDelayed(() -> hideRecorderInfo(), 1000);
    }

    private void hideRecorderInfo() {
        recorderInfoView.setVisibility(View.GONE);
    }


}
