/*
 * Replaces the duration that callers pass to startScroll with one set through setScrollDuration,
 * so the caller fixes the pager's scroll speed.
 */
package com.main.common.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
	final ViewPagerScrollWithDuration pager;
	/**
	 * Stays 0 until setScrollDuration is called, so scrolls started before that get a zero
	 * duration.
	 */
	private int scrollDuration;

	public DurationScroller(final ViewPagerScrollWithDuration viewpager, final Context context, final Interpolator interpolator) {
		super(context, interpolator);
		pager = viewpager;
	}

	public void setScrollDuration(final int duration) {
		this.scrollDuration = duration;
	}

	@Override
	public void startScroll(final int startX, final int startY, final int dx, final int dy, final int duration) {

		super.startScroll(startX, startY, dx, dy, scrollDuration);

	}
}
