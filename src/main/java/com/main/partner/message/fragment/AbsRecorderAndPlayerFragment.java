/*
 * Supplies shared voice recording and playback behaviour for message fragments, leaving panel
 * display and handling of sent voices to subclasses. On activity creation it reads the group id,
 * attaches a MessageRequestModel and a VoiceRecordPresenter, and builds the wake lock, hide timer
 * and handler. It then inflates the tip and record panels, looks up further views in the parent
 * fragment's layout, and wires click, touch and keyboard listeners. On resume it restores the time
 * text and resumes playback; on pause it stops recording and playback and unsubscribes; on destroy
 * it detaches and releases. Closing the recorder by button, mask touch or event resets the drag
 * view or popup and then cancels the recording.
 */
package com.main.partner.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.log.Logger;
import com.main.common.component.base.BaseFragment;
import com.main.common.utils.KeyboardVisibilityWatcher;
import com.main.life.calendar.CalendarUpdateEvent;
import com.main.partner.message.chat.view.VoiceDownloadView;
import com.main.partner.message.entity.MsgVoice;
import com.main.partner.message.helper.VoiceMessageApi;
import com.main.partner.message.menu.MessageRequestModel;
import com.main.partner.message.menu.RecordOperate;
import com.main.partner.message.menu.VoiceRecordPresenter;
import com.main.partner.message.view.FullDragView;
import com.main.partner.message.view.RecordPopupWindow;
import com.main.partner.message.view.VoicePlayRecordView;
import com.main.world.message.event.NoticeRefreshEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.audiolibrary.view.RippleView;
import com.melverel.audiolibrary.view.VoiceLineView;
import com.melverel.audiolibrary.view.VoiceOptImageView;

import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subclasses must supply showRecordPanel and onVoiceSent, and both attach calls in
 * onActivityCreated pass this fragment.
 */
public abstract class AbsRecorderAndPlayerFragment extends BaseFragment implements VoiceDownloadView, VoicePlayRecordView {

    protected VoiceRecordPresenter recorder;
    private boolean isFullRecordMode;

    //records
    View tipView;
    private ImageView tipTargetView;
    private RippleView rippleView;
    private View recordView;
    private VoiceLineView voiceLineView;
    private VoiceOptImageView recordOptView;
    private View recordCloseBtn;
    private TextView recordTimeTip;
    TextView recordTapTip;

    private View recorderInfoView;
    private TextView recorderInfoText;
    private View voiceMaskLayout;
    private View earpieceLayout;
    private FullDragView fullRecordView;

    private MessageRequestModel presenter;
    private RecorderMessageHandler uiHandler;//used to update ui only

    private CountDownTimer hideTimer;
    private boolean speakerOn;
    private boolean hasRecorded;
    private boolean isRecording = false;
    /**
     * True means the next tap on recordOptView starts playback; togglePlayback flips it on every
     * tap.
     */
    private boolean readyToRecord = true;
    private long recordStartTime = 0L;

    private String groupId;
    private RecorderLayoutListener layoutListener;
    private View layoutListenerView;
    protected RecordPopupWindow recordPopup;
    private PowerManager.WakeLock wakeLock;
    private Subscription subscription;
    private boolean cancelled;
    private boolean stopped;
    private boolean prepared;
    private boolean loadOnResume;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle means a fresh start, so the group id comes from the arguments, which must
        // then be present; after recreation it comes from the "gID" key that onSaveInstanceState
        // wrote.
        if (null == savedInstanceState) {
            groupId = getArguments().getString("gID");
        } else {
            groupId = savedInstanceState.getString("gID");
        }

        presenter = new MessageRequestModel();
        presenter.attach(this);
        // initRecorder must run before initState, which calls recorder.setSpeakerOn, and initViews
        // must run before bindListeners, which wires the views found there.
        initRecorder();
        initState();
        initViews();
        bindListeners();
        initScreenCallback();

