/*
 * Binds the category screen's tab indicator and pager into its fields and clears them on unbind,
 * after which this binding cannot be used again.
 */
package com.oblefen.androidclient.circle.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingIndicator;

public class CircleTopicCategorySetActivity_ViewBinding<T extends CircleTopicCategorySetActivity> implements Unbinder {
    protected T target;

    public CircleTopicCategorySetActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if tab_category is missing or is not a PagerSlidingIndicator.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tab_category, "field 'mIndicator'", PagerSlidingIndicator.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_category, "field 'mPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, because the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIndicator = null;
        target.mPager = null;

        this.target = null;
    }
}
