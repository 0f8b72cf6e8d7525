/*
 * Bottom control bar for a small-window player: a seek bar, the elapsed and total time, and a
 * play/pause button passed in by the caller. A handler drives it with two messages: 1 hides the
 * bar after a 3-second delay, and 2 reads the player and redraws progress, queuing itself again
 * every 100 ms only while the bar is showing. show and hide slide the bar through translationY and
 * post a VisibleEvent on the EventBus, false on show and true on hide. init must run before show,
 * startProgressUpdates or a click, because it creates the handler and finds the views.
 */
package com.main.disk.video.smallwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.main.common.utils.NumberFormatUtils;
import com.main.disk.video.event.VisibleEvent;
import com.main.disk.video.widget.MediaPlayerControl;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

/**
 * Controller overlay that slides in and out from the bottom.
 * 小窗口播放控制器
 */
public class SwMediaController extends FrameLayout {


    MediaPlayerControl mediaPlayer;
    private TextView totalTimeView;
    private TextView currentTimeView;
    /**
     * Last position read from the player or derived from a seek drag.
     */
    long currentPosition;
    /**
     * Stays -1 until the first progress update.
     */
    long duration = -1L;
    /**
     * Cleared at the first non-zero height, so the hidden starting offset is applied only once.
     */
    private boolean initialSizePending = true;
    private Animator showAnimator, hideAnimator;
    ImageView playIcon;
    private int touchSlop;
    private SeekBar seekBar;
    /**
     * Set by pauseByUser, or by the play button to whether that click left the player paused.
     */
    boolean pausedByUser = false;
    private boolean showing = false;
    Handler handler;
    //启用忽略进度条滑动
    private boolean fastScrollEnabled = true;

    public boolean isControllerShowing() {
        return showing;
    }

    public SwMediaController(Context context) {
        super(context);
    }

    public SwMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, ImageButton playIcon) {
        LayoutInflater.from(context).inflate(R.layout.layout_of_small_window_controller, this, true);
        this.playIcon = playIcon;

        seekBar = (SeekBar) findViewById(R.id.video_progress);
        totalTimeView = (TextView) findViewById(R.id.tv_vertical_time_total);
        currentTimeView = (TextView) findViewById(R.id.tv_vertical_time_current);
        playIcon.setOnClickListener(clickListener);
        // Progress is in thousandths of the duration; updateSeekBar and the seek listener both
        // convert with this 1000 scale.
        seekBar.setMax(1000);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        handler = new MediaControllerHandler(this);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    private void updateTime(long duration, long currentTime) {
        String currentTimeStr = NumberFormatUtils.formatTime(currentTime);
        currentTimeView.setText(currentTimeStr);
        String durationTimeStr = NumberFormatUtils.formatTime(duration);
        totalTimeView.setText(durationTimeStr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Moves the bar down by its own height so it starts out of view, matching showing being
        // false.
        if (h > 0 && initialSizePending) {
            initialSizePending = false;
            setTranslationY(h);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (playIcon != null) {
            playIcon.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    public void setFastScrollEnable(boolean enable) {
        fastScrollEnabled = enable;
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        updatePlayIcon();
    }

    FastSeekListener callback;

    public void setCallback(FastSeekListener callback) {
        this.callback = callback;
    }

    /**
     * Starts progress updates. They repeat only while the controller is showing.
     */
    public void startProgressUpdates() {
        updatePlayIcon();
        handler.sendEmptyMessage(2);
    }

    public boolean isPausedByUser() {
        return pausedByUser;
    }

    public void pauseByUser() {
        pausedByUser = true;
        updatePlayIcon();
    }

    /**
     * Toggles showing and hiding from the UI.
     */
    public void toggleVisibility() {
        // Ending a running animation jumps it to its final translation and runs its end listener,
        // so the next slide starts from a settled position.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.end();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.end();
        }
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Shows the UI.
     */
    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        // Dropping any pending hide before queuing a new one gives a full 3 seconds on each show.
        handler.removeMessages(1);
        if (showAnimator == null) {
            showAnimator = createSlideAnimator(true);
        }
        showAnimator.start();
        // hide again after 3 seconds
        handler.sendEmptyMessageDelayed(1, 3000L);
        startProgressUpdates();

        EventBus.getDefault().post(new VisibleEvent(false));
    }

    /**
     * Hides the UI.
     */
    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        // Removes a pending auto-hide; the progress loop stops at its next tick because showing is
        // now false.
        handler.removeMessages(1);
        if (hideAnimator == null) {
            hideAnimator = createSlideAnimator(false);
        }
        hideAnimator.start();

        EventBus.getDefault().post(new VisibleEvent(true));
    }

    private void updatePlayIcon() {
        if (mediaPlayer == null || playIcon == null) {
            return;
        }
        if(mediaPlayer.isPlaying()) {
            playIcon.setImageResource(R.mipmap.video_pause);
        } else {
            playIcon.setImageResource(R.mipmap.video_play);
        }
    }

    final void togglePlayback() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        updatePlayIcon();
    }

    private ObjectAnimator createSlideAnimator(final boolean showing) {
        // The height is read when the animator is first built, and the animator is then reused, so
        // the slide distance keeps that height. Show runs from the height to 0, hide from 0 to the
        // height.
        int height = getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", showing ? height : 0, !showing ? height : 0);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The play button appears only after the slide-in ends and is removed once the
                // slide-out ends.
                if (showing) playIcon.setVisibility(VISIBLE);
                else playIcon.setVisibility(GONE);
            }
        });
        return animator;
    }

    private void updateProgress() {
        if (mediaPlayer == null) {
            return;
        }
        currentPosition = mediaPlayer.getCurrentPosition();
        duration = mediaPlayer.getDuration();
        updateSeekBar(currentPosition, duration);
        updateTime(duration, currentPosition);
    }

    private void updateSeekBar(long currentPosition, long duration) {
        if (seekBar != null && duration > 0) {
            // Multiplying before dividing keeps precision: 30,000 of 120,000 gives 1000 * 30000 /
            // 120000 = 250. The duration > 0 check avoids dividing by zero while the duration is
            // still -1.
            long pos = 1000L * currentPosition / duration;
            seekBar.setProgress((int) pos);
        }
    }

    // message 1 hides the controller, message 2 refreshes the progress
    void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                hide();
                break;
            case 2:
                updateProgress();
                if (showing) {
                    handler.sendEmptyMessageDelayed(2, 100L);
                }
                break;
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            if (callback != null) {
                // Reports the dragged position; duration is the value from the last progress
                // update.
                currentPosition = duration * progress / 1000L;
                callback.updateFastSeek(currentPosition,duration);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            long post = (duration * seekBar.getProgress()) / 1000L;
            // A drag to the far end goes back to the start: progress 1000 of 120,000 gives post
            // 120,000, and 120,001 > 120,000, so the player seeks to 0.
            if (post + 1 > duration) {
                mediaPlayer.seekTo(0L);
            } else {
                mediaPlayer.seekTo((int) post);
            }
            // Shows the target time at once instead of waiting for the next progress tick.
            updateTime(duration, post);
            if(callback!=null){
                callback.hideFastSeek();
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // After the toggle, progress updates restart and the hide timer is reset, so the bar
            // stays up for 3 seconds after each click.
            togglePlayback();
            startProgressUpdates();
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 3000L);
            // Read after the toggle, so it is true only when this click left the player paused.
            pausedByUser = !mediaPlayer.isPlaying();
            if (callback != null) {
                callback.onTipDismissed();
            }
        }
    };


    public void setTitle(String title){
    }
}
