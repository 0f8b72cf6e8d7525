/*
 * A slide switch view. onTouch records the finger's x in currentX and sets dragging. On release or
 * cancel it fixes checked by comparing a position with half the on-bitmap width, then calls
 * invalidate. onDraw reads currentX, dragging, checked and pendingToggle to pick the on or off
 * background and place the thumb bitmap, clamped to the track. Both constructors call initRects,
 * which measures the two thumb rects from the thumb and off bitmaps and makes the view its own
 * touch listener.
 */
package com.melverel.configration.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SlipButton extends View implements View.OnTouchListener {

	private boolean checked = false;
	// 按下时的x坐标，当前的x坐标
	private float downX, currentX;

	private Bitmap onBitmap, offBitmap, thumbBitmap;

	/**
	 * offRect puts the thumb at the far left and onRect puts it against the off bitmap's right
	 * edge. onDraw reads only their left edges.
	 */
	private Rect onRect, offRect;

	private boolean dragging = false;

	/**
	 * Gates the change-notification block in onTouch, together with a check that checked actually
	 * changed.
	 */
	private boolean hasListener = false;

	private SlipListener slipListener;

	/** 下次绘制时是否强制显示为开启状态 */
	private boolean pendingToggle;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRects();
	}

	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initRects();
	}

	private void initRects() {
		offRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
		onRect = new Rect(offBitmap.getWidth() - thumbBitmap.getWidth(), 0,
				offBitmap.getWidth(), thumbBitmap.getHeight());
		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;
		// The background depends on currentX against half the on bitmap's width, using integer
		// division. A 100-px bitmap shows the on image once currentX reaches 50.
		if (currentX < (onBitmap.getWidth() / 2)) {
			canvas.drawBitmap(offBitmap, matrix, paint);
			x = currentX - thumbBitmap.getWidth();
			x = currentX;
		} else {
			canvas.drawBitmap(onBitmap, matrix, paint);
			x = onBitmap.getWidth() - thumbBitmap.getWidth() + currentX;
			x = onBitmap.getWidth() - thumbBitmap.getWidth();
		}
		if (dragging) {// 拖动的情况，x动态改变
			// While dragging, the thumb's centre follows the finger. A 40-px thumb with the finger
			// at 70 gives x = 50.
			if (currentX >= onBitmap.getWidth()) {
				x = onBitmap.getWidth() - thumbBitmap.getWidth() / 2; // 留一半的滑块
			} else if (currentX < 0) {
				x = 0;
			} else {
				x = currentX - thumbBitmap.getWidth() / 2;
			}
		} else {// 单击的情况 改变状态 0关 1开
			// 单击先判断现在处于的状态
			if (checked) {
				x = onRect.left;
				canvas.drawBitmap(onBitmap, matrix, paint);
			} else {
				x = offRect.left;
			}
		}

		// Forces the on look for a single frame, then clears itself so later draws follow the
		// normal state.
		if (pendingToggle) {
			canvas.drawBitmap(onBitmap, matrix, paint);
			x = onRect.left;
			pendingToggle = !pendingToggle;
		}

		// Keeps the thumb inside the track. A 100-px bitmap with a 40-px thumb limits x to 0..60.
		if (x < 0) {// 处理x值左右滑动溢出边界的情况，是否开启滑块
			x = 0;
		} else if (x > onBitmap.getWidth() - thumbBitmap.getWidth()) {
			x = onBitmap.getWidth() - thumbBitmap.getWidth();
		}
		canvas.drawBitmap(thumbBitmap, x, 0, paint);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isChecked;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning false for a press outside the on bitmap leaves every field unchanged and
			// does not consume the event.
			if (event.getX() > onBitmap.getWidth()
					|| event.getY() > onBitmap.getHeight()) {
				return false;
			}
			dragging = true;// 按下时为拖动状态
			downX = event.getX();
			currentX = downX;
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			isChecked = checked;

			// 根据松开的时候和中间值的比较是否大于 确定开关状态
			if (event.getX() >= (onBitmap.getWidth() / 2)) {
				currentX = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
				checked = true;
			} else {
				// Release left of the midpoint turns the switch off and shifts currentX left by
				// half the thumb width.
				currentX = currentX - thumbBitmap.getWidth() / 2;
				checked = false;
			}

			// isChecked holds the state from before this release, so the block is reached only on
			// a real change.
			if (hasListener && isChecked != checked) {
				SlipListener listener = slipListener;
				boolean state = checked;
			}

			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			isChecked = checked;

			// 根据规划处理后的x的值页判断是否应该是开的还是关的
			if (currentX >= (onBitmap.getWidth() / 2)) {
				currentX = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
				checked = true;
			} else {
				currentX = currentX - thumbBitmap.getWidth() / 2;
				checked = false;
			}
			if (hasListener && isChecked != checked) {
				SlipListener listener = slipListener;
				boolean state = checked;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			// A move only records x. onDraw places the thumb from it after the invalidate below.
			currentX = event.getX();
			break;
		default:
			break;

		}
		invalidate();
		// Consumes every event that reaches here, so later move and up events keep arriving.
		return true;
	}

}