        layoutListener = new RecorderLayoutListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // The whole resume, including super.onResume, sits in one try, so any exception is printed
        // and the remaining steps are skipped.
        try {
            super.onResume();
            Logger.logWithTag("screen_toggle", "onSensorChanged onResume()");

            //恢复录音文件时间戳
            updateTimeTip("", recorder.getDuration() * 1000);
            // While prepared is false, each resume toggles the recorder's recording state.
            if (!prepared) {
                recorder.toggleRecording();
            }
            if (recorder != null) {
                recorder.resumePlayback();
            }
            //开启截屏监听
            if (loadOnResume) {
                // The stream is subscribed on the io scheduler and observed on the main thread;
                // each emitted string goes to logScreenEvent, errors are printed, and onPause
                // unsubscribes.
                subscription = VoiceMessageApi.create(getActivity().getApplicationContext())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::logScreenEvent, Throwable::printStackTrace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logWithTag("screen_toggle", "onSensorChanged onPause()");
        //关闭录音和播放
        if (recorder != null) {
            recorder.stopRecording();
            recorder.resetPlayer();
        }
        //取消截屏监听
        if (subscription != null) {
            subscription.unsubscribe();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same key that onActivityCreated reads back after recreation.
        outState.putString("gID", groupId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are detached before the recorder's resources are released.
        recorder.detach(this);
        presenter.detach(this);
        if (recorder != null) {
            recorder.releaseRecorder();
        }
    }

    private void initRecorder() {
        recorder = new VoiceRecordPresenter();
        recorder.attach(this);
        // Forwards the recorder's recording and speaker state to onSpeakerChanged, which
        // subclasses may override.
        recorder.setRecordListener((isRecording, isSpeakerOn) -> onSpeakerChanged(isRecording, isSpeakerOn));
    }

    protected void onSpeakerChanged(boolean recording, boolean speakerOn) {
        this.speakerOn = speakerOn;
        showSpeakerTip(recording, speakerOn);
    }

    private void initState() {
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // The lock keeps the screen bright and, through ACQUIRE_CAUSES_WAKEUP, turns it on when
        // acquired.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "AbsRecorderAndPlayerActivity");
        // With the interval equal to the total, the timer does nothing on tick and fires onFinish
        // once, one second after start. If the popup shows a visible tap tip, only that tip is
        // hidden; otherwise the tip panel is hidden through showRecordPanel.
        hideTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isPopupShowing() && recordTapTip != null && recordTapTip.getVisibility() == View.VISIBLE) {
                    recordTapTip.setVisibility(View.GONE);
                } else {
                    showRecordPanel(tipView, false);
                }
            }
        };
        // The initial speaker state comes from the stored setting; onSpeakerChanged overwrites it
        // later.
        speakerOn = SettingUtil.getInstance2().isSpeakerEnabled();
        uiHandler = new RecorderMessageHandler(this);
        recorder.setSpeakerOn(!SettingUtil.getInstance2().isSpeakerEnabled());
    }

    private void initViews() {
        //绑定录音图片
        tipView = getActivity().getLayoutInflater().inflate(R.layout.layout_of_group_detail_record_tip, null);
        tipTargetView = (ImageView) tipView.findViewById(R.id.tip_target_view);
        rippleView = (RippleView) tipView.findViewById(R.id.ripple_view);
        //绑定录音区域view
        recordView = getActivity().getLayoutInflater().inflate(R.layout.layout_of_group_detail_record, null);
        voiceLineView = (VoiceLineView) recordView.findViewById(R.id.record_voice_line);
        recordOptView = (VoiceOptImageView) recordView.findViewById(R.id.record_opt);
        recordCloseBtn = recordView.findViewById(R.id.record_close_btn);
        recordTimeTip = (TextView) recordView.findViewById(R.id.record_time_tip);
        recordTapTip = (TextView) recordView.findViewById(R.id.record_tap_tip);


        // These views belong to the parent fragment's layout, so this fragment must be hosted as a
        // child whose parent view already exists. Ids it lacks yield null, which setViewVisible,
        // bindClick and isFullRecordVisible tolerate.
        recorderInfoView = getParentFragment().getView().findViewById(R.id.msg_recorder_info_view);
        recorderInfoText = (TextView) getParentFragment().getView().findViewById(R.id.msg_recorder_info_textview);
        earpieceLayout = getParentFragment().getView().findViewById(R.id.earpiece_layout);
        voiceMaskLayout = getParentFragment().getView().findViewById(R.id.voice_mask_layout);
        fullRecordView = (FullDragView) getParentFragment().getView().findViewById(R.id.full_record_view);

    }

