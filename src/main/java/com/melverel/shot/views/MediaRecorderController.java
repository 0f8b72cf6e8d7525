/*
 * A capture-screen button bar made of a central ring button, a back/play button, a send/done
 * button and a time label, which turns clicks into ActionListener calls according to an integer
 * state. setState stores that state and reconfigures which buttons are visible, their icons and
 * whether the ring is drawn or replaced by an image. Each click handler reads the state to pick a
 * callback, and some handlers move the state on themselves. Callers drive the rest of the flow
 * through setState, updateProgress and setRecordToMaxTime. A listener must be set before the
 * back/play or send buttons are clicked in a state they react to.
 */
package com.melverel.shot.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.main.common.utils.LogUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.shot.AttrIds;
import com.melverel.shot.fragment.AbsMediaRecordFragment;

import java.util.concurrent.TimeUnit;

/**
 * 媒体录制器控制器
 */
public class MediaRecorderController extends LinearLayout {

    private ImageView playButton;
    private RingProgressBar progressBar;
    private TextView timeText;
    private TextView tipText;
    private ImageView sendButton;
    private ActionListener listener;
    /**
     * 标记录制流程
     */
    public static final int TAKE_PHOTO = 0;
    public static final int TAKE_PHOTO_BY_CAM = 1;
    public static final int TAKE_PHOTO_PAUSE = 2;
    public static final int RECORD_AUDIO = 4;
    public static final int RECORD_AUDIO_BY_CAM = 5;
    public static final int RECORD_AUDIO_BY_CAM_STOP = 6;
    public static final int RECORD_AUDIO_PLAY = 7;
    public static final int RECORD_AUDIO_PLAY_BY_PLAY = 8;
    public static final int RECORD_AUDIO_PLAY_BY_PAUSE = 9;
    public static final int RECORD_AUDIO_PLAY_BY_PAUSE_BY_PLAY = 10;
    public static final int TAKE_PHOTO_EXIT = 12;
    /**
     * Idle state: the ring shows zero progress and both side buttons are hidden. It is the default
     * for the styled attribute and the state forced one second after construction.
     */
    private static final int COMMAND_TO_COUNT = 3;
    /**
     * Current mode, one of the constants above. All three click handlers read it; setState and
     * some handlers write it.
     */
    private int state;
    private int redColor;
    private int whiteColor;
    //判断是否录制越过最长时间
    private boolean recordToMaxTime = false;
    /**
     * Only exposed through getInterceptWrap; this class does nothing else with it.
     */
    private InterceptLongClickRelativeLayout interceptWrap;

    /**
     * Callbacks come from the RxView click streams, so they run on the main thread.
     */
    public interface ActionListener {
        void onTakePhoto();

        void onCancelTakePhoto();

        void onSendPhoto();

        /**
         * The returned flag is ignored by this class.
         */
        boolean onRecordAudio();

        void onPauseRecordAudio();

        void onPlayAudio();

        void onPausePlayAudio();

        void onSendAudio();
    }

    public MediaRecorderController(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                AttrIds.StyleableIds.MediaRecorderController);
        // Reads index 0 of the styleable array as the starting state. This value only lasts until
        // the delayed reset posted in initViews.
        state = a.getInt(0, COMMAND_TO_COUNT);
        a.recycle();

