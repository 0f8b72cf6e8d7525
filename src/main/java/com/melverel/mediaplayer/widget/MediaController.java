/*
 * Draws a video player's control bar (play/pause, seek bar, times, speed panel, push and
 * small-window buttons) and drives a MediaControl player through it. It has two modes. Built in
 * code, it lives in a PopupWindow placed below the anchor view. Inflated from XML, it is itself
 * the view and only toggles its own visibility, and the inflated flag picks between the two paths
 * throughout. A Handler does all timing: SHOW_PROGRESS refreshes the position near each whole
 * second while playing and visible, and FADE_OUT hides the bar after a timeout that touches, keys
 * and buttons restart. show does nothing visible until an anchor attached to a window is set, and
 * the playback paths assume setMediaPlayer was called.
 */
package com.melverel.mediaplayer.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.utils.LogUtils;
import com.common.log.Logger;
import com.main.common.utils.NumberFormatUtils;
import com.oblefen.androidclient.mediaplayer.component.OutlineTextView;

public class MediaController extends FrameLayout {

    private MediaControl mediaPlayer;
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Set to the platform default in initPopup and applied to the popup on every show.
     */
    private int animationStyle;
    private View anchorView;
    private View rootView;
    private ImageButton playPauseButton;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private TextView speedText;
    private TextView speedValueText;
    private View speedPanel;
    private View speedWrapper;
    private ImageView speedUpButton;
    private ImageView speedDownButton;
    private ImageView speedCloseButton;

    private OnShownListener onShownListener;
    private OnHiddenListener onHiddenListener;
    private OnSpeedClickListener speedListener;

    /**
     * When true, every drag movement seeks; when false, only releasing the thumb does.
     */
    private boolean instantSeeking = false;
    /**
     * Guards show and hide so the popup is shown or dismissed only once per cycle and the
     * listeners fire once.
     */
    private boolean showing;
    /**
     * True while the user drags the thumb; it stops updateProgress and the refresh chain from
     * overwriting the thumb.
     */
    private boolean seeking;
    /**
     * True when built from XML; selects visibility toggling over the popup.
     */
    private boolean inflated = false;
    /**
     * Cached in ms by updateProgress. Until the first update it is 0, and then every drag position
     * computes to 0.
     */
    private long duration;
    private boolean enableShow = true; //是否显示播放进度等

    private OutlineTextView infoView; //滑动的时间进度显示
    private View pushWrapper;//推送提示父布局
    private OnClickListener clickListener;

    /**
     * Remembered so that bindViews can apply it to views created after setTvPushViewVisibility was
     * called.
     */
    private int pushVisibility = View.GONE;//推送的提示


    /**
     * Auto-hide delay in ms.
     */
    private static final int sDefaultTimeout = 6000;
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    /**
     * Playback rate. The speed buttons step it by 0.25, and updateSpeedText disables them at 2.0
     * and at 0.5.
     */
    float speed = 1.0f;

