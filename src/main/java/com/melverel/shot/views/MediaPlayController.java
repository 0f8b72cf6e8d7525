/*
 * A compound control that either records or plays back audio, chosen by mode, the first styled
 * attribute. Mode 0 (the default) uses the ring progress button to go from PAUSE to RECORD to
 * STOP. Mode 1 shows play/pause and send buttons that switch between PAUSE and PLAY. Clicks are
 * throttled through RxBinding, a state changes only when a listener is set, and the listener gets
 * the matching callback. updateProgress fills the ring and the remaining-time text, and reset()
 * brings the control back to its record-start look.
 */
package com.melverel.shot.views;


import com.jakewharton.rxbinding.view.RxView;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.main.common.utils.LogUtils;
import com.melverel.shot.AttrIds;

import java.util.concurrent.TimeUnit;

public class MediaPlayController extends LinearLayout {
    public MediaPlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.StyleableIds.MediaRecorderController);
        // Field initializers run before this line, so state is already PAUSE. mode has to be read
        // before initView(), because the layout setup depends on it.
        mode = ta.getInt(0, 0);
        ta.recycle();
        initView();
    }

    private PlayState state = PlayState.PAUSE;
    private ImageView playBtn;
    private RingProgressBar progressBtn;
    private ImageView sendBtn;
    private TextView timeText;
    private TextView tipText;
    private int mode;
    private MediaPlayController.RecordControlListener listener;

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_of_media_recorder_controller, null);
        addView(v);
        playBtn = (ImageView) v.findViewById(R.id.play_btn);
        progressBtn = (RingProgressBar) v.findViewById(R.id.progress_btn);
        sendBtn = (ImageView) v.findViewById(R.id.send_btn);
        timeText = (TextView) v.findViewById(R.id.time);
        tipText = (TextView) v.findViewById(R.id.tv_record_tip_text);

        if (mode == 0) {
            playBtn.setVisibility(GONE);
            sendBtn.setVisibility(GONE);
            // The Handler uses the constructing thread's looper. After 1000 ms it shows the ring,
            // zeroes it and clears the time text.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBtn.setVisibility(VISIBLE);
                    updateProgress(0);
                    timeText.setText("");
                }
            }, 1000);
        } else {
            playBtn.setVisibility(VISIBLE);
            sendBtn.setVisibility(VISIBLE);
            progressBtn.setVisibility(VISIBLE);
            setRecordTipTextVisible(false);
        }

        // throttleFirst lets only the first click in each 1000 ms window through, so a double tap
        // cannot start and stop recording at once.
        RxView.clicks(progressBtn)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(view -> {
                    LogUtils.log("progressBtn click");
                    if (mode == 0) {
                        if (state == PlayState.PAUSE) {
                            // Without a listener the click is ignored and the state stays PAUSE.
                            if (listener != null) {
                                state = PlayState.RECORD;
                                listener.record();
                                setRecordTipTextVisible(false);
                            }
                        } else if (state == PlayState.RECORD) {
                            if (listener != null) {
                                // In STOP, further ring clicks do nothing until reset() or
                                // setState moves the state again.
                                state = PlayState.STOP;
                                progressBtn.setVisibility(GONE);
                                timeText.setVisibility(GONE);
                                listener.onStopRecord();
                                setRecordTipTextVisible(false);
                            }
                        }
                    }
                });
        RxView.clicks(playBtn)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(view -> {
                    if (mode == 1) {
                        if (state == PlayState.PAUSE) {
                            if (listener != null) {
                                // The icon shows the action the next tap will take: pause while
                                // playing, play while paused.
                                playBtn.setImageResource(R.mipmap.lifetime_record_voice_pause);
                                state = PlayState.PLAY;
                                listener.play();
                            }
                        } else if (state == PlayState.PLAY) {
                            if (listener != null) {
                                playBtn.setImageResource(R.mipmap.lifetime_record_voice_play);
                                state = PlayState.PAUSE;
                                listener.pause();
                            }
                        }
                    }
                });
        RxView.clicks(sendBtn)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(view -> {
                    if (mode == 1 && listener != null) {
                        listener.send();
                    }
                });

    }

    /**
     * Redraws only on a real change. Any state other than PAUSE shows the pause icon.
     */
    public void setState(PlayState state) {
        if (this.state != state) {
            this.state = state;
            if (state == PlayState.PAUSE) {
                playBtn.setImageResource(R.mipmap.lifetime_record_voice_play);
            } else {
                playBtn.setImageResource(R.mipmap.lifetime_record_voice_pause);
            }
        }
    }

    public void updateProgress(int value) {
        // Progress only moves forward, and 0 is the one way back. With the ring at 3000, a value
        // of 2000 is ignored; 5999 is shown, and the text gets 5999/1000 cut to 5.
        if (value == 0 || value > progressBtn.getProgress()) {
            progressBtn.setProgress(value);
            timeText.setVisibility(VISIBLE);
            timeText.setText(getResources().getString(R.string.record_surplus_time, (int) (1.0f * value / 1000f)));
        }
    }

    public void resetProgress() {
        progressBtn.setProgress(0);
        timeText.setText(" ");
    }

    public void setRecordTipTextVisible(boolean visible) {
        if (visible) {
            tipText.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the hidden tip still takes up its space in the
            // layout.
            tipText.setVisibility(INVISIBLE);
        }
    }

    /**
     * The state goes back to PAUSE at once, but the ring is zeroed only after 500 ms. A non-zero
     * updateProgress inside that window is wiped out.
     */
    public void reset() {
        state = PlayState.PAUSE;
        playBtn.setVisibility(GONE);
        sendBtn.setVisibility(GONE);
        progressBtn.setVisibility(VISIBLE);
        timeText.setText(" ");
        setRecordTipTextVisible(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBtn.setProgress(0);
            }
        }, 500);
    }

    public void setListener(RecordControlListener listener) {
        this.listener = listener;
    }

    public interface RecordControlListener {
        void play();

        void pause();

        void record();

        void onStopRecord();

        void send();
    }

    /**
     * PAUSE doubles as the idle state in both modes; RECORD and STOP belong to mode 0 and PLAY to
     * mode 1.
     */
    public enum PlayState {
        PAUSE,
        RECORD,
        STOP,
        PLAY
    }
}
