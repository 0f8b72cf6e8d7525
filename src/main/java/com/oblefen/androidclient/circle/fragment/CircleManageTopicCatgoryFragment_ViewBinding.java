/*
 * Binds the category tab strip and view pager of a CircleManageTopicCatgoryFragment by id in the
 * constructor and clears both fields in unbind. Any unbind after the first throws
 * IllegalStateException.
 */
package com.oblefen.androidclient.circle.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingTabStripWithRedDot;

public class CircleManageTopicCatgoryFragment_ViewBinding<T extends CircleManageTopicCatgoryFragment> implements Unbinder {
    protected T target;

    public CircleManageTopicCatgoryFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Both views are required; a layout lacking either id makes this constructor throw.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.catgory_tab, "field 'mIndicator'", PagerSlidingTabStripWithRedDot.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_category, "field 'mPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIndicator = null;
        target.mPager = null;

        this.target = null;
    }
}
