/*
 * Fills HomeCategoryFragment's indicator and viewPager from the pager_indicator and
 * viewpager_content views of the layout, and unbind nulls both. The fragment's onActivityCreated
 * uses these fields, so binding must finish first. A second unbind throws IllegalStateException
 * because target is cleared on the first.
 */
package com.oblefen.androidclient.yywHome.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingIndicator;

public class HomeCategoryFragment_ViewBinding<T extends HomeCategoryFragment> implements Unbinder {
    protected T target;

    public HomeCategoryFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each call fails with its quoted description if the view is missing or has another type.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'indicator'", PagerSlidingIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_content, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target before the fields makes any repeated unbind fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.viewPager = null;
    }
}