    private void bindListeners() {
        // bindClick skips any view that was not found. The no-op listener on earpieceLayout makes
        // it clickable, so taps there are consumed.
        bindClick(recordOptView, this::togglePlayback);
        bindClick(recordCloseBtn, this::onCloseClick);
        bindClick(earpieceLayout, AbsRecorderAndPlayerFragment::ignoreView);

        if (voiceMaskLayout != null) {
            // Any touch on the mask closes the recorder, and returning true consumes the event.
            voiceMaskLayout.setOnTouchListener(this::onRecordTouch);
        }

    }

    private void togglePlayback(View view) {
        // For example, the first tap shows the pause icon, clears the flag and plays; the second
        // shows the play icon, stops the voice line, sets the flag and stops playback.
        if(readyToRecord){
            recordOptView.setImageResource(R.drawable.ic_of_msg_record_pause);
            readyToRecord = false;
            startPlayback();
        }else {
            recordOptView.setImageResource(R.drawable.ic_of_msg_record_play);
            stopVoiceLine();
            readyToRecord = true;
            pausePlayback();
        }

    }

    private void onCloseClick(View view) {
        closeRecorder();
    }

    private boolean onRecordTouch(View view, MotionEvent event) {
        closeRecorder();
        return true;
    }

    private void startPlayback() {
        // Playback starts only when the recorder holds a temp path; with an empty or null path, a
        // tap just switches the icon.
        if (!TextUtils.isEmpty(recorder.getTempPath())) {
            recorder.setFilePath(recorder.getTempPath());
            recorder.playVoice(true);
        }
    }

    protected void pausePlayback() {
        stopPlayback();
    }

    /**
     * The CANCEL operate is set before finishRecording and resetRecording are called on the
     * recorder. The local finishRecording then marks the state stopped and reports the recording
     * as ended.
     */
    private void cancelRecording() {
        cancelled = true;
        setViewVisible(recorderInfoView, false);
        recorder.setOperate(RecordOperate.CANCEL);
        recorder.finishRecording();
        recorder.resetRecording();
        finishRecording();
        hasRecorded = false;
    }

    protected void finishRecording() {
        stopped = true;
        // The operate value -1 passes through setRecordState, but this class ignores it.
        setRecordState(false, -1);
    }

    protected void stopPlayback() {
        // The stop call is made only while something is playing.
        if (recorder.isPlaying()) recorder.stopPlaying();
    }

    public boolean isPopupShowing() {
        return recordPopup != null && recordPopup.isShowing();
    }

    protected void dismissPopup() {
        if (isPopupShowing()) {
            recordPopup.dismiss();
        }
    }

