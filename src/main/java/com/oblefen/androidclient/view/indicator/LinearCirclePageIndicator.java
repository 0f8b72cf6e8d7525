/*
 * Draws one rounded bar per ViewPager page. The current page's bar stretches from minWidth toward
 * maxWidth and hands that extra length to the next bar as the pager is dragged. setViewPager
 * registers this view as the pager's page change listener; onPageScrolled and onPageSelected
 * update currentItem and positionOffset and redraw, and all three callbacks are passed on to an
 * optional listener. Bars are minWidth tall with minWidth gaps, and the measured size follows the
 * same layout unless the parent fixes it.
 */
package com.oblefen.androidclient.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.main.common.view.PageIndicator;

public class LinearCirclePageIndicator extends View implements PageIndicator {
	private Paint paint;
	private float minWidth;
	private float maxWidth;
	private int currentItem;
	private float positionOffset;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;

	public LinearCirclePageIndicator(Context context) {
		this(context, null);
	}

	public LinearCirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LinearCirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initPaint(context);
	}

	private void initPaint(Context context) {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);

		DisplayMetrics outMetrics = getResources().getDisplayMetrics();

		// Defaults are 4dp and 12dp, converted to pixels for this screen.
		minWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, outMetrics);
		maxWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, outMetrics);
	}

	public void setMinWidth(float minWidth) {
		if (this.minWidth != minWidth) {
			this.minWidth = minWidth;
			invalidate();
		}
	}

	public void setMaxWidth(int maxWidth) {
		if (this.maxWidth != maxWidth) {
			this.maxWidth = maxWidth;
			invalidate();
		}
	}

	public void setColor(String color) {
		paint.setColor(Color.parseColor(color));
	}

	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		// A pager without an adapter is rejected with IllegalStateException, because onDraw and
		// measureWidth read its adapter count.
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		viewPager = view;
		// This replaces any page change listener the pager already had; other code should register
		// through this indicator's setOnPageChangeListener.
		viewPager.setOnPageChangeListener(this);
		invalidate();
	}

	public void setCurrentItem(int item) {
		if (currentItem != item) {
			currentItem = item;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null) {
			return;
		}

		final int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}

		final float margin = minWidth;
		// Total width is count-1 short bars, count-1 gaps and one full bar: with minWidth 4,
		// maxWidth 12 and count 3, that is 8 + 8 + 12 = 28 pixels, centered horizontally.
		final float hasMarginWidth = minWidth * (count - 1) + (margin * (count - 1)) + maxWidth;
		// Here "right" is the bar height, equal to minWidth, and half of it is the corner radius.
		final float right = minWidth;

		// Places the bar vertically centered inside the padded area.
		float availableHeight = getHeight() - getPaddingBottom() - getPaddingTop() - right;
		float top = getPaddingTop() + (availableHeight / 2.0f);
		float bottom = top + right;

		final float distance = (maxWidth - minWidth);

		float left = (getWidth() - hasMarginWidth) / 2.0f;
		for (int iLoop = 0; iLoop < count; iLoop++) {
			float toRight = left + minWidth;
			// The current bar loses the offset's share of the extra length and the next bar gains
			// it: with positionOffset 0.25 and distance 8, the current bar gets 6 extra pixels and
			// the next gets 2, so the total stays constant.
			if (currentItem == iLoop) {
				toRight += (1 - positionOffset) * distance;
			} else if (currentItem + 1 == iLoop) {
				toRight += positionOffset * distance;
			}

			if (toRight <= 0)
				toRight = left + minWidth;

			// Keeps each bar no longer than maxWidth.
			if (toRight > left + maxWidth)
				toRight = left + maxWidth;

			RectF rect = new RectF(left, top, toRight, bottom);
			canvas.drawRoundRect(rect, right / 2.0f, right / 2.0f, paint);
			// Each bar starts one margin after the previous bar's actual end, so stretching shifts
			// the bars after it.
			left = toRight + margin;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The position is the leftmost visible page, so when dragging back from page 2 to page 1,
		// position is 1 and the offset falls from 1 to 0.
		currentItem = position;
		this.positionOffset = positionOffset;
		invalidate();
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentItem = position;
		invalidate();
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// An exact spec or a missing pager uses the spec size; otherwise the width is the onDraw
		// formula plus horizontal padding, capped by an AT_MOST spec.
		if (specMode == MeasureSpec.EXACTLY || viewPager == null) {
			result = specSize;
		} else {
			final int count = viewPager.getAdapter().getCount();
			result = (int) (minWidth * (count - 1) + (minWidth * (count - 1)) + maxWidth + getPaddingLeft() + getPaddingRight());
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// When the spec is not exact and a pager is set, the height wraps to the bar height plus
		// vertical padding.
		if (specMode != MeasureSpec.EXACTLY && viewPager != null) {
			result = (int) (minWidth + getPaddingBottom() + getPaddingTop());
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		} else {
			result = specSize;
		}
		return result;
	}

}
