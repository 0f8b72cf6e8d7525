/*
 * Video playback controls: play/pause, next, orientation switch, a speed popup, a definition
 * button, and a horizontal and a vertical seek bar, each scaled 0 to 1000. The controls run either
 * as a view inflated from XML, shown and hidden through visibility, or as a view built in code and
 * placed in a PopupWindow at an anchor. In both modes setAnchorView must run before show can
 * display anything. A Handler drives two messages: PROGRESS refreshes bars and time labels about
 * once per second of playback, and FADE_OUT hides the controls after a timeout. Button taps are
 * forwarded to listeners set by the host, while playback commands go to the MediaPlayerControl.
 */
package com.main.disk.video.widget;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.log.Logger;
import com.main.common.utils.NumberFormatUtils;
import com.main.disk.contact.codec.ErrorLogger;
import com.main.disk.video.view.SpeedOption;
import com.main.disk.video.view.VideoMultipleDialog;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.mediaplayer.component.OutlineTextView;

import java.lang.reflect.Method;
import java.util.Locale;

public class MediaController extends FrameLayout {

	MediaPlayerControl player;
	private Context context;
	private PopupWindow popupWindow;
	private View anchorView;
	private View contentView;
	private boolean showing;
	/**
	 * Last duration read by updateProgress. The seek bar callbacks turn progress back into
	 * milliseconds with it, so a seek made before the first update works with 0.
	 */
	long duration;
	/**
	 * True while a finger drags a seek bar. It stops updateProgress from moving the bars and stops
	 * the PROGRESS loop from rescheduling itself.
	 */
	boolean userSeeking;

	private OnHiddenListener onHiddenListener;
	private OnShownListener onShownListener;
	private OnSpeedClickListener speedClickListener;
	private MediaPlayerClickListener controlListener;
	private View.OnClickListener myClickListener;
	/**
	 * When true, the player seeks on every drag change. When false, it seeks once on release.
	 */
	boolean instantSeeking = false;
	/**
	 * Chooses between the two display modes: visibility in a layout when true, or a PopupWindow
	 * when false.
	 */
	private boolean fromXml = false;
	private int animationStyle;
	private boolean showEnabled = true;
	private float speed = 1f; // 视频播放速度
	private boolean definitionShown;// 是否显示清晰度

	@BindView(R.id.iv_play) ImageView ivPlay;
	@BindView(R.id.iv_play_next) ImageView ivPlayNext;
	@BindView(R.id.iv_switch) ImageView ivSwitch;
	@BindView(R.id.tv_horizontal_time_current) TextView tvHorizontalTimeCurrent;
	@BindView(R.id.tv_horizontal_time_total) TextView tvHorizontalTimeTotal;
	@BindView(R.id.tv_vertical_time_current) TextView tvVerticalTimeCurrent;
	@BindView(R.id.tv_vertical_time_total) TextView tvVerticalTimeTotal;
	@BindView(R.id.tv_video_speed) TextView tvVideoSpeed;
	@BindView(R.id.video_speed_wrapper) FrameLayout videoSpeedView;
	@BindView(R.id.video_definition) ImageView videoDefinition;
	@BindView(R.id.video_definition_type) TextView videoDefinitionType;
	@BindView(R.id.video_definition_wrapper) FrameLayout videoDefinitionWrapper;
	@BindView(R.id.vertical_seekBar)
    SeekBar verticalSeekBar;
	@BindView(R.id.horizontal_seekBar)
    SeekBar horizontalSeekBar;
	@BindView(R.id.ll_horizontal_bar) LinearLayout llHorizontalBar;
	@BindView(R.id.ll_vertical_bar) LinearLayout llVerticalBar;
	@BindView(R.id.ll_bottom) LinearLayout llBottom;
	@BindView(R.id.video_small_window_play_btn) ImageView videoSmallWindowPlayBtn;
	@BindView(R.id.video_small_window_play_btn_wrapper) FrameLayout swPlayBtn;

	private VideoMultipleDialog speedDialog;