    protected void closeRecorder() {
        // In full record mode only a visible drag view is reset; otherwise a showing popup is
        // stopped, dismissed and its panel hidden, and the layout listener is removed. Both paths
        // end by cancelling the recording.
        if(isFullRecordMode){
            if(isFullRecordVisible()){
                fullRecordView.reset();
            }
        }else {
            if(isPopupShowing()){
                stopPlayback();
                dismissPopup();
                showRecordPanel(recordView, false);
            }
            if(layoutListenerView != null && layoutListener != null){
                layoutListenerView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        }
        cancelRecording();
    }

    private void initScreenCallback() {
        // When the keyboard hides, onScreenChanged repositions the popup against
        // layoutListenerView.
        KeyboardVisibilityWatcher.addVisibilityListener(getActivity(), this::onScreenChanged);
    }

    private void onScreenChanged(boolean keyboardShown) {
        if (!keyboardShown) {
            refreshPopupAnchor();
        }
    }

    protected abstract void showRecordPanel(final View view, boolean show);

    protected void refreshPopupAnchor(){
        refreshPopup(layoutListenerView);
    }


    /**
     * The popup moves only while it is showing and the anchor is non-null.
     */
    private void refreshPopup(View anchor) {
        if (isPopupShowing() && anchor != null) {
            recordPopup.updateAt(anchor);
        }
    }

    private void showSpeakerTip(boolean visible, boolean isSpeaker) {
        // The tip appears only while recording with the speaker on, and uiHandler hides it after
        // 1000 ms. Posting is skipped when the info view is absent, because hideRecorderInfo does
        // not check for null.
        if (visible && isSpeaker) {
            setTextRes(recorderInfoText, R.string.current_voice_model_speaker);
            setViewVisible(recorderInfoView, true);
            if (null != recorderInfoView)
                uiHandler.postDelayed(this::hideRecorderInfo, 1000);
        }
    }

    private void hideRecorderInfo() {
        recorderInfoView.setVisibility(View.GONE);
    }



    /**
     * Acts only when the record layout supplied the voice line view.
     */
    private void stopVoiceLine() {
        if (voiceLineView != null) {
            voiceLineView.a();
        }
    }

    protected boolean isFullRecordVisible() {
        return (fullRecordView != null && fullRecordView.getVisibility() == View.VISIBLE);
    }

    private void setViewVisible(View v, boolean visible) {
        if (null != v) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    private void setTextRes(TextView tv, int resId) {
        if (null != tv) {
            tv.setText(getString(resId));
        }
    }

    private void setText(TextView tv, String res) {
        if (null != tv) {
            tv.setText(res);
        }
    }

    private void bindClick(View v, View.OnClickListener listener) {
        if (null != v) {
            v.setOnClickListener(listener);
        }
    }

    /**
     * Only start reaches onRecordingChanged; the operate argument is unused here, and subclasses
     * may override either method.
     */
    protected void setRecordState(boolean start, int operate) {
        onRecordingChanged(start);
    }

    protected void onRecordingChanged(boolean isRecording) {
    }


    /**
     * With an empty formatTime, the text is built from milliseconds as minutes and seconds, each
     * taken modulo 60. For example, 75000 gives 1 and 15, so "01:15", while 3725000 gives 62 % 60
     * = 2 and 5, so "02:05", dropping the hour. onResume multiplies getDuration() by 1000 before
     * passing it.
     */
    private void updateTimeTip(String formatTime, long duration) {
        if (TextUtils.isEmpty(formatTime)) {
            try {
                formatTime = String.format(Locale.CHINESE, "%02d:%02d", (duration / 60000) % 60, (duration / 1000) % 60);
            } catch (Exception e) {
                e.printStackTrace();
                formatTime = "00:00";
            }
        }
        setText(recordTimeTip, formatTime);
        if(isFullRecordVisible()){
            fullRecordView.setTimeText(formatTime);
        }
    }

    protected void logScreenEvent(String event) {
        Logger.logWithTag("RxScreenshotDetector", "截屏：" + event);
    }


    public void onRecordMessage(Message msg) {

    }

    /**
     * Implementations must accept a null voice, since the NoticeRefreshEvent handler passes one.
     */
    abstract protected void onVoiceSent(MsgVoice voice, boolean vibrate);

    /**
     * On a non-null NoticeRefreshEvent, playback stops first, the subclass is told with a null
     * voice and no vibration, and then recording stops.
     */
    public void onEventMainThread(NoticeRefreshEvent event) {
        if(event != null){
            stopPlayback();
            onVoiceSent((MsgVoice) null, false);
            if (recorder != null) {
                recorder.stopRecording();
            }
        }
    }

    /**
     * A non-null CalendarUpdateEvent makes the recorder handle a record stop with the flag true.
     */
    public void onEventMainThread(CalendarUpdateEvent event) {
        if(event != null){
            if(recorder != null) {
                recorder.handleRecordStop(true);
            }
        }
    }

    /**
     * 忽略View控件
     */
    private static void ignoreView(View view) {
        // do nothing
    }

}
