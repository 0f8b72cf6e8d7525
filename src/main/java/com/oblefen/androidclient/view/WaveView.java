/*
 * A press control made of a centre image over a stack of coloured circles, with animations that
 * grow and fade them, and a looping sound clip. Styled attributes set the wave count, per-wave
 * duration, scales, alphas, colour and drawables. createWaves builds one centred ImageView and one
 * scale-plus-alpha AnimationSet per wave, then adds the centre view with a WaveTouchListener.
 * start presses the centre view, sends WaveHandler message waveCount - 1 and plays the clip from
 * its start. stop and reset remove pending handler messages and pause the clip; only stop notifies
 * the listener.
 */
package com.oblefen.androidclient.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.StyleableAttrs;

import java.io.IOException;

public class WaveView extends RelativeLayout {

	/**
	 * Set by start and cleared by stopWaves.
	 */
	boolean playing = false;

	/**
	 * One circle and one animation set per wave, indexed from 0 to waveCount - 1; stopWaves
	 * removes handler messages with those same codes.
	 */
	ImageView[] waveViews;
	AnimationSet[] waveAnimations;

	private float startScale;
	private float endScale;
	private float startAlpha;
	private float endAlpha;

	private int totalDuration;
	int waveCount;
	int singleDuration;

	private ImageView centerView;
	private Handler handler;

	Drawable centerDrawable;
	Drawable extraDrawable;
	private int waveColor = 0;
	private WaveListener listener;
	private Context context;
	private MediaPlayer mediaPlayer;

	/**
	 * Side of a wave circle in px: 60 dp rounded to the nearest px; e.g. density 1.5 gives 90.
	 */
	static private int getWaveSize(Context context) {

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		return (int) (60 * metrics.density + 0.5f);

	}

	public WaveView(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;

		// Indices: 0 is the wave count, 1 and 2 the start and end scale, 3 and 4 the start and end
		// alpha, 5 the per-wave duration in ms, 6 the colour, and 7 and 8 the drawables. The count
		// and duration are read as floats and truncated.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.WaveView);

		startScale = a.getFloat(1, 1.0f);
		endScale = a.getFloat(2, 4.0f);
		startAlpha = a.getFloat(3, 1.0f);
		endAlpha = a.getFloat(4, 0.0f);

		waveCount = (int) a.getFloat(0, 3.0f);
		singleDuration = (int) a.getFloat(5, 500.f);
		waveColor = a.getColor(6, 0);

		// Each wave's animation spans the whole cycle; e.g. the defaults of 3 waves at 500 ms give
		// 1500 ms.
		totalDuration = singleDuration * waveCount;

		centerDrawable = a.getDrawable(7);
		extraDrawable = a.getDrawable(8);

		// Needs every attribute field set first, since it sizes the arrays and animations from
		// them.
		createWaves(context);

		a.recycle();

		handler = new WaveHandler(this);

		// The context is cast to Activity so the volume keys control the music stream; any other
		// context type fails the cast.
		if (mediaPlayer == null) {
			((Activity) this.context).setVolumeControlStream(
					AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			// Looping keeps the clip playing until pauseMusic.
			mediaPlayer.setLooping(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			AssetFileDescriptor fd = getResources().openRawResourceFd(
					R.raw.press_music);
			// A failed load leaves mediaPlayer null, and start, pauseMusic and release each check
			// for null before using it.
			try {
				mediaPlayer.setDataSource(fd.getFileDescriptor(),
						fd.getStartOffset(), fd.getLength());
				fd.close();
				mediaPlayer.setVolume(0.4f, 0.4f);
				mediaPlayer.prepare();
			} catch (IOException ioe) {
				mediaPlayer = null;
			}
		}

	}

	private void createWaves(Context c) {

		waveViews = new ImageView[waveCount];
		waveAnimations = new AnimationSet[waveCount];
		ScaleAnimation[] scales = new ScaleAnimation[waveCount];
		AlphaAnimation[] alphas = new AlphaAnimation[waveCount];

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				getWaveSize(c), getWaveSize(c));
		params.addRule(CENTER_IN_PARENT);

		// One drawable and one LayoutParams object are shared by every wave view.
		ShapeDrawable d = new ShapeDrawable(new OvalShape());
		d.getPaint().setColor(waveColor);

		for (int i = 0; i < waveCount; i++) {
			waveViews[i] = new ImageView(c);
			waveViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
			waveViews[i].setLayoutParams(params);

			// setBackground exists from API 16; older systems use the older setter.
			if (Build.VERSION.SDK_INT >= 16) {
				waveViews[i].setBackground(d);
			} else {
				waveViews[i].setBackgroundDrawable(d);
			}

			// Scales about the view's own centre, from startScale to endScale on both axes.
			scales[i] = new ScaleAnimation(startScale, endScale, startScale,
					endScale, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			alphas[i] = new AlphaAnimation(startAlpha, endAlpha);

			scales[i].setRepeatCount(0);
			scales[i].setDuration(totalDuration);
			scales[i].setInterpolator(new LinearInterpolator());

			alphas[i].setRepeatCount(0);
			alphas[i].setDuration(totalDuration);

			waveAnimations[i] = new AnimationSet(true);
			waveAnimations[i].addAnimation(scales[i]);
			waveAnimations[i].addAnimation(alphas[i]);
			// Waves are added before the centre view, so the centre view draws on top of them.
			this.addView(waveViews[i]);
		}
		centerView = new ImageView(c);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(CENTER_IN_PARENT);
		centerView.setLayoutParams(params2);
		centerView.setImageDrawable(centerDrawable);

		this.addView(centerView);
		centerView.setOnTouchListener(new WaveTouchListener(this));
	}

	private void stopWaves() {

		playing = false;
		for (int i = 0; i < waveCount; i++) {
			// Removes each pending wave message code that the handler may still hold.
			handler.removeMessages(i);
		}

		if (centerView != null) {

			// Clears the pressed look that start set.
			centerView.setPressed(false);
		}

	}

	private void pauseMusic() {
		if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public final void start() {
		if (this.listener != null)
			this.listener.onWaveStart();

		playing = true;
		// Starts the sequence with message code waveCount - 1; WaveHandler decides what follows.
		handler.sendEmptyMessage(waveCount - 1);
		centerView.setPressed(true);
		if (mediaPlayer != null) {
			// Rewinds, so each start plays the clip from its beginning.
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
		}

	}

	public final void setListener(WaveListener listener) {
		this.listener = listener;
	}

	public final void notifyWaveStart() {
		if (this.listener != null) {
			WaveListener listener = this.listener;
		}

	}

	public final void stop() {
		stopWaves();

		pauseMusic();

		if (this.listener != null)
			this.listener.onWaveStop();

	}

	/**
	 * Does the same as stop, but without the onWaveStop callback.
	 */
	public final void reset() {
		stopWaves();
		pauseMusic();

	}

	public final void clearAnimations() {
		for (int i = 0; i < waveCount; i++) {
			waveViews[i].clearAnimation();
		}

	}

	/**
	 * Frees the player's native resources; call it when the view is no longer needed.
	 */
	public final void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}

	}

	/**
	 * Builds only the bare layout: the waves, handler and player are set up only by the attribute
	 * constructor.
	 */
	public WaveView(Context context) {
		super(context);
	}
}
