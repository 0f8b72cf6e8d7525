/*
 * Binds the report manager activity's tab strip and pager views into its fields, and clears those
 * fields again on unbind.
 */
package com.oblefen.androidclient.circle.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingTabStrip;

public class CircleReportManagerActivity_ViewBinding<T extends CircleReportManagerActivity> implements Unbinder {
    protected T target;

    public CircleReportManagerActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, so the layout must hold both tab_report and pager_report.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tab_report, "field 'mIndicator'", PagerSlidingTabStrip.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_report, "field 'mPager'", ViewPager.class);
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
