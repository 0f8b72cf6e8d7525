/*
 * A ViewPager whose canScroll reports false for any view that directly contains a ViewPager child,
 * so a nested pager is not treated as able to scroll. Other views keep the default result, which
 * is logged through DiaryUtils.reserved.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.main.life.diary.util.DiaryUtils;

public class NotSlideChildViewPager extends ViewPager {

    public NotSlideChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        boolean result = super.canScroll(v, checkV, dx, x, y);
        DiaryUtils.reserved("", " canScroll " + result);
        if (v instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) v;
            int count = root.getChildCount();
            // Only direct children are checked; a ViewPager deeper in the hierarchy leaves the
            // default result.
            for (int i = (count - 1); i >= 0; i--) {
                if (root.getChildAt(i) instanceof ViewPager) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }
}
