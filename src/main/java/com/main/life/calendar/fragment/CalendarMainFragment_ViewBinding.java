/*
 * Binds five views of a CalendarMainFragment layout to the fragment's fields and clears them
 * again. The constructor looks each view up by id under the given source view. unbind nulls the
 * same fields so the fragment stops holding the old view tree, and it can run only once per
 * binding.
 */
package com.main.life.calendar.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.MainTopView;
import com.main.world.legend.view.DragScrollDetailsLayout;
import com.oblefen.androidclient.R;

public class CalendarMainFragment_ViewBinding implements Unbinder {
    /**
     * Set until unbind. Null afterwards marks the binding as cleared, which a second unbind call
     * detects.
     */
    private CalendarMainFragment target;

    @UiThread
    public CalendarMainFragment_ViewBinding(CalendarMainFragment target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is missing or the view
        // has another type, so layout and fields must stay in step.
        target.viewPagerWithCalendar = Utils.findRequiredViewAsType(source, R.id.calendar_list_fragment, "field 'viewPagerWithCalendar'", ViewPager.class);
        target.btnToday = Utils.findRequiredView(source, R.id.btn_today, "field 'btnToday'");
        target.mMainTopView = Utils.findRequiredViewAsType(source, R.id.mtv_top, "field 'mMainTopView'", MainTopView.class);
        target.rvFloatingTab = Utils.findRequiredViewAsType(source, R.id.rv_floating_tab, "field 'rvFloatingTab'", RecyclerView.class);
        target.dragScrollDetailsLayout = Utils.findRequiredViewAsType(source, R.id.dragScrollDetailsLayout, "field 'dragScrollDetailsLayout'", DragScrollDetailsLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPagerWithCalendar = null;
        target.btnToday = null;
        target.mMainTopView = null;
        target.rvFloatingTab = null;
        target.dragScrollDetailsLayout = null;
    }
}
