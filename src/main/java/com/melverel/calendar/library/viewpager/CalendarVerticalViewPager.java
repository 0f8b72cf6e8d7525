/*
 * Vertical pager whose canScroll override always returns false, so no child view is ever reported
 * as able to consume a drag, and the pager keeps vertical swipes for paging.
 */
package com.melverel.calendar.library.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import me.kaelaela.verticalviewpager.VerticalViewPager;

public class CalendarVerticalViewPager extends VerticalViewPager {
    public CalendarVerticalViewPager(Context context) {
        super(context);
    }

    public CalendarVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
        return false;
    }
}
