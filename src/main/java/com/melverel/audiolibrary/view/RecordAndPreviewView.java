/*
 * Runs a voice-recording overlay that inflates its layout, binds to an AudioControl and reacts to
 * RecordEventListener callbacks by showing either the bottom-bar preview with a RecordPopView or
 * the full drag view, depending on previewMode. Every recording or playback action goes through
 * recorder.switchMode(...), so bindRecorder must run before any callback or click that touches
 * recorder. recordPath and recordDurationMs are shared state: finishRecord hands them to the
 * ResultListener, and resetRecord clears them and hides the overlay. One one-second CountDownTimer
 * hides whichever short-lived tip, the tap hint or the tap cover, is showing.
 */
package com.melverel.audiolibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverel.audiolibrary.AudioControl;
import com.melverel.audiolibrary.AudioSource;
import com.melverel.audiolibrary.DrawableIds;
import com.melverel.audiolibrary.LayoutIds;
import com.melverel.audiolibrary.StringIds;
import com.melverel.audiolibrary.ViewIds;
import com.melverel.audiolibrary.loader.AudioResult;
import com.melverel.audiolibrary.recorder.AudioOperation;
import com.melverel.audiolibrary.util.AudioFileUtil;

public class RecordAndPreviewView extends FrameLayout implements RecordEventListener {

   /**
    * Shown by handleRecordClick through showWithAutoHide; when the timer finishes it is hidden
    * along with the whole overlay.
    */
   View recordTapCover;
   RippleView rippleView;
    /**
     * Single-shot timer: the duration and the interval are both 1000 ms, so only onFinish does any
     * work.
     */
    private CountDownTimer countDownTimer;

    private View rootLayout;

    private View normalRecordView;
    VoiceOptImageView voiceOptImageView;

    private View recordPreviewView;

    private TextView sendViewPlaceholder;

    private FullDragView fullRecordView;
    private TextView recordTimeTip;

    private TextView recordSensorTip;
    private ImageView recordCloseButton;

    private VoiceLineView voiceLineView;
   RecordPopView recordPopView;
   TextView recordTapInPreview;

    RelativeLayout recordSensorCover;
    private ImageView tipTargetView;
   /**
    * True routes layout, time and volume to fullRecordView; false routes them to the bottom-bar
    * preview, voiceLineView and recordTimeTip.
    */
   boolean previewMode;

    AudioControl recorder;
    /**
     * An empty path means there is nothing to send, so finishRecord skips the result.
     */
    String recordPath;
    /**
     * Held in milliseconds and rounded to whole seconds only when the result is built.
     */
    int recordDurationMs;
   private ResultListener resultListener;
   /**
    * Null until setParams is called, and applyViewParams does nothing while it is null.
    */
   VoiceOptions viewParams;

    private RecordPreviewListener recordCallback;

    public RecordAndPreviewView(Context context) {
        super(context);
        initView(context);
    }

    public RecordAndPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        // In the layout editor nothing is inflated, so every view field stays null.
        if (isInEditMode()) {
            return;
        }

        View view = inflate(context, LayoutIds.view_record_preview_layout, this);
        rootLayout = view.findViewById(ViewIds.root_layout);
        normalRecordView = view.findViewById(ViewIds.normal_record);
        recordPreviewView = view.findViewById(ViewIds.record_preview);
        recordTapCover = view.findViewById(ViewIds.record_tap_cover);
        recordCloseButton = (ImageView) view.findViewById(ViewIds.record_close_btn);
        voiceLineView = (VoiceLineView) view.findViewById(ViewIds.record_voice_line);
        voiceOptImageView = (VoiceOptImageView) view.findViewById(ViewIds.record_opt);
        recordTimeTip = (TextView) view.findViewById(ViewIds.record_time_tip);
        sendViewPlaceholder = (TextView) view.findViewById(ViewIds.send_view_placeholder);
        recordTapInPreview = (TextView) view.findViewById(ViewIds.record_tap_in_preview);
        recordPopView = (RecordPopView) view.findViewById(ViewIds.record_pop);
        tipTargetView = (ImageView) view.findViewById(ViewIds.tip_target_view);
        rippleView = (RippleView) view.findViewById(ViewIds.ripple_view);
        fullRecordView = (FullDragView) view.findViewById(ViewIds.full_record);
        recordSensorCover = (RelativeLayout) view.findViewById(ViewIds.record_sensor_cover);
        recordSensorTip = (TextView) view.findViewById(ViewIds.record_sensor_tip);

