/*
 * A ViewPager that swaps its internal scroller by reflection when LoginCache reports an upgrade's
 * first use. The replacement is a DurationScroller built with the pager's own interpolator and
 * given a duration of 1000; in every other case the stock scroller stays.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import com.main.partner.user.cache.LoginCache;

import java.lang.reflect.Field;

public class ViewPagerScrollWithDuration extends ViewPager {

    private DurationScroller fixedScroller = null;

    public ViewPagerScrollWithDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(LoginCache.isUpgradeFirstTimeUse(getContext())) {
            replaceScroller();
        }
    }

    /**
     * 替换原有scroller
     */
    private void replaceScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);
            fixedScroller = new DurationScroller(this, this.getContext(),
                    (Interpolator) sInterpolator.get(null));// 静态字段，传入 null 即可
            fixedScroller.setScrollDuration(1000);
            scroller.set(this, fixedScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
