/*
 * A checkbox drawn as a sliding switch. It is built from five decoded bitmaps: a mask, a bottom
 * track that slides, a frame and a thumb that is pressed or unpressed. onDraw puts them together
 * inside a layer whose alpha drops to half when the view is disabled. While the user drags, touch
 * handling keeps the thumb between offPos and onPos; on release it posts a click for a short tap,
 * or starts a slide toward the side the thumb had passed. stepAnimation moves animPosition by
 * animVelocity each frame, stops at either end and writes thumbPos and thumbX for the next draw.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.oblefen.androidclient.R;

public class SwitchButton extends CheckBox {

	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

	private CompoundButton.OnCheckedChangeListener onCheckedChangeWidgetListener;

	/**
	 * Side chosen by the last drag: true once the thumb centre passes the midpoint between offPos
	 * and onPos. ACTION_UP reads it to pick the slide direction.
	 */
	private boolean pendingChecked;
	/**
	 * Set while listeners run inside setChecked, so a listener that calls setChecked again changes
	 * the state without starting a nested round of callbacks.
	 */
	private boolean notifying;
	private float downX;
	private float downY;
	private int touchSlop;
	private SwitchClickRunnable clickRunnable;
	private Paint paint;
	private float marginPx;
	private final float marginDp;
	/**
	 * Longest gesture, in ms, that ACTION_UP still treats as a tap: the pressed-state duration
	 * plus the tap timeout.
	 */
	private int pressTimeout;
	/**
	 * Thumb centre at ACTION_DOWN; the drag offset is added to it.
	 */
	private float touchStartPos;
	private RectF bounds;
	/**
	 * Layer alpha: 0xff when enabled and half of it, 127 by integer division, when disabled.
	 */
	private int alpha;
	private final int maxAlpha = 0xff;
	private ViewParent parentView;

	private Bitmap bottomBitmap;
	private Bitmap pressedBitmap;
	private Bitmap unpressedBitmap;
	private Bitmap frameBitmap;
	private Bitmap maskBitmap;
	private Bitmap currentBitmap;

	private boolean checked;

	/**
	 * Thumb centre along x, held between offPos and onPos; thumbX is its left edge, the value
	 * onDraw uses.
	 */
	float thumbPos;
	float thumbX;
	/**
	 * Limits for the thumb centre, half a thumb in from each edge of the mask; e.g. a 100 px mask
	 * and a 40 px thumb give offPos 20 and onPos 80.
	 */
	float onPos;
	float offPos;
	private float thumbWidth;
	private float maskWidth;
	private float maskHeight;
	private final float animSpeedDp = 350f;
	private float animSpeedPx;
	/**
	 * Signed speed in px per second; a negative value slides toward offPos.
	 */
	float animVelocity;
	float animPosition;
	boolean animating;
	private PorterDuffXfermode xfermode;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// init other vars
		alpha = maxAlpha;
		paint = new Paint();
		paint.setColor(Color.WHITE);

		Resources res = context.getResources();

		// get touch slop
		pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// get bitmaps
		bottomBitmap = BitmapFactory.decodeResource(res, R.drawable.ylmf_checkbox_bottom);
		pressedBitmap = BitmapFactory.decodeResource(res, R.drawable.ylmf_checkbox_pressed);
		unpressedBitmap = BitmapFactory.decodeResource(res, R.drawable.ylmf_checkbox_unpressed);
		frameBitmap = BitmapFactory.decodeResource(res, R.drawable.ylmf_checkbox_frame);
		maskBitmap = BitmapFactory.decodeResource(res, R.drawable.ymlf_checkbox_mask);
		// The thumb starts unpressed; ACTION_DOWN swaps in pressedBitmap until ACTION_UP.
		currentBitmap = unpressedBitmap;

		// calculate positions
		thumbWidth = pressedBitmap.getWidth();
		maskWidth = maskBitmap.getWidth();
		maskHeight = maskBitmap.getHeight();
		onPos = maskWidth - thumbWidth / 2;
		offPos = thumbWidth / 2;
		// checked may already have been set by the superclass constructor.
		thumbPos = checked ? offPos : onPos;
		thumbX = toThumbX(thumbPos);

		// density
		float density = getResources().getDisplayMetrics().density;

		// dp -> px
		animSpeedPx = (int) (animSpeedDp * density + 0.5f);
		marginDp = 15f;
		// Vertical margin above and below the switch, truncated to whole px; e.g. density 2.0
		// gives 30 px.
		marginPx = (int) (density * marginDp);
		bounds = new RectF(0, marginPx, maskBitmap.getWidth(), maskBitmap.getHeight() + marginPx);
		// SRC_IN keeps the track only where the mask has already painted, so the track shows
		// inside the mask's shape.
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Converts a thumb centre to the left x at which the thumb bitmap is drawn.
	 */
	private float toThumbX(float pos) {
		return pos - thumbWidth / 2;
	}

	/**
	 * Posts a new SwitchAnimationRunnable for newState on the view's queue, 10 ms later.
	 */
	private void scheduleAnimation(boolean newState) {
		postDelayed(new SwitchAnimationRunnable(this, newState), 10);
	}

	// advances the slide animation by one 16 ms frame and stops it at either end
	static void stepAnimation(SwitchButton button) {
		// Moves by velocity times one 16 ms frame; e.g. 700 px/s moves 11.2 px per step.
		button.animPosition += button.animVelocity * 16f / 1000f;
		// Reaching either limit clamps the position to it, clears animating and posts a follow-up
		// runnable: true at offPos, false at onPos.
		if (button.animPosition <= button.offPos) {
			button.animating = false;
			button.animPosition = button.offPos;
			button.scheduleAnimation(true);
		} else if (button.animPosition >= button.onPos) {
			button.animating = false;
			button.animPosition = button.onPos;
			button.scheduleAnimation(false);
		}
		button.thumbPos = button.animPosition;
		button.thumbX = button.toThumbX(button.thumbPos);
		button.invalidate();
	}

	/**
	 * Starts from the current thumbPos; left gives a negative velocity toward offPos. A
	 * SwitchSlideTask then runs right away on this thread.
	 */
	private void startAnimation(boolean left) {
		animating = true;
		animVelocity = left ? -animSpeedPx : animSpeedPx;
		animPosition = thumbPos;
		new SwitchSlideTask(this, (byte) 0).run();
	}

	/**
	 * Returns this class's own checked field, not the state held by CheckBox.
	 */
	@Override public boolean isChecked() {
		return checked;
	}

	@Override protected void onDraw(Canvas canvas) {
		// Everything is drawn into an offscreen layer clipped to bounds, so the xfermode composes
		// only against the mask and the whole switch fades when disabled.
		canvas.saveLayerAlpha(bounds, alpha, Canvas.ALL_SAVE_FLAG);
		// mask
		canvas.drawBitmap(maskBitmap, 0, marginPx, paint);

		// bottom
		paint.setXfermode(xfermode);
		// The track moves with the thumb; under SRC_IN only the part inside the mask stays
		// visible.
		canvas.drawBitmap(bottomBitmap, thumbX, marginPx, paint);
		// Cleared so that the frame and thumb draw normally.
		paint.setXfermode(null);

		// frame
		canvas.drawBitmap(frameBitmap, 0, marginPx, paint);

		// thumb
		canvas.drawBitmap(currentBitmap, thumbX, marginPx, paint);

		// Restoring puts the finished layer onto the canvas.
		canvas.restore();
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs: width is the mask width, and height is the mask height plus
		// marginPx above and below.
		setMeasuredDimension((int) maskWidth, (int) (maskHeight + marginPx * 2));
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float rawX = event.getX();
		float rawY = event.getY();
		// Distances from the last ACTION_DOWN point; only ACTION_UP reads them.
		float offsetX = Math.abs(rawX - downX);
		float offsetY = Math.abs(rawY - downY);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Stops the parent from intercepting the rest of this gesture, so a scrolling
			// container does not take over horizontal drags.
			parentView = getParent();
			if (parentView != null) parentView.requestDisallowInterceptTouchEvent(true);

			downX = rawX;
			downY = rawY;
			currentBitmap = pressedBitmap;
			touchStartPos = checked ? offPos : onPos;
			break;
		case MotionEvent.ACTION_MOVE:
			long eventTime = event.getEventTime();
			long downTime = event.getDownTime();
			// Follows the finger from the start position, clamped to the limits. E.g. offPos 20,
			// onPos 80, start 20 and a 45 px drag give 65, which is past the midpoint 50, so
			// pendingChecked is true.
			thumbPos = touchStartPos + rawX - downX;
			if (thumbPos >= onPos) thumbPos = onPos;
			if (thumbPos <= offPos) thumbPos = offPos;
			pendingChecked = (thumbPos > offPos + (onPos - offPos) / 2);

			thumbX = toThumbX(thumbPos);
			break;
		case MotionEvent.ACTION_UP:
			currentBitmap = unpressedBitmap;
			long duration = event.getEventTime() - event.getDownTime();
			// A tap needs both offsets under the touch slop and a duration under pressTimeout; any
			// other release counts as the end of a drag.
			if (offsetY < touchSlop && offsetX < touchSlop && duration < pressTimeout) {
				// The click runnable is created once and reused.
				if (clickRunnable == null) clickRunnable = new SwitchClickRunnable(this, (byte) 0);
				// Falls back to a direct performClick when the runnable cannot be queued.
				if (! post(clickRunnable)) performClick();
			} else {
				// Slides toward offPos when the drag ended before the midpoint, and toward onPos
				// otherwise.
				startAnimation(! pendingChecked);
			}
			break;
		}

		// redraw
		invalidate();

		// Consumes the event only while the view is enabled.
		return isEnabled();
	}

	@Override public boolean performClick() {
		startAnimation(! checked);
		return true;
	}

	@Override public void setChecked(boolean c) {
		// The same value returns early, with no redraw and no callbacks.
		if (checked == c) return;
		checked = c;
		thumbPos = checked ? offPos : onPos;
		thumbX = toThumbX(thumbPos);
		invalidate();

		// Both listeners run in this order. A setChecked call from inside either of them updates
		// the state but skips the callbacks.
		if (! notifying) {
			notifying = true;
			if (onCheckedChangeListener != null) onCheckedChangeListener.onCheckedChanged(SwitchButton.this, checked);
			if (onCheckedChangeWidgetListener != null) onCheckedChangeWidgetListener.onCheckedChanged(SwitchButton.this,
					checked);
			notifying = false;
		}
	}

	@Override public void setEnabled(boolean e) {
		alpha = e ? maxAlpha : maxAlpha / 2;
		super.setEnabled(e);
	}

	@Override public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		// Kept here and not passed to the superclass; setChecked calls it directly.
		this.onCheckedChangeListener = onCheckedChangeListener;
	}

	@Override public void toggle() {
		setChecked(! checked);
	}
}
