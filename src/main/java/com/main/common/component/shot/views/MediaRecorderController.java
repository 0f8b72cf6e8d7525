/*
 * Combines a ring button with play and send buttons and a time label into a recorder control panel
 * whose look and click behaviour depend on an integer state. Clicks arrive through throttled
 * RxBinding streams and are routed by the current state to PhotoAudioCallback methods; some
 * branches then move to a new state through setState, which rewrites visibility, icons and ring
 * colours. The owner sets the listener, pushes progress through updateProgress, and drives other
 * state changes through setState and setRecordToMaxTime. The ring is a RingProgressBar, which
 * draws its rings only while its background is null, so setState switches between the drawn ring
 * and an image by clearing or setting that background.
 */
package com.main.common.component.shot.views;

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

import androidx.annotation.Nullable;

import com.main.common.component.shot.StyleableIds;
import com.main.common.component.shot.fragment.AbsMediaRecordFragment;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class MediaRecorderController extends LinearLayout {

    private ImageView playBtn;
    private RingProgressBar progressBtn;
    private ImageView sendBtn;
    TextView timeText;
    /**
     * onRecordClick does nothing while this is null.
     */
    private PhotoAudioCallback listener;
    /**
     * When true, ring clicks in states 6, 8, 9 and 10 show the maximum-time toast instead of
     * calling onRecordAudio.
     */
    private boolean recordToMaxTime = false;

    // 当前状态
    private int state;

    /**
     * Only looked up here and handed out through getInterceptWrap.
     */
    private InterceptLongClickRelativeLayout interceptWrap;

    private TextView tipText;

    private int redColor;
    private int whiteColor;

    public MediaRecorderController(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.MediaRecorderController);
        // The first styled attribute gives the starting state, 3 if absent. Only the field is set,
        // not the views, and the delayed setState(3) in initViews replaces it one second later, so
        // this value only steers click routing during that first second.
        state = ta.getInt(0, 3);
        ta.recycle();
        initViews();
    }

    private void initViews() {
        // Inflating with a null root drops the inflated root's layout attributes; addView then
        // gives it this LinearLayout's default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_of_media_recorder_controller, null);
        addView(view);
        playBtn = view.findViewById(R.id.play_btn);
        progressBtn = view.findViewById(R.id.progress_btn);
        sendBtn = view.findViewById(R.id.send_btn);
        timeText = view.findViewById(R.id.time);
        tipText = view.findViewById(R.id.tv_record_tip_text);
        // Nothing in this class makes the tip visible again.
        tipText.setVisibility(GONE);

        interceptWrap = view.findViewById(R.id.intercept_wrap);

        // Used only as the ring's inner colour in state 12.
        redColor = Color.parseColor("#EB413B");
        whiteColor = getResources().getColor(android.R.color.white);

        // 一秒后切换到状态 3
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the looper of the thread that built the view. By then progressBtn is
                // assigned, so setState is not skipped, and it replaces whatever state the
                // attribute gave.
                setState(3);
            }
        }, 1000);


        // throttleFirst passes the first click of each window and drops the rest, so a second tap
        // on the ring within 1000 ms, or on play or send within 500 ms, is ignored.
        com.jakewharton.rxbinding.view.RxView.clicks(progressBtn).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(aVoid -> onRecordClick(aVoid));
        com.jakewharton.rxbinding.view.RxView.clicks(playBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> onPlayClick(aVoid));
        com.jakewharton.rxbinding.view.RxView.clicks(sendBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> onSendClick(aVoid));
    }


    private void onRecordClick(Void v) {
        com.common.log.Logger.b("throttleFirst time=" + System.currentTimeMillis());

        if (listener != null) {
            if (state == 0) {
                listener.onTakePhoto();
            } else if (state == 4) {
                listener.onRecordAudio();
            } else if (state == 5) {
                listener.onPauseRecordAudio();
                setState(6);
            } else if (state == 6 || state == 8 || state == 10 || state == 9) {
                // Recording resumes only while the maximum time has not been reached.
                if (!recordToMaxTime) {
                    listener.onRecordAudio();
                } else {
                    ToastUtils.show(getContext(), getResources().getString(R.string.home_record_most));
                }
            } else if (state == 7) {
                ToastUtils.show(getContext(), getResources().getString(R.string.home_record_most));
            }
        }
    }

    private void onPlayClick(Void v) {
        // Cancelling the photo returns to state 0, which shows the ring again and hides play and
        // send.
        if (state == 1) { //图片文件预览
            listener.onCancelTakePhoto();
            setState(0);
        } else if (state == 8) { //播放状态下-播放或者播放暂停
            listener.onPausePlayAudio(); //播放暂停
            setState(10);
        } else if (state == 6 || state == 10 || state == 9 || state == 7) {
            listener.onPlayAudio();
        }
    }

    private void onSendClick(Void v) {
        // Sending a photo keeps state 1, whereas sending audio resets to 4.
        if (state == 1) { //图片发送
            listener.onSendPhoto();
        } else if (state == 8 || state == 6 || state == 10 || state == 9 || state == 7) {
            listener.onSendAudio();
            setState(4);
        }
    }

    /**
     * Accepts 0 to restart, otherwise only values larger than the ring's current progress, so late
     * or repeated smaller values are dropped. The label shows whole seconds by truncation: 4500
     * gives 4. RingProgressBar clamps to its own max, so values above it keep passing this check
     * and are stored as that max.
     */
    public void updateProgress(int progress) {
        if (progress == 0 || progress > progressBtn.getProgress()) {
            progressBtn.setProgress(progress);
            timeText.setVisibility(VISIBLE);
            timeText.setText(getResources().getString(R.string.record_surplus_time, (int) ((float) progress * 1f / 1000)));
        }
    }

    public void setListener(PhotoAudioCallback listener) {
        this.listener = listener;
    }

    /**
     * Views are updated for states 0 to 10 and 12; any other number is stored but leaves the views
     * as they are. Before initViews has assigned progressBtn the call returns without storing the
     * state.
     */
    public void setState(int state) {
        if (progressBtn == null) return;

        this.state = state;
        switch (state) {
            case 0:
                // Clears the label again 500 ms later on the main thread, so a time set by
                // updateProgress within that window is wiped as well.
                rx.Observable.timer(500, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        timeText.setText("");
                    }
                });
                progressBtn.setVisibility(VISIBLE);
                progressBtn.setProgressBackgroundColor(whiteColor);
                // Fills the ring up to the fragment's maximum duration; RingProgressBar clamps
                // this to its own max.
                progressBtn.setProgress(AbsMediaRecordFragment.maxDuration);
                timeText.setText("");
                playBtn.setVisibility(GONE);
                sendBtn.setVisibility(GONE);
                // A null background lets RingProgressBar draw its rings; the audio states set an
                // image here instead, which stops that drawing.
                progressBtn.setBackground(null);
                break;
            case 1:
                timeText.setText("");
                playBtn.setVisibility(VISIBLE);
                sendBtn.setVisibility(VISIBLE);
                // INVISIBLE keeps the ring's layout space, so play and send stay in place around
                // it.
                progressBtn.setVisibility(INVISIBLE);
                progressBtn.setProgressBackgroundColor(whiteColor);
                playBtn.setImageResource(R.mipmap.life_moment_record_backout);
                sendBtn.setImageResource(R.mipmap.life_moment_record_submit);
                progressBtn.setBackground(null);
                break;
            case 2:
                timeText.setText("");
                playBtn.setVisibility(GONE);
                sendBtn.setVisibility(GONE);
                progressBtn.setVisibility(VISIBLE);
                progressBtn.setProgress(0);
                progressBtn.setProgressBackgroundColor(whiteColor);
                progressBtn.setBackground(null);
                break;
            // Same look as state 2: ring shown and emptied, play and send hidden.
            case 3:

                timeText.setText("");
                playBtn.setVisibility(GONE);
                sendBtn.setVisibility(GONE);
                progressBtn.setVisibility(VISIBLE);
                progressBtn.setProgress(0);
                progressBtn.setProgressBackgroundColor(whiteColor);
                progressBtn.setBackground(null);
                break;
            case 4:
                // Same delayed label clear as state 0.
                rx.Observable.timer(500, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        timeText.setText("");

                    }
                });
                timeText.setText("");

                playBtn.setVisibility(GONE);
                sendBtn.setVisibility(GONE);
                progressBtn.setVisibility(VISIBLE);
                progressBtn.setProgressBackgroundColor(whiteColor);
                // With this image as background the ring itself is not drawn, so the stored
                // progress stays hidden until a state clears the background.
                progressBtn.setBackgroundResource(R.mipmap.lifetime_record_voice_start);
                break;
            case 5:
                timeText.setText("");

                playBtn.setVisibility(GONE);
                sendBtn.setVisibility(GONE);
                progressBtn.setVisibility(VISIBLE);
                progressBtn.setProgressBackgroundColor(whiteColor);
                progressBtn.setBackgroundResource(R.mipmap.lifetime_record_voice_stop);
                break;
            // These four states share one look; they differ only in how the click handlers route
            // them.
            case 6:
            case 7:
            case 9:
            case 10:
                timeText.setText("");

                playBtn.setVisibility(VISIBLE);
                sendBtn.setVisibility(VISIBLE);
                playBtn.setImageResource(R.mipmap.life_moment_record_video);
                sendBtn.setImageResource(R.mipmap.life_moment_record_submit);
                progressBtn.setVisibility(VISIBLE);
                progressBtn.setProgressBackgroundColor(whiteColor);
                progressBtn.setBackgroundResource(R.mipmap.lifetime_record_voice_start);
                break;
            case 8:
                timeText.setText("");
                playBtn.setVisibility(VISIBLE);
                sendBtn.setVisibility(VISIBLE);
                // Differs from states 6, 7, 9 and 10 only in the play button icon.
                playBtn.setImageResource(R.mipmap.life_moment_record_pause);
                sendBtn.setImageResource(R.mipmap.life_moment_record_submit);
                progressBtn.setVisibility(VISIBLE);
                progressBtn.setProgressBackgroundColor(whiteColor);
                progressBtn.setBackgroundResource(R.mipmap.lifetime_record_voice_start);
                break;
            case 12:
                timeText.setText("");

                playBtn.setVisibility(GONE);
                sendBtn.setVisibility(GONE);
                progressBtn.setVisibility(VISIBLE);
                progressBtn.setProgress(0);
                // The only state that uses redColor for the inner circle; the ring is drawn and
                // its progress reset.
                progressBtn.setProgressBackgroundColor(redColor);
                progressBtn.setBackground(null);
                break;

        }
    }

    public void setRecordToMaxTime(boolean recordToMaxTime) {
        this.recordToMaxTime = recordToMaxTime;
    }

    public InterceptLongClickRelativeLayout getInterceptWrap() {
        return interceptWrap;
    }

}
