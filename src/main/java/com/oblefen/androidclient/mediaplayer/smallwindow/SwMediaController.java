/*
 * Drives a slide-up control bar for a small video window, made up of a caller-supplied play
 * button, a seek bar scaled 0–1000 and two time labels. initView must run before anything else
 * because it creates the handler and finds the views that show, hide and startProgressLoop use.
 * Message 1 hides the bar 3 s after it appears or after a play click, and message 2 refreshes
 * progress every 100 ms but re-arms only while the bar is shown. The shown flag changes only when
 * a slide animation ends. Each show or hide posts a VisibleEvent whose flag is the opposite of the
 * bar's new visibility.
 */
package com.oblefen.androidclient.mediaplayer.smallwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.main.disk.video.event.VisibleEvent;
import com.melverel.mediaplayer.widget.MediaController;
import com.main.common.utils.NumberFormatUtils;

public class SwMediaController extends FrameLayout {

    private ImageView playButton;
    private SeekBar progressBar;
    private TextView totalTimeView;
    private TextView currentTimeView;
    private MediaController.MediaControl player;
    /**
     * Stays -1 until the first progress refresh reads the player's duration.
     */
    private long duration = -1;
    private long currentPosition;
    private int touchSlop;
    private ControllerCallback callback;
    private Handler handler;

