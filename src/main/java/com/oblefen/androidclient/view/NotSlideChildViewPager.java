/*
 * A ViewPager whose canScroll returns false whenever the checked view is a ViewGroup with a
 * ViewPager among its direct children, so such a child is not allowed to take the horizontal drag.
 * Otherwise the default result stands.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.main.life.diary.util.DiaryUtils;

public class NotSlideChildViewPager extends ViewPager {

    public NotSlideChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // The default result is computed and logged even when it is then overridden.
        boolean result = super.canScroll(v, checkV, dx, x, y);
        DiaryUtils.reserved("", " canScroll " + result);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Only direct children are checked; a ViewPager nested deeper does not change the
            // result.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View view = group.getChildAt(i);
                if (view instanceof ViewPager) {
                    return false;
                }
            }
        }
        return result;
    }
}