        initViews();
    }

    private void initViews() {
        // Inflating without a parent drops the root's layout_ attributes, so addView gives it
        // LinearLayout's default wrap_content params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_of_media_recorder_controller, null);
        addView(view);

        playButton = (ImageView) view.findViewById(R.id.play_btn);
        progressBar = (RingProgressBar) view.findViewById(R.id.progress_btn);
        sendButton = (ImageView) view.findViewById(R.id.send_btn);
        timeText = (TextView) view.findViewById(R.id.time);
        tipText = (TextView) view.findViewById(R.id.tv_record_tip_text);
        // Hidden here and never shown again by this class.
        tipText.setVisibility(View.GONE);
        interceptWrap = (InterceptLongClickRelativeLayout) view.findViewById(R.id.intercept_wrap);
        redColor = Color.parseColor("#FB0007");
        whiteColor = getResources().getColor(android.R.color.white);

        // new Handler() binds to the constructing thread's looper, so the view must be built on a
        // looper thread. After one second the state becomes COMMAND_TO_COUNT, which overwrites the
        // XML value and any setState call made in that first second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(COMMAND_TO_COUNT);
            }
        }, 1000);

        // 点击事件节流，1秒内只响应第一次
        com.jakewharton.rxbinding.view.RxView.clicks(progressBar)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    LogUtils.log("throttleFirst time=" + System.currentTimeMillis());
                    // With no listener, a ring click does nothing and the state stays the same.
                    if (listener != null) {
                        if (state == TAKE_PHOTO) {
                            listener.onTakePhoto();
                        } else if (state == RECORD_AUDIO) {
                            // The controller stays in RECORD_AUDIO here. Switching to
                            // RECORD_AUDIO_BY_CAM is left to callers through setState.
                            listener.onRecordAudio();
                        } else if (state == RECORD_AUDIO_BY_CAM) {
                            // Pausing moves to the stopped layout, so the play and send buttons
                            // appear next to the ring.
                            listener.onPauseRecordAudio();
                            setState(RECORD_AUDIO_BY_CAM_STOP);
                        } else if (state == RECORD_AUDIO_BY_CAM_STOP || state == RECORD_AUDIO_PLAY_BY_PLAY
                                || state == RECORD_AUDIO_PLAY_BY_PAUSE_BY_PLAY || state == RECORD_AUDIO_PLAY_BY_PAUSE) {
                            // The flag comes from setRecordToMaxTime. Once it is set, clicking the
                            // ring in a stopped or paused state shows the limit toast instead of
                            // resuming.
                            if (!recordToMaxTime) {
                                listener.onRecordAudio();
                            } else {
                                ToastUtils.show(getContext(), getResources().getString(R.string.home_record_most));
                            }

                        } else if (state == RECORD_AUDIO_PLAY) {
                            // In RECORD_AUDIO_PLAY the toast appears whatever recordToMaxTime
                            // holds.
                            ToastUtils.show(getContext(), getResources().getString(R.string.home_record_most));
                        }
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(playButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // In photo review the left button works as "back": it cancels the photo and
                    // returns to TAKE_PHOTO.
                    if (state == TAKE_PHOTO_BY_CAM) {
                        listener.onCancelTakePhoto();
                        setState(TAKE_PHOTO);
                    } else if (state == RECORD_AUDIO_PLAY_BY_PLAY) {
                        listener.onPausePlayAudio();
                        setState(RECORD_AUDIO_PLAY_BY_PAUSE_BY_PLAY);
                    } else if (state == RECORD_AUDIO_BY_CAM_STOP || state == RECORD_AUDIO_PLAY_BY_PAUSE_BY_PLAY ||
                            state == RECORD_AUDIO_PLAY_BY_PAUSE || state == RECORD_AUDIO_PLAY) {
                        // The state does not change here. Showing the pause icon needs the caller
                        // to set RECORD_AUDIO_PLAY_BY_PLAY.
                        listener.onPlayAudio();
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(sendButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Sending a photo leaves the state as it is. Sending audio resets to
                    // RECORD_AUDIO, ready for a new recording.
                    if (state == TAKE_PHOTO_BY_CAM) {
                        listener.onSendPhoto();
                    } else if (state == RECORD_AUDIO_PLAY_BY_PLAY || state == RECORD_AUDIO_BY_CAM_STOP ||
                            state == RECORD_AUDIO_PLAY_BY_PAUSE_BY_PLAY || state == RECORD_AUDIO_PLAY_BY_PAUSE ||
                            state == RECORD_AUDIO_PLAY) {
                        listener.onSendAudio();
                        setState(RECORD_AUDIO);
                    }
                });
    }

    /**
     * 更新进度
     */
    public void updateProgress(int progress) {
        // Only zero (a reset) or a larger value is accepted, so the ring never moves back
        // otherwise. With the bar at 5000, an update of 4000 is ignored and 0 is applied.
        if (progress == 0 || progress > progressBar.getProgress()) {
            progressBar.setProgress(progress);
            timeText.setVisibility(VISIBLE);
            // The value is divided by 1000 and truncated, so 15999 shows 15.
            timeText.setText(getResources().getString(R.string.record_surplus_time,
                    (int) (progress * 1.0f / 1000)));
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setState(int controllerState) {
        // If the ring view was not found during inflation, the call is dropped without storing the
        // state.
        if (progressBar == null) {
            return;
        }
        state = controllerState;
        // States that clear the ring's background let RingProgressBar draw its ring. States that
        // set a background image hide the ring, because onDraw skips drawing while a background
        // exists. Values with no case are stored but change no view.
        switch (controllerState) {
            case TAKE_PHOTO:

                // The text is cleared again half a second later, so a progress update that lands
                // in that window is wiped too.
                rx.Observable.timer(500, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber<Long>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Long aLong) {
                                timeText.setText("");
                            }
                        });
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressBackgroundColor(whiteColor);
                // setProgress clamps this to the bar's max. Because progress then equals max, any
                // ProgressListener's onComplete fires.
                progressBar.setProgress(AbsMediaRecordFragment.maxDuration);
                timeText.setText("");
                playButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                progressBar.setBackground(null);
                break;
            case TAKE_PHOTO_BY_CAM:
                timeText.setText("");
                playButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);

                // INVISIBLE, unlike GONE, keeps the ring's layout space while the back and done
                // buttons show.
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.setProgressBackgroundColor(whiteColor);
                playButton.setImageResource(R.mipmap.lifetime_record_back_large);
                sendButton.setImageResource(R.mipmap.lifetime_record_done_large);
                progressBar.setBackground(null);
                break;
            case TAKE_PHOTO_PAUSE:
                timeText.setText("");
                playButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressBar.setProgressBackgroundColor(whiteColor);
                progressBar.setBackground(null);
                break;

            case COMMAND_TO_COUNT:
                timeText.setText("");
                playButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressBar.setProgressBackgroundColor(whiteColor);
                progressBar.setBackground(null);
                break;

            case RECORD_AUDIO:

                rx.Observable.timer(500, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber<Long>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Long aLong) {
                                timeText.setText("");
                            }
                        });

                timeText.setText("");
                playButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressBackgroundColor(whiteColor);
                // The start image replaces the drawn ring while waiting to record.
                progressBar.setBackgroundResource(R.mipmap.lifetime_record_voice_start);
                break;
            case RECORD_AUDIO_BY_CAM:

                timeText.setText("");
                playButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressBackgroundColor(whiteColor);
                // The stop image shows while recording is in progress.
                progressBar.setBackgroundResource(R.mipmap.lifetime_record_voice_stop);
                break;

            // These four stopped or paused states share one layout, with the play icon on the left
            // button.
            case RECORD_AUDIO_BY_CAM_STOP:
            case RECORD_AUDIO_PLAY:
            case RECORD_AUDIO_PLAY_BY_PAUSE:
            case RECORD_AUDIO_PLAY_BY_PAUSE_BY_PLAY:
                timeText.setText("");
                playButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.mipmap.lifetime_record_voice_play);
                sendButton.setImageResource(R.mipmap.lifetime_record_done);

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressBackgroundColor(whiteColor);
                progressBar.setBackgroundResource(R.mipmap.lifetime_record_voice_start);
                break;

            case RECORD_AUDIO_PLAY_BY_PLAY:
                timeText.setText("");
                playButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);
                // During playback the left button shows pause; clicking it pauses and moves to
                // RECORD_AUDIO_PLAY_BY_PAUSE_BY_PLAY.
                playButton.setImageResource(R.mipmap.lifetime_record_voice_pause);
                sendButton.setImageResource(R.mipmap.lifetime_record_done);

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressBackgroundColor(whiteColor);
                progressBar.setBackgroundResource(R.mipmap.lifetime_record_voice_start);
                break;

            case TAKE_PHOTO_EXIT:
                timeText.setText("");
                playButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                // A red centre disc marks the exit layout; every other state uses white.
                progressBar.setProgressBackgroundColor(redColor);
                progressBar.setBackground(null);
                break;
        }
    }

    /**
     * Only the ring click handler reads this, and only in the stopped or paused audio states.
     */
    public void setRecordToMaxTime(boolean recordToMaxTime) {
        this.recordToMaxTime = recordToMaxTime;
    }

    public InterceptLongClickRelativeLayout getInterceptWrap() {
        return interceptWrap;
    }
}
