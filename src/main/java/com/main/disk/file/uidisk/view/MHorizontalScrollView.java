/*
 * Horizontal scroll view with the fading edge turned off. It tracks its current left offset,
 * clears that tracking when scrolled back to the left edge, and after each finger lift posts a
 * ScrollChangeNotifier 200 milliseconds later. The listener given to setOnMScrollListener and the
 * offsets are kept in package-private fields.
 */
package com.main.disk.file.uidisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MHorizontalScrollView extends HorizontalScrollView {

	public MHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalFadingEdgeEnabled(false);
	}

	public MHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalFadingEdgeEnabled(false);
	}

	public void setOnMScrollListener(OnScrollChangedListener listener) {
		this.scrollListener = listener;
	}

	int oldTop = 0;
	int oldLeft = 0;
	int currentLeft = 0;
	OnScrollChangedListener scrollListener;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (oldl == 0) {
			oldLeft = oldl;
			oldTop = oldt;
		}
		// currentLeft always follows the latest offset; reaching 0 then resets all three fields.
		currentLeft = l;
		if (l == 0) {
			resetScrollState();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Only ACTION_UP schedules the notifier, once per lift, with this view passed to it.
			this.postDelayed(new ScrollChangeNotifier(this), 200);
		}
		// Reports whether the scroll view consumed the event, so later events of the gesture
		// are delivered.
		return handled;
	}

	final void resetScrollState() {
		this.oldLeft = 0;
		this.currentLeft = 0;
		this.oldTop = 0;
	}
}
