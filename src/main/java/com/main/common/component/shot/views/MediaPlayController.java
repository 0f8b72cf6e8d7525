/*
 * Control bar for recording and previewing, whose mode comes from a styled attribute. In mode 0
 * only the progress ring appears, after a one-second delay, and taps on it move the state from
 * PAUSE to RECORD to STOP, calling record and onStopRecord. In mode 1 the play button toggles PLAY
 * and PAUSE, calling play or pause and hiding the send button while playing, and the send button
 * calls send. Clicks pass through throttleFirst, so repeated taps within the window are dropped.
 * setState, updateProgress, resetProgress and reset let the owner drive the display from outside.
 */
package com.main.common.component.shot.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.shot.StyleableIds;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class MediaPlayController extends LinearLayout
{
    private ImageView playButton;
    private ImageView sendButton;
    RingProgressBar progressRing;
    TextView timeText;
    private TextView recordTipText;

    private PlayState state = PlayState.PAUSE;
    private int mode;

    private MediaControlListener listener;


    public MediaPlayController(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.MediaRecorderController);
        // Reads the first attribute of the styleable array, with 0 as the default, then recycles
        // the array as TypedArray requires.
        mode = array.getInt(0, 0);
        array.recycle();
        initViews();
    }

    private void initViews()
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_of_media_recorder_controller, null);
        addView(view);
        playButton = (ImageView) view.findViewById(R.id.play_btn);
        progressRing = (RingProgressBar) view.findViewById(R.id.progress_btn);
        sendButton = (ImageView) view.findViewById(R.id.send_btn);
        timeText = (TextView) view.findViewById(R.id.time);
        recordTipText = (TextView) view.findViewById(R.id.tv_record_tip_text);
        // Handler() with no argument binds to the calling thread's Looper, so this must run on a
        // thread that has one, normally the main thread.
        if (mode == 0)
        {
            playButton.setVisibility(GONE);
            sendButton.setVisibility(GONE);

            // show the progress ring after a short delay
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    progressRing.setVisibility(VISIBLE);
                    // A progress of 0 always passes the check in updateProgress, so this resets
                    // the ring and makes the time text visible before it is cleared.
                    updateProgress(0);
                    timeText.setText("");
                }
            }, 1000L);

        } else
        {
            playButton.setVisibility(VISIBLE);
            sendButton.setVisibility(VISIBLE);
            progressRing.setVisibility(VISIBLE);
            setRecordTipTextVisible(false);
        }

        // throttleFirst lets the first click through and drops others inside the window. For
        // example, taps at 0, 400 and 1200 ms deliver only 0 and 1200.
        RxView.clicks(progressRing).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((event) -> onProgressClick(event));
        RxView.clicks(playButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((event) -> onPlayClick(event));
        RxView.clicks(sendButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((event) -> onSendClick(event));

    }

    private void onProgressClick(Void event)
    {
        com.common.log.Logger.b("progressBtn click");
        // State changes only when a listener is set, so taps before setListener do nothing. Mode 1
        // ignores the ring entirely.
        if (mode == 0)
        {

            if (state == PlayState.PAUSE)
            {
                if (listener != null)
                {
                    state = PlayState.RECORD;
                    listener.record();
                    setRecordTipTextVisible(false);
                }
            } else if (state == PlayState.RECORD)
            {
                if (listener != null)
                {
                    // After STOP, further ring taps do nothing until reset or setState sets
                    // another state.
                    state = PlayState.STOP;

                    progressRing.setVisibility(GONE);
                    timeText.setVisibility(GONE);

                    listener.onStopRecord();
                    setRecordTipTextVisible(false);
                }
            }
        }
    }

    private void onPlayClick(Void event)
    {
        if (mode == 1)
        {
            // Only PAUSE and PLAY react here, so a controller left in RECORD or STOP ignores play
            // taps.
            if (state == PlayState.PAUSE)
            {
                if (listener != null)
                {
                    playButton.setImageResource(R.mipmap.life_moment_record_pause);
                    state = PlayState.PLAY;

                    sendButton.setVisibility(GONE);
                    listener.play();

                }
            } else if (state == PlayState.PLAY)
            {
                if (listener != null)
                {
                    playButton.setImageResource(R.mipmap.life_moment_record_video);
                    state = PlayState.PAUSE;

                    sendButton.setVisibility(VISIBLE);
                    listener.pause();

                }
            }
        }
    }

    private void onSendClick(Void event)
    {
        // Send has no state check, so it can fire during playback if the button is visible.
        if (mode == 1 && listener != null)
        {
            listener.send();
        }
    }

    public void setState(PlayState state)
    {
        // An unchanged state skips the redraw. Any state other than PAUSE, including RECORD and
        // STOP, shows the pause icon and hides send.
        if (this.state == state)
            return;

        this.state = state;
        if (state == PlayState.PAUSE)
        {
            playButton.setImageResource(R.mipmap.life_moment_record_video);
            sendButton.setVisibility(VISIBLE);
        } else
        {
            playButton.setImageResource(R.mipmap.life_moment_record_pause);
            sendButton.setVisibility(GONE);
        }
    }

    public void updateProgress(int millSeconds)
    {
        // Progress only moves forward unless reset to 0. For example, with the ring at 3000, a
        // call with 2500 is ignored and 3500 is applied. The text then shows the whole seconds
        // truncated, so 3500 shows 3.
        if (millSeconds == 0 || millSeconds > progressRing.getProgress())
        {
            progressRing.setProgress(millSeconds);
            timeText.setVisibility(VISIBLE);
            timeText.setText(getResources().getString(R.string.record_surplus_time, (int) (millSeconds * 1.0f / 1000)));
        }
    }

    public void resetProgress()
    {
        progressRing.setProgress(0);
        timeText.setText(" ");
    }


    public void setRecordTipTextVisible(boolean visible)
    {
        if (visible)
        {
            recordTipText.setVisibility(VISIBLE);
        } else
        {
            // INVISIBLE keeps the tip's layout space, so the bar does not shift when it hides.
            recordTipText.setVisibility(INVISIBLE);
        }


    }

    public void reset()
    {
        // Back to PAUSE, so the next ring tap in mode 0 starts recording again.
        this.state = PlayState.PAUSE;
        playButton.setVisibility(GONE);
        sendButton.setVisibility(GONE);
        progressRing.setVisibility(VISIBLE);
        timeText.setText(" ");
        setRecordTipTextVisible(true);
        // The ring's progress is cleared after 500 ms, while the other resets happen immediately.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                progressRing.setProgress(0);
            }
        }, 500L);

    }

    public void setListener(MediaControlListener listener)
    {
        this.listener = listener;
    }
}
