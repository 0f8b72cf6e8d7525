/*
 * A ViewPager that remembers the last disallow-intercept request from its children. For
 * multi-pointer events while interception is disallowed, it lifts the block for that one dispatch
 * and then restores it. Exceptions from single-pointer dispatch are swallowed.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MultiTouchViewPager extends ViewPager {
	private boolean disallowIntercept = false;

	public MultiTouchViewPager(Context context) {
		super(context);
	}

	public MultiTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		if (!isInEditMode()) {
			this.disallowIntercept = disallowIntercept;
			super.requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!isInEditMode()) {
			if (ev.getPointerCount() > 1 && disallowIntercept) {
				requestDisallowInterceptTouchEvent(false);
				boolean handled = super.dispatchTouchEvent(ev);
				requestDisallowInterceptTouchEvent(true);
				return handled;
			} else {
				// If the superclass dispatch throws, the event is reported as handled.
				boolean result = true;
				try {
					result = super.dispatchTouchEvent(ev);
				} catch (Exception e) {
				}

				return result;
			}
		} else {
			// In the layout editor, touch events are never handled.
			return false;
		}

	}
}