        setupListeners();
        // viewParams is still null during construction, so this returns at once; setParams applies
        // the options later.
        applyViewParams();
    }

    /**
     * A negative numeric field leaves that setting unchanged. startValue sets the bar width in dp,
     * endValue the height in dp, offset a background resource id, and mode the sensor cover's top
     * margin in dp.
     */
    private void applyViewParams() {
        if (viewParams == null) return;
        if (viewParams.startValue >= 0) setBottomBarWidth(viewParams.startValue);
        if (viewParams.endValue >= 0) setBottomBarHeight(viewParams.endValue);
        if (viewParams.offset >= 0) setBottomBarbg(viewParams.offset);
        // A count of 0 switches the pop view's send button to the ok label; any other value keeps
        // the send label.
        recordPopView.setWhich(viewParams.count == 0 ? true : false);
        if (viewParams.mode >= 0) setViewMarginsDp(recordSensorCover, 0, viewParams.mode, 0, 0);
        // enabled hides both recording surfaces, so only the sensor tip or other covers can show.
        if (viewParams.enabled) {
            normalRecordView.setVisibility(GONE);
            fullRecordView.setVisibility(GONE);
        }
    }

    private void setupListeners() {
        // 点击关闭
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRecord();
            }
        });

        // Pop view events map as follows: onStart sends the recording, onStop pauses the recorder,
        // onPause starts it again, and onCancel flashes the tap hint.
        recordPopView.setListener(new ActionCallback() {
            @Override
            public void onStart() {
                sendRecord();
            }

            @Override
            public void onStop() {
                recorder.switchMode(AudioOperation.RECORD).pause();
            }

            @Override
            public void onPause() {
                recorder.switchMode(AudioOperation.RECORD).start();
            }

            @Override
            public void onCancel() {
                showWithAutoHide(recordTapInPreview);
            }
        });

        // The drag view's boolean is passed straight on as the first argument of stop, so the drag
        // view alone decides between send and cancel.
        fullRecordView.setSendOrCancleListener(new BooleanListener() {
            @Override
            public void onChanged(boolean send) {
                recorder.switchMode(AudioOperation.RECORD).stop(send, false);
            }
        });

        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The hint takes priority. If both the hint and the cover are visible, only the
                // hint hides on this run and the cover stays until the timer is started again.
                if (recordTapInPreview != null && recordTapInPreview.getVisibility() == VISIBLE) {
                    recordTapInPreview.setVisibility(GONE);
                } else if (recordTapCover != null && recordTapCover.getVisibility() == VISIBLE) {
                    if (rippleView != null) {
                        rippleView.stopRipple();
                    }
                    recordTapCover.setVisibility(GONE);
                    // Once the tap cover expires, the whole overlay is hidden, not just the cover.
                    setViewHidden(true);
                }
            }
        };


        // 录音播放回放按钮切换效果
        setOnClickListenerSafe(voiceOptImageView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the action that is now running: when not playing, playback of
                // recordPath starts and the pause icon appears; when playing, playback stops and
                // the play icon appears.
                if (!isRecorderReady()) {
                    voiceOptImageView.setImageResource(DrawableIds.ic_of_msg_record_pause);
                    // The null is cast to AudioResult to pick that overload of play.
                    recorder.switchMode(AudioOperation.PLAY).play(AudioSource.create(recordPath), (AudioResult) null);
                } else {
                    voiceOptImageView.setImageResource(DrawableIds.ic_of_msg_record_play);
                    recorder.switchMode(AudioOperation.PLAY).stop(false, false);
                }
            }
        });

        // 重置按钮
        setOnClickListenerSafe(recordCloseButton, new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRecord();
            }
        });
    }

    /**
     * 绑定录音播放控制器
     */
    public void bindRecorder(AudioControl recorder) {
        // Registers this view under its identity key, then calls removeRecordFile with the same
        // key. Call this before any recording, click or reset, since those use recorder without a
        // null check.
        this.recorder = recorder;
        recordCallback = new RecordPreviewListener(this);
        recorder.addRecordWithCallback(getIdentityKey(), recordCallback);
        recorder.removeRecordFile(getIdentityKey());
    }

    /**
     * The key is the hex identity hash, for example 255 becomes "ff". It stays the same for the
     * life of this instance, so binding and detaching use the same key.
     */
    private String getIdentityKey() {
        return Integer.toHexString(System.identityHashCode(this));
    }

    /**
     * True only when a recorder is bound and reports that it is playing.
     */
    final boolean isRecorderReady() {
        return recorder != null && recorder.isPlaying();
    }

    /**
     * 设置是否预览模式
     *
     * @param previewMode - 预览录音状态
     */
    public RecordAndPreviewView setPreviewMode(boolean previewMode) {
        // Returns this for chaining; the new mode is used from the next startRecording, time or
        // volume update.
        this.previewMode = previewMode;
        return this;
    }

    // 开始录音
    public void startRecording() {
        // Does nothing until bindRecorder has run.
        if (recorder != null) {
            // Preview mode hides the bar and the pop view, cancels any leftover drag, and shows
            // the full drag view; otherwise the bar and pop view show and the drag view hides.
            if (previewMode) {
                setViewVisible(recordPreviewView, false);
                setViewVisible(recordPopView, false);
                cancelFullDrag();
                setViewVisible(fullRecordView, true);
            } else {
                setViewVisible(recordPreviewView, true);
                setViewVisible(recordPopView, true);
                setViewVisible(fullRecordView, false);
            }

            // The overlay is made visible before the recorder starts, so the chosen surface is on
            // screen when recording begins.
            setViewHidden(false);
            recorder.switchMode(AudioOperation.RECORD).start();
        }
    }

    /**
     * 按钮按下时显示
     */
    public void handleRecordClick() {
        // A tap without a recording shows the tap cover with a ripple; the timer later hides it
        // and the overlay.
        setViewHidden(false);
        setViewVisible(recordPreviewView, false);
        setViewVisible(recordPopView, false);
        showWithAutoHide(recordTapCover);
        if (rippleView != null) {
            rippleView.startRipple();
        }
    }

    private void showWithAutoHide(View view) {
        if (view != null) {
            // The timer restarts only when the view was GONE. A view that is already visible keeps
            // its current countdown; cancel before start makes a restart run a full second.
            if (view.getVisibility() == GONE) {
                view.setVisibility(VISIBLE);
                countDownTimer.cancel();
                countDownTimer.start();
            }
        }
    }

    private void cancelFullDrag() {
        if (fullRecordView != null) {
            fullRecordView.cancelDrag();
        }
    }

    final void sendRecord() {
        // When the record mode's isPlaying3 is true, recording is stopped with send set to true.
        // Otherwise the current path is finished directly, without delayed play or interrupt.
        if (recorder.switchMode(AudioOperation.RECORD).isPlaying3()) {
            recorder.switchMode(AudioOperation.RECORD).stop(true, false);
        } else {
            finishRecord(false, false);
        }
    }

    private void showTimeTip(String time) {
        // The time goes to whichever surface previewMode selects.
        if (previewMode) {
            fullRecordView.setTime(time);
        } else {
            recordTimeTip.setText(time);
        }

    }

   /**
    * visible toggles the play and close buttons together. opt 1 shows the pause icon, opt 2 or
    * more shows the play icon, and 0 or below leaves the icon as it is.
    */
   private void updatePlayButton(boolean visible, int opt) {
        setViewVisible(voiceOptImageView, visible);
        setViewVisible(recordCloseButton, visible);
        if (voiceOptImageView != null && opt > 0) {
                voiceOptImageView.setImageResource(opt < 2 ? DrawableIds.ic_of_msg_record_pause : DrawableIds.ic_of_msg_record_play);
        }
    }

    /**
     * 更新音量
     */
    private void setVolumeLevel(int value) {
        // Like showTimeTip, the volume goes only to the surface that previewMode selects.
        if (previewMode) {
            fullRecordView.setVolume(value);
        } else {
            if (voiceLineView != null) {
                voiceLineView.setVolume(value);
            }
        }

    }

    final void resetVoiceLine() {
        if (voiceLineView != null) {
            voiceLineView.reset();
        }
    }

    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void setOnClickListenerSafe(View view, OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 重置组件，关闭录音预览
     */
    protected void resetRecord() {
        // Order: clear the drag view in preview mode, reset the volume line, hide the play and
        // close buttons with the play icon, stop playback, release the recorder, clear the path
        // and duration, then hide the overlay. A bound recorder is required.
        if (previewMode && fullRecordView != null) {
            fullRecordView.reset();
            fullRecordView.setVisibility(GONE);
        }
        resetVoiceLine();
        updatePlayButton(false, 2);
        recorder.stopPlayback();
        recorder.switchMode(AudioOperation.RECORD).release();
        recordDurationMs = 0;
        // The empty path makes a later finishRecord skip the result until a new path is set.
        recordPath = "";
        setViewHidden(true);
    }

    public void setBottomBarWidth(int msg) {
        // Width in dp goes to both the preview bar and the tap cover so they match.
        setViewWidthDp(recordPreviewView, msg);
        setViewWidthDp(recordTapCover, msg);
    }

    public void setBottomBarHeight(int msg) {
        setViewHeightDp(recordPreviewView, msg);
        setViewHeightDp(recordTapCover, msg);
    }

    /**
     * msg is a drawable resource id applied to both the bar and the tap cover.
     */
    public void setBottomBarbg(int msg) {
        if (recordPreviewView != null) {
            recordPreviewView.setBackgroundResource(msg);
        }
        if (recordTapCover != null) {
            recordTapCover.setBackgroundResource(msg);
        }
    }

    private void setViewWidthDp(View view, int dp) {
        if (view != null) {
            // The params object is changed in place, so the new size shows on the next layout
            // pass.
            view.getLayoutParams().width = AudioFileUtil.dpToPx(getContext(), dp);
        }
    }

    private void setViewHeightDp(View view, int dp) {
        if (view != null) {
            view.getLayoutParams().height = AudioFileUtil.dpToPx(getContext(), dp);
        }
    }

    /**
     * Unlike the other setters, msg is raw pixels, not dp. The cast requires normalRecordView to
     * sit in a RelativeLayout, and setLayoutParams asks for a new layout.
     */
    public void setRecordBottomMagin(int msg) {
        if (normalRecordView != null) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) normalRecordView.getLayoutParams();
            linearParams.bottomMargin = msg;
            normalRecordView.setLayoutParams(linearParams);
        }
    }

    private void setViewMarginsDp(View view, int left, int top, int right, int bottom) {
        // Silently skipped when the view's params carry no margins.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            linearParams.leftMargin = AudioFileUtil.dpToPx(getContext(), left);
            linearParams.topMargin = AudioFileUtil.dpToPx(getContext(), top);
            linearParams.rightMargin = AudioFileUtil.dpToPx(getContext(), right);
            linearParams.bottomMargin = AudioFileUtil.dpToPx(getContext(), bottom);
        }
    }

    /**
     * 设置参数
     */
    public void setParams(VoiceOptions temp) {
        // Replaces all options at once and applies them to the already inflated views.
        viewParams = temp;
        applyViewParams();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a bound view has its files handled: addRecordFile, then renameRecordFile, under the
        // same key.
        if (recorder != null && recordCallback != null) {
            recorder.addRecordFile(getIdentityKey());
            recorder.renameRecordFile(getIdentityKey());
        }
    }

    public FullDragView getFullRecordView() {
        return fullRecordView;
    }

    ///////////////////////////// 录播组键通知 ///////////////

    private void finishRecord(boolean delayPlay, boolean interrupt) {
        // A result needs both a listener and a non-empty path. The duration is rounded to seconds:
        // 2500 ms gives 2.5 and rounds to 3, and 1400 ms rounds to 1. resetRecord runs either way.
        if (resultListener != null && !TextUtils.isEmpty(recordPath)) {
            resultListener.onResult(AudioSource.createWithAutoPlay(recordPath, true, Math.round(recordDurationMs / 1000.0F)), delayPlay, interrupt);
        }
        resetRecord();
    }

    /**
     * 隐藏或者显示组件（默认为显示）
     */
    final void setViewHidden(boolean value) {
        // Hides or shows the whole overlay, not a single child.
        setVisibility(value ? GONE : VISIBLE);
    }

    /**
     * 将录音提示图标与录音按钮上的图标水平对齐
     *
     * @param replyRecordButton
     */
    public void alignTipToButton(ReplyRecordStartButton replyRecordButton) {
        // Sets the tip icon's right margin so it lines up with the icon on the button. The button
        // must already be laid out, because before layout getWidth returns 0.
        if (tipTargetView == null || replyRecordButton == null || rippleView == null) {
            return;
        }
        Drawable image = replyRecordButton.getRecordResource();
        if (image == null) {
            return;
        }
        tipTargetView.setImageDrawable(image);
        // The button's params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams buttonLayoutParams = (ViewGroup.MarginLayoutParams) replyRecordButton.getLayoutParams();
        int gravity = replyRecordButton.getGravity();
        int buttonRightMargin;
        if (gravity == Gravity.CENTER) {
            // 居中对齐
            buttonRightMargin = buttonLayoutParams.rightMargin + (replyRecordButton.getWidth() / 2 - image.getIntrinsicWidth() / 2);
        } else {
            // 左对齐
            int contentLeftPartWidth = replyRecordButton.getCompoundDrawablePadding()
                    + replyRecordButton.getPaddingLeft()
                    + image.getIntrinsicWidth();
            // With right margin 10, width 200, drawable padding 8, left padding 16 and icon width
            // 40, this gives 10 + 200 - 64 = 146.
            buttonRightMargin = buttonLayoutParams.rightMargin + replyRecordButton.getWidth()
                    - contentLeftPartWidth;
        }

        ViewGroup.MarginLayoutParams containerLayoutParams = (ViewGroup.MarginLayoutParams) tipTargetView.getLayoutParams();
        containerLayoutParams.rightMargin = buttonRightMargin;
        rippleView.setInnerWidth(image.getIntrinsicWidth());
        ViewGroup.MarginLayoutParams rippleViewParams = (ViewGroup.MarginLayoutParams) rippleView.getLayoutParams();
        // Integer division: with margin 90 and icon width 40, this gives 90 - 13 + 8 = 85.
        rippleViewParams.rightMargin = buttonRightMargin - image.getIntrinsicWidth() / 3 + 8;
    }

    ///////////////////////////// 录音事件 ///////////////
    public void showSensorTip(boolean open, int delay) {
        if (recordSensorTip != null) {
            recordSensorTip.setText(getResources().getString(open ? StringIds.change_record_speaker : StringIds.change_record_call));
        }
        if (recordSensorCover != null) {
            recordSensorCover.setVisibility(VISIBLE);
            // The cover sits inside this view, so a hidden overlay is forced visible first.
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
            // After delay ms the cover hides, and so does the overlay when options have enabled
            // set. Each call posts its own hide, so repeated calls queue several.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recordSensorCover != null) {
                        recordSensorCover.setVisibility(GONE);
                    }
                    if (viewParams != null && viewParams.enabled) {
                        setVisibility(GONE);
                    }
                }
            }, delay);
        }
    }

    @Override
    public void onRecordStart() {
        startRecording();
    }

    @Override
    public void onRecordClick() {
        handleRecordClick();
    }

    @Override
    public void onRecordOver() {
        // Maps the over event to the pop view's playing state, which also locks the send button
        // styling.
        recordPopView.showPlayingState();
    }

    @Override
    public void onRecordUp() {
        // Lifting stops recording without sending and puts the pop view in its recording state.
        recorder.switchMode(AudioOperation.RECORD).stop(false, false);
        recordPopView.showRecordingState();
    }

    @Override
    public void onRecordSend() {
        sendRecord();
    }

    @Override
    public void onRecordSendTouchIn(boolean isTouchIn) {
        // Has no effect while the pop view is locked.
        recordPopView.setSendPressed(isTouchIn);
    }



    public void setResult(ResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
