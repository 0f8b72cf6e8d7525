/*
 * Scroll view that cannot be scrolled by touch and tells a listener whenever its size changes.
 * onSizeChanged runs the platform handling first, then calls the listener if one is set.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CanScrollListnerView extends ScrollView {
	public OnSizeChangedListener sizeChangedListener;

	public void setonSizeChangedListner(OnSizeChangedListener sizeChangedListener) {
		this.sizeChangedListener = sizeChangedListener;
	}

	public CanScrollListnerView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeChangedListener != null) {
			sizeChangedListener.onSizeChanged2();
		}
	}

	public interface OnSizeChangedListener {
		public void onSizeChanged2();
	}

	// Consumes every touch event without scrolling by touch
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// super.onTouchEvent is never called, so no touch drag or fling is started here.
		return true;
	}
}
