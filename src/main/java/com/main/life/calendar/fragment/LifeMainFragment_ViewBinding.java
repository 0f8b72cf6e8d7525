/*
 * Wires a LifeMainFragment to its inflated layout. The constructor looks up each required view by
 * id, assigns it to the fragment's fields and attaches click forwarders to the filter and calendar
 * views. unbind reverses this, nulling the fragment's fields and removing both listeners, so the
 * fragment must not use these views afterwards. Construction must come before unbind, and unbind
 * may run only once.
 */
package com.main.life.calendar.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.MainTopView;
import com.main.world.legend.view.DragScrollDetailsLayout;
import com.oblefen.androidclient.R;

public class LifeMainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses it as the already-cleared flag.
     */
    private LifeMainFragment target;

    /**
     * Kept so unbind can detach the click listeners, since the fragment has no field for the
     * calendar view.
     */
    private View filterView;
    private View calendarView;

    @UiThread
    public LifeMainFragment_ViewBinding(final LifeMainFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field in the message, if the id is missing from source or
        // the view has the wrong type, so a layout lacking any of these views cannot bind.
        target.viewPagerWithCalendar = Utils.findRequiredViewAsType(source, R.id.calendar_list_fragment, "field 'viewPagerWithCalendar'", ViewPager.class);
        target.mMainTopView = Utils.findRequiredViewAsType(source, R.id.mtv_top, "field 'mMainTopView'", MainTopView.class);
        target.rvFloatingTab = Utils.findRequiredViewAsType(source, R.id.rv_floating_tab, "field 'rvFloatingTab'", RecyclerView.class);
        target.dragScrollDetailsLayout = Utils.findRequiredViewAsType(source, R.id.dragScrollDetailsLayout, "field 'dragScrollDetailsLayout'", DragScrollDetailsLayout.class);
        // tv_filter is both a field and clickable, so it is found once as a plain View and then
        // cast to ImageView, and the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'goFilter'");
        target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", ImageView.class);
        filterView = view;
        view.setOnClickListener(new LifeMainFilterClick(this, target));
        target.btnToday = Utils.findRequiredView(source, R.id.btn_today, "field 'btnToday'");
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.tvCancel = Utils.findRequiredView(source, R.id.action_mode_close_button, "field 'tvCancel'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.mh_del_btn, "field 'btnDelete'", TextView.class);
        target.btnClear = Utils.findRequiredViewAsType(source, R.id.mh_clear_btn, "field 'btnClear'", TextView.class);
        target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
        target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
        // tv_calendar only gets a listener, and no fragment field receives it.
        view = Utils.findRequiredView(source, R.id.tv_calendar, "method 'goCalendar'");
        calendarView = view;
        view.setOnClickListener(new LifeMainCalendarClick(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        LifeMainFragment target = this.target;
        // A second unbind throws instead of passing silently, because the first call nulled
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets, so if a later step fails, the binding is still marked
        // as cleared.
        this.target = null;

        target.viewPagerWithCalendar = null;
        target.mMainTopView = null;
        target.rvFloatingTab = null;
        target.dragScrollDetailsLayout = null;
        target.tvFilter = null;
        target.btnToday = null;
        target.rlTop = null;
        target.tvEdit = null;
        target.tvCancel = null;
        target.tvTitle = null;
        target.llBottom = null;
        target.btnDelete = null;
        target.btnClear = null;
        target.llDel = null;
        target.llClear = null;

        // Removing the listeners drops the views' references to the forwarders, which hold this
        // binding and the fragment.
        filterView.setOnClickListener(null);
        filterView = null;

        calendarView.setOnClickListener(null);
        calendarView = null;
    }
}