    /**
     * The no-argument Handler binds to the creating thread's looper, so hide and the view updates
     * run on the thread that built the controller.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    pos = updateProgress();
                    // The chain stops once the user drags, the bar hides or playback pauses. show,
                    // seekTo, ensureProgressUpdate and the end of a drag start it again.
                    if (!seeking && showing && mediaPlayer.isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // Aims at the next whole second of playback: at pos 4300 ms the next tick
                        // comes in 1000 - 4300 % 1000 = 700 ms, so the time label changes close to
                        // when the second does.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePlayPauseIcon();
                    }
                    break;
            }
        }
    };

    public MediaController(Context context) {
        super(context);
        // Code-built path: inflated is still false here and bindContext always returns true, so a
        // popup is always made, while its content is set later in setAnchorView.
        if (!inflated && bindContext(context)) {
            initPopup();
        }
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML path: the controller is its own root, children are bound in onFinishInflate, and no
        // popup is created, so popupWindow stays null in this mode.
        rootView = this;
        inflated = true;
        bindContext(context);
    }

    public void seekTo(long t) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(t);
            // Drops any queued refresh and schedules one 500 ms later, so the bar does not show a
            // position read before the seek.
            handler.removeMessages(SHOW_PROGRESS);
            handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 500);
        }
    }

    private boolean bindContext(Context context) {
        this.context = context;
        return true;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // rootView is set before inflation only by the XML constructor, so the code-built path
        // skips this and binds in setAnchorView.
        if (rootView != null) {
            bindViews(rootView);
        }
    }

    private void initPopup() {
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        animationStyle = android.R.style.Animation;
        LogUtils.d("mediaController:" + popupWindow);
    }

    @TargetApi(16)
    public void applyWindowFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // setWindowLayoutType is called by reflection, and any failure, including a
                // missing method, is only logged.
                anchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                // window type 1003 is an attached dialog sub-window
                PopupWindow.class.getMethod("setWindowLayoutType", int.class).invoke(popupWindow, 1003);

            } catch (Exception exception) {
                Logger.e("setWindowLayoutType", exception);
            }
        }
    }

    /**
     * Set the view that acts as the anchor for the control view. This can for
     * example be a VideoView, or your Activity's main view.
     *
     * @param view The view to which to anchor the controller when it is visible.
     */
    public void setAnchorView(View view) {
        this.anchorView = view;

        // Inflating with this as parent returns this, so rootView and the popup content are the
        // controller itself. removeAllViews stops a second call from stacking a duplicate layout.
        if (!inflated) {
            removeAllViews();
            rootView = inflateControls();
            popupWindow.setContentView(rootView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Runs in both modes, so in XML mode the views are bound a second time and their listeners
        // are simply replaced.
        bindViews(rootView);
    }

    protected View inflateControls() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.mediacontroller_v, this);
    }

