/*
 * Centers each visible child inside the group's measured size, then shifts it by its params' x and
 * y. onMeasure measures every child first and sizes the group to the largest child plus its x/y.
 * onLayout then reads those measured sizes, so it depends on the measure pass having run first, as
 * the framework ensures. Children marked GONE are skipped in both passes.
 */
package com.oblefen.androidclient.mediaplayer.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 内容居中布局
 * 
 */
public class CenterLayout extends ViewGroup {
	private int paddingLeft = 0;
	private int paddingRight = 0;
	private int paddingTop = 0;
	private int paddingBottom = 0;
	private int measuredWidth;
	private int measuredHeight;

	public CenterLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CenterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Any other params type fails this check, so the framework converts it through
	 * generateLayoutParams; the casts in onLayout and onMeasure rely on this.
	 */
	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof CenterLayoutParams;
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new CenterLayoutParams(p);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				CenterLayoutParams params = (CenterLayoutParams) child
						.getLayoutParams();
				int childLeft = paddingLeft + params.x;
				// Only a positive params.width is used for centering. MATCH_PARENT and
				// WRAP_CONTENT are negative, so they fall back to the measured width. Example: a
				// group 400 wide with a child measured 100 and x of 0 gives a left edge of 150.
				if (params.width > 0) {
					childLeft += (int) ((measuredWidth - params.width) / 2.0);
				} else {
					childLeft += (int) ((measuredWidth - child
							.getMeasuredWidth()) / 2.0);
				}

				int childTop = paddingTop + params.y;
				if (params.height > 0) {
					childTop += (int) ((measuredHeight - params.height) / 2.0);
				} else {
					childTop += (int) ((measuredHeight - child
							.getMeasuredHeight()) / 2.0);
				}
				child.layout(childLeft, childTop, childLeft
						+ child.getMeasuredWidth(), childTop
						+ child.getMeasuredHeight());
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		int maxWidth = 0;
		int maxHeight = 0;
		// Children are measured first so that getMeasuredWidth and getMeasuredHeight below return
		// this pass's values.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				CenterLayoutParams params = (CenterLayoutParams) child
						.getLayoutParams();
				int width = child.getMeasuredWidth() + params.x;
				int height = params.y + child.getMeasuredHeight();
				maxWidth = Math.max(maxWidth, width);
				maxHeight = Math.max(maxHeight, height);
			}
		}
		maxWidth += paddingLeft + paddingRight;
		maxHeight += paddingTop + paddingBottom;

		maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
		// resolveSize keeps the fitted size under UNSPECIFIED, caps it under AT_MOST and takes the
		// spec size under EXACTLY.
		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
				resolveSize(maxHeight, heightMeasureSpec));
	}
}