    /**
     * Cleared after the first non-zero height so the off-screen offset is applied once.
     */
    private boolean initialLayoutPending = true;
    private boolean paused = false;
    private boolean shown = false;
    private boolean fastScrollEnabled = true;
    private Animator showAnimator;
    private Animator hideAnimator;

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // progress is in thousandths of the duration
            long targetMills = duration * seekBar.getProgress() / 1000;
            // Dragging to progress 1000 makes the target equal the duration, which this branch
            // turns into a seek back to the start.
            if (targetMills + 1 > duration) {
                player.seekTo(0L);
            } else {
                player.seekTo((int) targetMills);
            }
            // Labels show the dragged target immediately rather than waiting for the next progress
            // tick.
            updateTimeLabels(duration, targetMills);
            if (callback != null) {
                callback.onSeekEnd();
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set by updateProgressBar arrives with fromUser false, so only real drags
            // are reported.
            if (fromUser && callback != null) {
                // Reports the dragged position while the user is dragging.
                currentPosition = duration * progress / 1000;
                callback.onSeeking(currentPosition, duration);
            }
        }
    };

    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            togglePlayback();
            startProgressLoop();
            handler.removeMessages(MESSAGE);
            // Restarts the 3 s auto-hide timer so the bar stays up after each click.
            handler.sendEmptyMessageDelayed(MESSAGE, 3000);

            // Read after toggling, so it reflects the player's new state.
            paused = !player.isPlaying();
            if (callback != null) {
                callback.onPlayClicked();
            }
        }
    };

    public SwMediaController(Context context) {
        super(context);
    }

    public SwMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isControlsShown() {
        return shown;
    }

    public void initView(Context context, ImageButton playButton) {
        LayoutInflater.from(context).inflate(R.layout.layout_of_small_window_controller, this, true);
        this.playButton = playButton;
        progressBar = (SeekBar) findViewById(R.id.video_progress);
        totalTimeView = (TextView) findViewById(R.id.mediacontroller_time_total);
        currentTimeView = (TextView) findViewById(R.id.mediacontroller_time_current);
        playButton.setOnClickListener(playClickListener);
        // The 1000 maximum matches the thousandths scale used by the seek listener and
        // updateProgressBar.
        progressBar.setMax(1000);
        progressBar.setProgress(0);
        progressBar.setOnSeekBarChangeListener(seekListener);
        handler = new ControllerHandler(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private static class ControllerHandler extends BaseHandler {

        public ControllerHandler(SwMediaController ref) {
            super(ref);
        }

        @Override
        public void handleMessageProcess(Message msg, Object ref) {
            forwardMessage(msg, (SwMediaController) ref);
        }

        public void forwardMessage(Message msg, SwMediaController ref) {
            ref.dispatchMessage(msg);
        }

    }

    private void updateTimeLabels(long total, long current) {
        String position = NumberFormatUtils.formatTime(current);
        currentTimeView.setText(position);
        String duration = NumberFormatUtils.formatTime(total);
        totalTimeView.setText(duration);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        return handled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > 0 && initialLayoutPending) {
            initialLayoutPending = false;
            // Pushing the bar down by its own height starts it off-screen, matching shown being
            // false.
            setTranslationY(h);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The button supplied to initView is enabled and disabled together with this view.
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    public void setFastScrollEnable(boolean enable) {
        fastScrollEnabled = enable;
    }

    public void setMediaPlayer(MediaController.MediaControl player) {
        this.player = player;
        updatePlayIcon();
    }

    public void setCallback(ControllerCallback callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
    }

    public void startProgressLoop() {
        updatePlayIcon();
        handler.sendEmptyMessage(PROGRESSMESSAGE);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Only records the paused flag and refreshes the icon; the player itself is not paused here.
     */
    public void pause() {
        paused = true;
        updatePlayIcon();
    }

    public void toggleControls() {
        // Ending a running animation fires its end listener, so shown holds its final value before
        // deciding which way to slide.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.end();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.end();
        }
        if (shown) {
            hide();
        } else {
            show();
        }
    }

    public void show() {
        if (!shown) {
            handler.removeMessages(MESSAGE);
            // The animator is built once and reused, so its start and end offsets come from the
            // height at first creation.
            if (showAnimator == null) {
                showAnimator = createSlideAnimator(true);
            }
            showAnimator.start();
            handler.sendEmptyMessageDelayed(MESSAGE, 3000);
            // Here shown is still false, so this tick refreshes once without re-arming; the
            // animation end restarts the loop.
            startProgressLoop();
            EventBus.getDefault().post(new VisibleEvent(false));
        }
    }

    public void hide() {
        if (shown) {
            // Cancels the pending auto-hide; the progress loop stops by itself once shown turns
            // false.
            handler.removeMessages(MESSAGE);
            if (hideAnimator == null) {
                hideAnimator = createSlideAnimator(false);
            }
            hideAnimator.start();
            EventBus.getDefault().post(new VisibleEvent(true));
        }
    }

    private void updatePlayIcon() {
        if (player != null && playButton != null) {
            if (player.isPlaying()) {
                playButton.setImageResource(R.mipmap.video_pause);
            } else {
                playButton.setImageResource(R.mipmap.video_play);
            }
        }
    }

    private void togglePlayback() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayIcon();
    }

    private ObjectAnimator createSlideAnimator(final boolean showing) {
        float start;
        float end;
        int height = getHeight();
        // Showing slides from height to 0 and hiding from 0 to height, each over 200 ms.
        start = showing ? height : 0;
        end = showing ? 0 : height;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", start, end);
        animator.setDuration(200L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting shown only here means state changes land after the slide completes.
                shown = showing;
                if (showing) {
                    playButton.setVisibility(View.VISIBLE);
                    // Restarts polling, which did not re-arm while shown was still false.
                    startProgressLoop();
                } else {
                    playButton.setVisibility(View.GONE);
                }
            }
        });
        return animator;
    }

    private void refreshProgress() {
        if (player != null) {
            currentPosition = player.getCurrentPosition();
            duration = player.getDuration();
            updateProgressBar(currentPosition, duration);
            updateTimeLabels(duration, currentPosition);
        }
    }

    private void updateProgressBar(long currentPosition, long duration) {
        // The duration check avoids dividing by zero and ignores the initial -1; for example
        // 45,000 of 180,000 ms gives progress 250.
        if (progressBar != null && duration > 0) {
            long pos = 1000 * currentPosition / duration;
            progressBar.setProgress((int) pos);
        }
    }

    private static final int MESSAGE = 1;
    private static final int PROGRESSMESSAGE = 2;

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE:
                hide();
                break;
            case PROGRESSMESSAGE:
                refreshProgress();
                if (shown) {
                    // The loop ends on its own when the bar is hidden, because nothing re-sends
                    // this message.
                    handler.sendEmptyMessageDelayed(PROGRESSMESSAGE, 100);
                }
                break;
        }
    }

    public interface ControllerCallback {

        void onSeekEnd();

        /**
         * Both values are milliseconds, the position derived from the dragged progress.
         */
        void onSeeking(long current, long duration);

        void onPlayClicked();

    }
}
