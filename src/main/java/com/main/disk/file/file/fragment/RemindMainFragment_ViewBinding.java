/*
 * Binds RemindMainFragment's view fields from a root view and wires two click targets through
 * ButterKnife's DebouncingOnClickListener: tv_filter calls goFilter and tv_calendar calls
 * goCalendar. The constructor must run before the fragment reads any bound field. unbind reverses
 * it: it nulls every field, detaches both listeners and drops the fragment reference, so a second
 * unbind throws.
 */
package com.main.disk.file.file.fragment;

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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.life.calendar.library.week.WeekInfoBarView;
import com.main.world.legend.view.DragScrollDetailsLayout;
import com.oblefen.androidclient.R;

public class RemindMainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as spent.
   */
  private RemindMainFragment target;

  /**
   * Held so that unbind can remove the listener set on tv_filter.
   */
  private View tvFilterView;

  /**
   * tv_calendar has no fragment field, so this reference is the only handle unbind has to remove
   * its listener.
   */
  private View tvCalendarView;

  @UiThread
  public RemindMainFragment_ViewBinding(final RemindMainFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws an exception that names its description string when the id
    // is absent from source. A layout lacking any of these views therefore breaks binding.
    target.viewPagerWithCalendar = Utils.findRequiredViewAsType(source, R.id.calendar_list_fragment, "field 'viewPagerWithCalendar'", ViewPager.class);
    target.rvFloatingTab = Utils.findRequiredViewAsType(source, R.id.rv_floating_tab, "field 'rvFloatingTab'", RecyclerView.class);
    target.dragScrollDetailsLayout = Utils.findRequiredViewAsType(source, R.id.dragScrollDetailsLayout, "field 'dragScrollDetailsLayout'", DragScrollDetailsLayout.class);
    // tv_filter is looked up once and serves both as the tvFilter field, cast to ImageView, and as
    // the click target.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'goFilter'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", ImageView.class);
    tvFilterView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run goFilter
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goFilter();
      }
    });
    // btnToday and tvCancel are stored as plain View, so no type cast is checked for them.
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
    target.mTopWeekLayout = Utils.findRequiredViewAsType(source, R.id.top_week_bar, "field 'mTopWeekLayout'", WeekInfoBarView.class);
    target.dateInfoTv = Utils.findRequiredViewAsType(source, R.id.date_info, "field 'dateInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_calendar, "method 'goCalendar'");
    tvCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCalendar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindMainFragment target = this.target;
    // Guards against a double unbind, since target is null only after a previous call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerWithCalendar = null;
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
    target.mTopWeekLayout = null;
    target.dateInfoTv = null;

    // Removing the listeners stops these views from holding the anonymous classes, which capture
    // the fragment.
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    tvCalendarView.setOnClickListener(null);
    tvCalendarView = null;
  }
}
