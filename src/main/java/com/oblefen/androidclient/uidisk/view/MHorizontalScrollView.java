/*
 * Horizontal scroll view that reports where a touch scroll ended. onScrollChanged keeps the latest
 * horizontal offset and a baseline captured when scrolling leaves the left edge. On finger lift,
 * onTouchEvent posts ScrollEndTask, which after 200 ms passes the listener the offset minus the
 * baseline and the baseline's vertical offset, then clears all three fields.
 */
package com.oblefen.androidclient.uidisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MHorizontalScrollView extends HorizontalScrollView {

	private OnScrollEndListener scrollListener;

	private int lastScrollTop = 0;
	private int lastScrollLeft = 0;
	private int scrollLeft = 0;

	public MHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setHorizontalFadingEdgeEnabled(false);
	}

	public MHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setHorizontalFadingEdgeEnabled(false);
	}

	public void setOnMScrollListener(OnScrollEndListener scrollListener) {
		this.scrollListener = scrollListener;

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// A baseline is captured only when the previous offset is 0, that is, when the scroll
		// starts at the left edge.
		if (oldl == 0) {
			lastScrollLeft = oldl;
			lastScrollTop = oldt;
		}
		scrollLeft = l;
		
		
		// scrolled back to the left edge
        if (l == 0) {
	        resetScrollState();
        }
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// The 200 ms delay lets movement continue after the lift before the values are read.
			// For example, a drag from 0 to 120 reports whatever offset holds when the task runs.
			postDelayed(new ScrollEndTask(), 200);
		}
		// Report whether the scroll view consumed the event, so later events of the gesture
		// are delivered.
		return handled;
	}

	class ScrollEndTask implements Runnable {

		@Override
		public void run() {
			if (scrollListener != null) {
				scrollListener.onScrollEnd(MHorizontalScrollView.this, scrollLeft - lastScrollLeft, lastScrollTop);
			}
			resetScrollState();
		}

	}

	private void resetScrollState() {
		this.lastScrollLeft = 0;
		this.scrollLeft = 0;
		this.lastScrollTop = 0;
	}

	public interface OnScrollEndListener {

		public void onScrollEnd(MHorizontalScrollView scrollView, int scrollLeft, int lastY);
	}

}