	/**
	 * XML constructor: the view itself is the content, and its fields are bound in
	 * onFinishInflate.
	 */
	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		contentView = this;
		fromXml = true;
		initContext(context);
	}

	/**
	 * fromXml is always false at this point, so this constructor always creates the popup. The
	 * popup's content is supplied later by setAnchorView.
	 */
	public MediaController(Context context) {
		super(context);
		if (!fromXml && initContext(context)) {
			initPopup();
		}
	}

	/**
	 * Replaces any pending progress refresh with one 500 ms later, so the labels catch up after
	 * the seek.
	 */
	public void seekTo(long position) {
		if (player == null) {
			return;
		}
		player.seekTo(position);
		handler.removeMessages(PROGRESS);
		handler.sendEmptyMessageDelayed(PROGRESS, 500L);
	}

	private boolean initContext(Context context) {
		this.context = context;
		return true;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		if (contentView != null) {
			setupViews(contentView);
		}
	}

	private void initPopup() {
		popupWindow = new PopupWindow(context);
		popupWindow.setFocusable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		animationStyle = android.R.style.Animation;
		Logger.debug("mediaController:" + popupWindow);
	}

	/**
	 * Calls PopupWindow.setWindowLayoutType through reflection with fixed values. Any exception,
	 * including a null anchorView or a missing method, is logged and ignored.
	 */
	@TargetApi(16)
	public void setWindowLayout() {
		if (Build.VERSION.SDK_INT >= 14) {
			try {
				anchorView.setSystemUiVisibility(
						0x00000200);
				Class<?> popupWindowClass = PopupWindow.class;
				Method setWindowLayoutType = popupWindowClass.getMethod("setWindowLayoutType", int.class);
				setWindowLayoutType.invoke(popupWindow, 0x000003EB);
			} catch (Exception e) {
				Logger.error("setWindowLayoutType", e);
			}
		}
	}

	/**
	 * In popup mode, inflates the controls into this view again on each call and makes that the
	 * popup's content at full width. In both modes, views and listeners are then rebound.
	 */
	public void setAnchorView(View view) {
		anchorView = view;
		if (!fromXml) {
			removeAllViews();
			contentView = inflateController();
			popupWindow.setContentView(contentView);
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		}
		setupViews(contentView);
	}

	/**
	 * 是否是竖放视频
	 */
	public void setPortraitShow(boolean isPortrait) {
		// Portrait hides the horizontal bar and the speed, small-window and definition buttons.
		// Landscape brings them back, but shows the definition button only if setShowDefinition
		// turned it on. In landscape the vertical bar becomes INVISIBLE rather than GONE, so it
		// still takes up space.
		if (isPortrait) {
			llHorizontalBar.setVisibility(GONE);
			llVerticalBar.setVisibility(VISIBLE);
			videoSpeedView.setVisibility(GONE);
			swPlayBtn.setVisibility(GONE);
			videoDefinitionWrapper.setVisibility(GONE);
			ivSwitch.setImageResource(R.drawable.video_screen_vertical);
		} else {
			llHorizontalBar.setVisibility(VISIBLE);
			llVerticalBar.setVisibility(INVISIBLE);
			videoSpeedView.setVisibility(VISIBLE);
			swPlayBtn.setVisibility(VISIBLE);
			if (definitionShown) {
				videoDefinitionWrapper.setVisibility(VISIBLE);
			}
			ivSwitch.setImageResource(R.drawable.video_screen_horizontal);
		}
	}

	public void setPlayNextVisibility(int visibility) {
		ivPlayNext.setVisibility(visibility);
	}

	/**
	 * Also stores the flag, so that a later landscape setPortraitShow call knows whether to
	 * restore the button.
	 */
	public void setShowDefinition(boolean show) {
		this.definitionShown = show;
		videoDefinitionWrapper.setVisibility(show ? VISIBLE : GONE);
	}

	/**
	 * Because this view is passed as the root, the layout is attached to it and inflate returns
	 * this view, not the layout's own top element.
	 */
	protected View inflateController() {
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflate.inflate(R.layout.media_controller_v, this);
	}

	/**
	 * Binds the annotated fields from the given view and attaches all listeners. It also creates a
	 * new speed popup and resets the speed label to 1, while the speed field keeps its current
	 * value.
	 */
	private void setupViews(View view) {
		ButterKnife.bind(view);
        swPlayBtn.setOnClickListener(this::onSwPlayBtnClick);
        verticalSeekBar.setOnSeekBarChangeListener(seekListener);
		verticalSeekBar.setMax(1000);
		horizontalSeekBar.setOnSeekBarChangeListener(seekListener);
		horizontalSeekBar.setMax(1000);
		tvVideoSpeed.setText(String.format(Locale.CHINA, "%d%s", 1, getContext().getString(R.string.video_speed)));
		speedDialog = new VideoMultipleDialog(getContext());
		tvVideoSpeed.setOnClickListener(this::onSpeedButtonClick);
		speedDialog.setSelectListener(this::onSpeedSelected);
		ivPlay.setOnClickListener(this::onPlayPauseClick);
		ivPlayNext.setOnClickListener(this::onNextClick);
		ivSwitch.setOnClickListener(this::onSwitchClick);
	}

	private View.OnClickListener controlsClickListener = v -> onControlsClick(v);

	private void onControlsClick(final View view) {
        togglePlayPause();
		show(6000);
	}

	private void onSwPlayBtnClick(View view) {
		if (myClickListener != null) {
			myClickListener.onClick(view);
		}
	}

	/**
	 * The popup's highlight is set from the current speed before the popup opens.
	 */
	private void onSpeedButtonClick(View v) {
		speedDialog.selectSpeed(speed);
		speedDialog.showAsDropDown(v);
	}

	/**
	 * Stores the chosen speed and refreshes the label, which also restarts the hide timer, and
	 * then tells the speed listener.
	 */
	private void onSpeedSelected(SpeedOption speed) {
		this.speed = speed.getSpeed();
		updateSpeedText();
		if (speedClickListener != null) {
			speedClickListener.onSpeedClick(this.speed);
		}
	}

	private void onPlayPauseClick(View view) {
		if (controlListener != null) {
			controlListener.onPlayerClick();
		}
	}

	private void onNextClick(View view) {
		if (controlListener != null) {
			controlListener.onNext();
		}
	}

	private void onSwitchClick(View view) {
		if (controlListener != null) {
			controlListener.onSwitch();
		}
	}

	public void setPlayState(boolean isPortrait, boolean playing) {
		if (isPortrait) {
			ivPlay.setImageResource(
					playing ? R.drawable.video_pause_vertical : R.drawable.video_play_vertical);
			ivPlayNext.setImageResource(R.drawable.video_next);
		} else {
			ivPlay.setImageResource(playing ? R.drawable.video_pause_horizontal: R.drawable.video_play_horizontal);
			ivPlayNext.setImageResource(R.drawable.video_next_hor);
		}
	}

	/**
	 * Speeds 1 and 2 are cast to int so they print as "1" and "2" instead of "1.0" and "2.0".
	 * Other speeds print through %s, so 0.5f shows 0.5 and 1.25f shows 1.25. Every call also shows
	 * the controls for the default timeout.
	 */
	private void updateSpeedText() {
		if (speed != 1f && speed != 2f) {
			tvVideoSpeed.setText(String.format(Locale.CHINA, "%s%s", speed, getContext().getString(R.string.video_speed)));
		} else {
			tvVideoSpeed.setText(String.format(Locale.CHINA, "%d%s", (int) speed, getContext().getString(R.string.video_speed)));
		}
		showDefault();
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		this.player = player;
		refreshPlayButton();
	}

	public void setInstantSeeking(boolean seekWhenDragging) {
		this.instantSeeking = seekWhenDragging;
	}

	public void showDefault() {
		show(defaultTimeout);
	}

	private final static int defaultTimeout = 6 * 1000;

	public void setInfoView(OutlineTextView view) {
		infoView = view;
	}

	/**
	 * Optional text shown during a drag with the target time. It may be null, and every use checks
	 * for that.
	 */
	OutlineTextView infoView;

	/**
	 * set animation style
	 * 
	 * @param animationStyle
	 *            animation style to set
	 */
	public void setAnimationStyle(int animationStyle) {
		this.animationStyle = animationStyle;
	}

	/**
	 * 在timeout毫秒之后隐藏此控件
	 * @param timeout  0代表一直显示
	 */
	public void show(int timeout) {
		// When showing is disabled, logs and returns. Otherwise, if hidden and the anchor is
		// attached to a window, displays the controls by visibility or as a popup at the anchor's
		// bottom-left screen point, then sets showing and notifies the shown listener. A positive
		// timeout replaces any queued hide. A timeout of 0 or less schedules nothing and leaves an
		// already queued hide in place.
		if (player != null) {
			ErrorLogger.logMessage(context,
					"MediaController show" + player.isPlaying() + "---mShowing：" + showing);
		}
		Logger.debug("mediaController:" + showEnabled);
		if (!showEnabled) {
			return;
		}
		if (!showing) {
			// Without an attached anchor, showing stays false, so the PROGRESS message below
			// refreshes the display once and does not reschedule itself.
			if (anchorView != null && anchorView.getWindowToken() != null) {
				if (fromXml) {
					setVisibility(VISIBLE);
				} else {
					int[] location = new int[2];
					anchorView.getLocationOnScreen(location);
					Rect anchorRect = new Rect(location[0], location[1],
                            location[0] + anchorView.getWidth(), location[1]
                                    + anchorView.getHeight());
					popupWindow.setAnimationStyle(animationStyle);
					setWindowLayout();
					popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                            anchorRect.left, anchorRect.bottom);
				}
				showing = true;
				if (onShownListener != null) {
					onShownListener.onShown(anchorView.getWidth());
				}
			}
		}
		refreshPlayButton();
		
		// Queues a PROGRESS message even if one is already pending. ensureProgressUpdates is the
		// variant that avoids adding a second one.
		handler.sendEmptyMessage(PROGRESS);

		if (timeout > 0) {
			handler.removeMessages(FADE_OUT);
			handler.sendMessageDelayed(handler.obtainMessage(FADE_OUT),
					timeout);
		}
	}

	public boolean isShowing() {
		return showing;
	}

	/** Hides the controls after the default timeout unless a hide is already pending. */
	public void scheduleHide() {
		// The delay here is 3000 ms, half of defaultTimeout. A hide that is already queued keeps
		// its own time.
		if (!handler.hasMessages(FADE_OUT)) {
			handler.sendEmptyMessageDelayed(FADE_OUT, 3000L);
		}
	}

	public void ensureProgressUpdates() {
		// Sends PROGRESS only if none is queued, so repeated calls do not start parallel update
		// loops.
		if (!handler.hasMessages(PROGRESS)) {
			handler.sendEmptyMessage(PROGRESS);
		}
	}

	private static final int FADE_OUT = 1;
	private static final int PROGRESS = 2;

	public Handler handler = new PlayControllerMessageHandler(this);

	/**
	 * PROGRESS refreshes the display and then reschedules itself only while shown, not being
	 * dragged, and playing. The delay aligns with the next whole second of playback: at 12300 ms
	 * it is 1000 - 300 = 700 ms. Once paused, the loop stops until something sends PROGRESS again.
	 * player must be set while the controls are shown, because isPlaying is called without a null
	 * check.
	 */
	public void handleMessage(Message msg) {
		long pos;
		switch (msg.what) {
		case FADE_OUT:
			hide();
			break;
		case PROGRESS:
			pos = updateProgress();
			if (!userSeeking && showing) {
				if(player.isPlaying()){
					msg = handler.obtainMessage(PROGRESS);
					handler.sendMessageDelayed(msg, 1000 - (pos % 1000));
					refreshPlayButton();
				}
			}
			break;
		}
	}

	/**
	 * Returns early if there is no anchor. When shown, stops progress updates and hides the
	 * controls, clearing showing even if the dismiss throws IllegalArgumentException. It then
	 * notifies the hidden listener and closes the speed popup. A queued FADE_OUT is left in place.
	 */
	public void hide() {
		if (anchorView == null) {
			return;
		}
		if (player != null) {
			ErrorLogger.logMessage(context,
					"MediaController hide：" + player.isPlaying() + "---mShowing：" + showing);
		}
		if (showing) {
			try {
				handler.removeMessages(PROGRESS);
				if (fromXml) {
					setVisibility(GONE);
				} else {
					popupWindow.dismiss();
				}
			} catch (IllegalArgumentException ex) {
				Logger.debug("MediaController already removed");
			}
			showing = false;
			if (onHiddenListener != null) {
				onHiddenListener.onHidden();
			}
			if (speedDialog != null) {
				speedDialog.dismiss();
			}
		}
	}

	public void setOnShownListener(OnShownListener onShownListener) {
		this.onShownListener = onShownListener;
	}

	public void setOnHiddenListener(OnHiddenListener onHiddenListener) {
		this.onHiddenListener = onHiddenListener;
	}

	public void setOnMyClickListener(View.OnClickListener onClickListener) {
		this.myClickListener = onClickListener;
	}

	public void setOnSpeedClick(OnSpeedClickListener onOpenClickListener) {
		this.speedClickListener = onOpenClickListener;
	}

	public void setFileName(String fileName) {
		
	}

	/**
	 * Written by getRemainingSeconds: the remaining seconds when they fall between 0 and 6,
	 * otherwise 0.
	 */
	long lastRemaining = 0;

	/**
	 * 获取剩余时间，进行倍速计算
	 */
	public int getRemainingSeconds() {
		// Reads position and duration fresh from the player rather than the duration field. Above
		// 1x, the remaining whole seconds are divided by the speed rounded to an int: 30000 ms
		// left at 1.5x gives 30 / 2 = 15, but at 1.25x rounding gives 1, so the result stays 30.
		// Without a player, returns 0 and leaves lastRemaining unchanged.
		if (player != null) {
            long currentPosition = player.getCurrentPosition();
            long duration = player.getDuration();
			int seconds;
            if (speed <= 1f) {
				seconds = (int) ((duration - currentPosition) / 1000);
			} else {
				seconds = (int) ((duration - currentPosition) / 1000 / Math.round(speed));
			}
			if (seconds <= 6 && seconds >= 0) {
                lastRemaining = seconds;
			} else {
                lastRemaining = 0;
			}
			return seconds;
		}
		return 0;
	}

	/**
	 * Returns 0 and changes nothing when there is no player or during a drag. Otherwise each bar
	 * gets the position in thousandths of the duration, so 45000 of 180000 ms gives 250. With a
	 * duration of 0 or less the bars keep their value, but the labels still update. The returned
	 * position paces the PROGRESS loop.
	 */
	private long updateProgress() {
		if (player == null || userSeeking) {
			return 0;
		}

		long position = player.getCurrentPosition();
		player.getBufferPercentage();
		long duration = player.getDuration();

        if (horizontalSeekBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                horizontalSeekBar.setProgress((int) pos);
            }
        }

		if (verticalSeekBar != null) {
			if (duration > 0) {
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				verticalSeekBar.setProgress((int) pos);
			}
		}

        // Stored for the seek bar listener, which converts progress back to milliseconds with it.
        this.duration = duration;

		if (tvVerticalTimeTotal != null) {
			tvVerticalTimeTotal.setText(NumberFormatUtils.formatDuration(this.duration));
		}

		if (tvHorizontalTimeTotal != null) {
			tvHorizontalTimeTotal.setText(NumberFormatUtils.formatDuration(this.duration));
		}

		if (tvVerticalTimeCurrent != null) {
			tvVerticalTimeCurrent.setText(NumberFormatUtils.formatDuration(position));
		}

		if (tvHorizontalTimeCurrent != null) {
			tvHorizontalTimeCurrent.setText(NumberFormatUtils.formatDuration(position));
		}

		return position;
	}

	public void setMediaPlayerClickListener(MediaPlayerClickListener controlListener) {
		this.controlListener = controlListener;
	}

	/**
	 * Every touch on the controls is consumed and restarts the six-second hide timer.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		show(defaultTimeout);
		return true;
	}

	/**
	 * Trackball motion keeps the controls visible but is not consumed.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		show(defaultTimeout);
		return false;
	}

	/**
	 * Headset hook, play/pause and space toggle playback on the first press only; their repeats
	 * fall through to show plus normal dispatch. Stop pauses if playing and needs a player. Back
	 * and menu hide the controls and are consumed. Every other key shows the controls and is
	 * dispatched normally.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (event.getRepeatCount() == 0
				&& (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
						|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayPause();
			show(defaultTimeout);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (player.isPlaying()) {
                player.pause();
                refreshPlayButton();
			}
			return true;
		} else if (!(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
			show(defaultTimeout);
			return super.dispatchKeyEvent(event);
		} else {
			hide();
			return true;
		}
	}

	/**
	 * Requires a player, since it is used without a null check.
	 */
	private void togglePlayPause() {
        if (player.isPlaying()) {
            player.pause();
		} else {
            player.start();
		}
		refreshPlayButton();
	}

	/**
	 * Also applies the enabled state to both seek bars when they are bound.
	 */
	@Override
	public void setEnabled(boolean enabled) {
        if (horizontalSeekBar != null) {
            horizontalSeekBar.setEnabled(enabled);
        }
		if (verticalSeekBar != null) {
			verticalSeekBar.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}

	/**
	 * 是否允许显示控制栏
	 */
	public void setEnableShow(boolean showEnabled) {
		this.showEnabled = showEnabled;
	}

	/**
	 * For a speed set from outside: updates the label and shows the controls, but does not notify
	 * the speed listener.
	 */
	public void setSpeedText(float speed) {
		this.speed = speed;
		updateSpeedText();
	}

	private void refreshPlayButton() {
	}

	/**
	 * A single listener shared by both bars, so dragging either one drives the same state.
	 */
	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar sb) {
			// Position is progress in thousandths of the duration. Anything within the first five
			// seconds snaps to 0, and anything within the last three seconds goes to seekNearEnd
			// at duration minus 3000. With 100000 ms, progress 40 gives 4000, which becomes 0;
			// progress 980 gives 98000, and 98000 + 3000 > 100000, so seekNearEnd(97000) is
			// called.
			if (!instantSeeking) {
                long pos = (duration * sb.getProgress() / 1000);
                if ((0 <= pos) && (pos <= 5000)) {
                    pos = 0;
				}
				if (pos + 3000 > duration) {
					player.seekNearEnd((duration - 3000));
				} else {
					player.seekTo(pos);
				}
			}
			if (infoView != null) {
				infoView.setText("");
				infoView.setVisibility(View.GONE);
			}
			show(6000);

            // userSeeking is cleared before the delayed PROGRESS, so updates resume one second
            // after release.
            handler.removeMessages(PROGRESS);
            userSeeking = false;
			handler.sendEmptyMessageDelayed(PROGRESS, 1000);
		}

		@Override
		public void onStartTrackingTouch(SeekBar sb) {
            // The one-hour timeout keeps the controls up for the whole drag, and removing PROGRESS
            // stops the display from overwriting the dragged bar.
            userSeeking = true;
			show(3600000);

			handler.removeMessages(PROGRESS);

			if (infoView != null) {
				infoView.setText("");
				infoView.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromuser) {
			// Only finger-driven changes act, so the setProgress calls made by updateProgress
			// never trigger a seek. During the drag only the vertical current-time label follows
			// the finger.
			if (!fromuser) {
				return;
			}
            long newposition = (duration * progress) / 1000L;
			String time = NumberFormatUtils.formatDuration(newposition);
			if (instantSeeking) {
                player.seekTo(newposition);
			}
			if (infoView != null) {
				infoView.setText(time);
			}

			if (tvVerticalTimeCurrent != null) {
				tvVerticalTimeCurrent.setText(time);
			}
		}
	};

	/** Told when the controls are hidden. */
	public interface OnHiddenListener {
		void onHidden();
	}

	/** Told when the controls are shown, with the anchor's width. */
	public interface OnShownListener {
		void onShown(int width);
	}

	/** Told of the speed picked in the speed dialog. */
	public interface OnSpeedClickListener {
		void onSpeedClick(float speed);
	}

	/** Told of the play/pause button; the next and switch buttons are told only to listeners that want them. */
	public interface MediaPlayerClickListener {
		void onPlayerClick();

		default void onNext() {
		}

		default void onSwitch() {
		}
	}
}
