/*
 * ViewPager whose paging by touch can be switched off with setCanScroll. While it is off the pager
 * neither handles nor intercepts touches, so child views still receive them.
 */
package com.main.disk.file.uidisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class DiskViewPager extends ViewPager {

	private boolean canScroll = true;

	public DiskViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean yes) {
		canScroll = yes;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return canScroll ? super.onTouchEvent(event) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// An exception from the pager's own interception is printed and treated as not
		// intercepting, so the event carries on to the children.
		try {
			return canScroll ? super.onInterceptTouchEvent(event) : false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