    private void bindViews(View root) {
        // The push wrapper, small-window button and every speed view are used without null checks,
        // so the layout must contain them; only the play/pause button and seek bar are optional.
        pushWrapper = root.findViewById(R.id.video_push_wrapper);
        pushWrapper.setVisibility(pushVisibility);
        pushWrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onClick(v);
            }
        });


        root.findViewById(R.id.video_small_window_play_btn_wrapper).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onClick(v);
            }
        });

        // Get the player buttons
        playPauseButton = (ImageButton) root.findViewById(R.id.mediacontroller_play_pause);
        if (playPauseButton != null) {
            playPauseButton.requestFocus();
            playPauseButton.setOnClickListener(playClickListener);
        }
        // Get the progress bar and attach a listener
        seekBar = (SeekBar) root.findViewById(R.id.mediacontroller_seekbar);
        if (seekBar != null) {
            SeekBar seeker = (SeekBar) seekBar;
            seeker.setOnSeekBarChangeListener(seekListener);
            // The bar works in thousandths of the duration: progress 250 of 1000 on a 60000 ms
            // video maps to 15000 ms.
            seekBar.setMax(1000);
        }

        totalTimeText = (TextView) root.findViewById(R.id.mediacontroller_time_total);
        currentTimeText = (TextView) root.findViewById(R.id.mediacontroller_time_current);

        //倍速
        speedWrapper = root.findViewById(R.id.video_speed_wrapper);
        speedText = (TextView) root.findViewById(R.id.video_speed);
        speedValueText = (TextView) root.findViewById(R.id.tv_speed);
        speedPanel = root.findViewById(R.id.rl_speed);
        speedUpButton = (ImageView) root.findViewById(R.id.iv_add_speed);
        speedDownButton = (ImageView) root.findViewById(R.id.iv_reduce_speed);
        speedCloseButton = (ImageView) root.findViewById(R.id.iv_close_speed);
        // Labels start at 1 plus the unit string, whatever the speed field holds.
        speedText.setText(1 + DiskApplication.getInstance().getString(R.string.video_speed));
        speedValueText.setText(1 + DiskApplication.getInstance().getString(R.string.video_speed));
        speedCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                speedPanel.setVisibility(View.GONE);
            }
        });
        speedText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                speedPanel.setVisibility(View.VISIBLE);
            }
        });
        speedUpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here caps the value: the button is disabled by updateSpeedText once
                // speed reaches 2.0, and the listener gets the new rate.
                speed += 0.25;
                updateSpeedText();
                if (speedListener != null) speedListener.onSpeedChanged(speed);
            }
        });
        speedDownButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                speed -= 0.25;
                updateSpeedText();
                if (speedListener != null) speedListener.onSpeedChanged(speed);
            }
        });

    }

    private void updateSpeedText() {
        // Exactly 1.0 is printed as the int 1; other rates print as floats such as 1.25 or 2.0.
        // Steps of 0.25 are exact in binary, so the >= and <= limits are reached exactly.
        if (speed != 1.0f) {
            speedText.setText(speed + DiskApplication.getInstance().getString(R.string.video_speed));
            speedValueText.setText(speed + DiskApplication.getInstance().getString(R.string.video_speed));
        } else {
            speedText.setText((int) speed + DiskApplication.getInstance().getString(R.string.video_speed));
            speedValueText.setText((int) speed + DiskApplication.getInstance().getString(R.string.video_speed));
        }
        if (speed >= 2.0f) {
            speedUpButton.setEnabled(false);
            speedUpButton.setImageResource(R.mipmap.w115_file_video_add_off);
        } else {
            speedUpButton.setEnabled(true);
            speedUpButton.setImageResource(R.mipmap.w115_file_video_add);
        }
        if (speed <= 0.5) {
            speedDownButton.setEnabled(false);
            speedDownButton.setImageResource(R.mipmap.w115_file_video_minus_off);
        } else {
            speedDownButton.setImageResource(R.mipmap.w115_file_video_minus);
            speedDownButton.setEnabled(true);

        }
        // Restarts the auto-hide timer while the user adjusts speed.
        show();
    }

    /**
     * The icon is refreshed at once, so once the views are bound, player must not be null.
     */
    public void setMediaPlayer(MediaControl player) {
        mediaPlayer = player;
        updatePlayPauseIcon();
    }

    /**
     * Control the action when the seekbar is dragged by the user.
     *
     * @param seekWhenDragging True the media will seek periodically
     */
    public void setInstantSeeking(boolean seekWhenDragging) {
        instantSeeking = seekWhenDragging;
    }

    public void show() {
        showWithTimeout(sDefaultTimeout);
    }

    public void setFileName(String name) {
    }

    /**
     * Set the view that shows the current media position
     *
     * @param v
     */
    public void setInfoView(OutlineTextView v) {
        infoView = v;
    }

    /**
     * <p>Change the animation style resource for this controller.</p>
     *
     * @param animationStyle animation style to use when the controller appears and disappears.
     *                       Set to -1 for the default animation, 0 for no animation, or
     *                       a resource identifier for an explicit animation.
     */
    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * timeout is in ms. Zero or less schedules no hide and leaves any pending one in place.
     */
    public void showWithTimeout(int timeout) {
        LogUtils.d("mediaController:" + enableShow);
        if (enableShow) {
            // Only a call made while hidden actually shows the bar; later calls just refresh the
            // icon, progress and timer. If the anchor has no window token nothing appears, but the
            // progress and hide messages are still posted.
            if (!showing && (null != anchorView && anchorView.getWindowToken() != null)) {
                if (playPauseButton != null) {
                    playPauseButton.requestFocus();
                }

                if (inflated) {
                    setVisibility(VISIBLE);
                } else {
                    // The popup goes at the anchor's bottom-left corner in screen coordinates: an
                    // anchor at y 200 with height 400 puts the bar at y 600, just below it.
                    int[] location = new int[2];
                    anchorView.getLocationOnScreen(location);
                    Rect anchorRect =
                            new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1]
                                    + anchorView.getHeight());

                    popupWindow.setAnimationStyle(animationStyle);
                    applyWindowFlags();
                    popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorRect.left, anchorRect.bottom);
                }

                showing = true;
                if (onShownListener != null) {
                    onShownListener.onShown(anchorView.getWidth());
                }
            }

            updatePlayPauseIcon();

            // Forces an immediate refresh; the handler keeps the chain going only while playing.
            handler.sendEmptyMessage(SHOW_PROGRESS);

            if (timeout > 0) {
                // Removing first means only the latest timeout counts.
                handler.removeMessages(FADE_OUT);
                handler.sendMessageDelayed(handler.obtainMessage(FADE_OUT), timeout);
            }
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Queues a refresh only if none is pending, so repeated calls do not start parallel chains.
     */
    public void ensureProgressUpdate() {
        if (!handler.hasMessages(SHOW_PROGRESS)) {
            handler.sendEmptyMessage(SHOW_PROGRESS);
        }
    }

    public void hide() {
        if (anchorView == null) {
            return;
        }

        // An IllegalArgumentException from a popup whose window is already gone is only logged;
        // the state still flips to hidden, the listener still fires and the speed panel closes.
        if (showing) {
            try {
                handler.removeMessages(SHOW_PROGRESS);
                if (inflated) {
                    setVisibility(GONE);
                } else {
                    popupWindow.dismiss();
                }
            } catch (IllegalArgumentException ex) {
                Logger.w("MediaController already removed");
            }
            showing = false;
            if (onHiddenListener != null) {
                onHiddenListener.onHidden();
            }
            if (speedPanel != null) speedPanel.setVisibility(GONE);

        }
    }

    public void setOnShownListener(OnShownListener listener) {
        onShownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        onHiddenListener = listener;
    }

    public void setOnMyClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnSpeedClick(OnSpeedClickListener listener) {
        speedListener = listener;
    }

    private OnClickListener playClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles the player, then show restarts the hide timer.
            togglePlayPause();
            show();
        }
    };

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            seeking = true;
            // An hour-long timeout (3600000 ms) keeps the bar up for the whole drag, and cutting
            // the refresh chain lets the thumb follow the finger.
            showWithTimeout(3600000);
            handler.removeMessages(SHOW_PROGRESS);
            if (infoView != null) {
                infoView.setText("");
                infoView.setVisibility(View.VISIBLE);
            }
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            // Progress 500 on a 90000 ms duration gives 45000 ms.
            long newposition = (duration * progress) / 1000L;
            String time = NumberFormatUtils.formatDuration(newposition);

            if (instantSeeking) mediaPlayer.seekTo(newposition);

            if (infoView != null) infoView.setText(time);
            if (currentTimeText != null) currentTimeText.setText(time);
        }

        public void onStopTrackingTouch(SeekBar bar) {
            if (!instantSeeking) {
                // A target of 0 is raised to 1000 ms. A target within the last 3 seconds goes
                // through setPosition at duration minus 3000 instead of seekTo: on a 100000 ms
                // video, a drop at 98000 ms lands at 97000 ms.
                long durationToGoTo = (duration * bar.getProgress()) / 1000L;
                if (durationToGoTo <= 0) {
                    durationToGoTo = 1000;
                }
                if (durationToGoTo + 3000 > duration) {//移至尾部小于3秒的时候
                    mediaPlayer.setPosition(duration - 3000);
                } else {
                    mediaPlayer.seekTo(durationToGoTo);
                }
            }

            if (infoView != null) {
                infoView.setText("");
                infoView.setVisibility(GONE);
            }

            // show queues an immediate refresh, which the next line removes while seeking is still
            // true. The chain then resumes 1000 ms later, reading the position after the seek.
            show();
            handler.removeMessages(SHOW_PROGRESS);
            seeking = false;
            handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);

        }
    };

    /**
     * Last remaining-seconds value seen in the 0 to 6 window; any other value resets it to 0.
     */
    long lastCountdown = 0;

    /**
     * Whole seconds left, truncated: a 125400 ms duration at position 120000 ms gives 5. Returns 0
     * with no player, and a negative value if the position passes the duration.
     */
    public long getRemainingSeconds() {
        long countdown = 0;
        if (mediaPlayer != null) {
            long pos = mediaPlayer.getCurrentPosition();
            countdown = (mediaPlayer.getDuration() - pos) / 1000;
            if (countdown <= 6 && countdown >= 0) {
                if (countdown != lastCountdown) {
                }
                lastCountdown = countdown;
            } else {
                lastCountdown = 0;
            }
        }
        return countdown;
    }

    /**
     * Reads position and duration from the player and pushes them to the seek bar and both time
     * labels. It returns the position so the handler can time the next tick; while dragging or
     * with no player it returns 0 and changes nothing.
     */
    private long updateProgress() {
        long position = 0;
        if (mediaPlayer != null && !seeking) { //当进行滑动操作时停止自刷新
            position = mediaPlayer.getCurrentPosition();
            long percent = mediaPlayer.getBufferPercentage();
            long newDuration = mediaPlayer.getDuration();
            if (seekBar != null) {
                if (newDuration > 0) {
                    // use long to avoid overflow
                    long pos = 1000L * position / newDuration;
                    // Position 30000 of 120000 ms gives 1000 * 30000 / 120000 = 250 thousandths.
                    seekBar.setProgress((int) pos);
                }
            }

            // Cached even when 0, and the drag math then uses it as is.
            duration = newDuration;

            if (totalTimeText != null) totalTimeText.setText(NumberFormatUtils.formatDuration(duration));
            if (currentTimeText != null) currentTimeText.setText(NumberFormatUtils.formatDuration(position));
        }
        return position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the bar restarts its auto-hide timer, and returning true consumes the
        // touch.
        show();
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Restarts the timer but returns false, so the trackball event is not consumed.
        show();
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Ignores key repeats and key-up, so a held key toggles only once.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (uniqueDown
                && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayPause();
            show();
            if (playPauseButton != null) {
                playPauseButton.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayPauseIcon();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            hide();
            return true;
        } else {
            // Any other key restarts the timer and then goes through normal dispatch.
            show();
        }
        return super.dispatchKeyEvent(event);
    }

    private void updatePlayPauseIcon() {
        // Does nothing until the views are bound; after that, isPlaying is called with no null
        // check on the player.
        if (rootView == null || playPauseButton == null) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.mediacontroller_pause_button);
        } else {
            playPauseButton.setImageResource(R.drawable.mediacontroller_play_button);
        }
    }

    private void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        updatePlayPauseIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the play/pause button and the seek bar follow; the speed and push views keep their
        // state.
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * 是否显示进度条
     */
    public void setEnableShow(boolean enable) {
        enableShow = enable;
    }

    /**
     * 需要推送的播放器设置推送view显示隐藏
     */
    public void setTvPushViewVisibility(int visibility) {
        // Stored so that a later bindViews applies it too.
        pushVisibility = visibility;
        if (pushWrapper != null) pushWrapper.setVisibility(visibility);
    }


    public void setSpeedText(float speed) {

        // Sets the rate from outside with no clamping, updates the labels and buttons, and shows
        // the bar. A value above 2 just leaves the up button disabled.
        this.speed = speed;
        updateSpeedText();
    }

    /*
     * Interface declaration that must be implemented by cals that want to control
     * * MediaController state
     */
    public interface MediaControl {
        void start();

        void pause();

        /**
         * The controller treats durations and positions as milliseconds, dividing by 1000 for
         * seconds and seek bar math.
         */
        long getDuration();

        long getCurrentPosition();

        void seekTo(long msec);

        /**
         * The controller calls this only when a drag ends within 3 seconds of the end, and seekTo
         * for all other seeks.
         */
        void setPosition(long msec);

        boolean isPlaying();

        int getBufferPercentage();
    }

    /**
     * Interface declaration that must be implemented by listeners of
     * MediaController display event
     */
    public interface OnShownListener {
        /**
         * Receives the anchor's width at the moment the bar is first shown.
         */
        public void onShown(int anchorWidth);
    }


    /**
     * Interface declaration that must be implemented by listeners of
     * MediaController hide event
     */
    public interface OnHiddenListener {
        public void onHidden();
    }

    /**
     * Interface declaration that must be implemented by listeners of
     * MediaController speed event
     */
    public interface OnSpeedClickListener {
        public void onSpeedChanged(float speed);
    }
}
