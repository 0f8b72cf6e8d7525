/*
 * A ViewPager that treats any nested ViewPager as able to scroll, so swipes over an inner pager go
 * to it instead of paging this one.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 处理ViewPager嵌套ViewPager的滚动冲突
 * 
 */
public class CircleSquareViewPager extends ViewPager {

	public CircleSquareViewPager(Context context) {
		super(context);
	}

	public CircleSquareViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// True for any child pager, whatever dx is.
		if ((v != this) && (v instanceof ViewPager))
			return true;

		return super.canScroll(v, checkV, dx, x, y);
	}
}
