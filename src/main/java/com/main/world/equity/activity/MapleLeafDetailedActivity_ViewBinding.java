/*
 * Binds MapleLeafDetailedActivity's annotated view fields to views in its layout and clears them
 * again. The constructor looks up each id in the source view, requires it to be present and casts
 * it to the field's type, so a missing or wrongly typed view fails at binding time rather than at
 * first use. unbind sets every field to null and forgets the target, so it can run only once.
 */
package com.main.world.equity.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MapleLeafDetailedActivity_ViewBinding implements Unbinder {
  private MapleLeafDetailedActivity target;

  @UiThread
  public MapleLeafDetailedActivity_ViewBinding(MapleLeafDetailedActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvSelectMonthBtn = Utils.findRequiredViewAsType(source, R.id.tv_select_month_btn, "field 'tvSelectMonthBtn'", TextView.class);
    target.tvIncomeNum = Utils.findRequiredViewAsType(source, R.id.tv_income_num, "field 'tvIncomeNum'", TextView.class);
    target.tvConsumeNum = Utils.findRequiredViewAsType(source, R.id.tv_consume_num, "field 'tvConsumeNum'", TextView.class);
    target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
    target.lvListView = Utils.findRequiredViewAsType(source, R.id.lv_list_view, "field 'lvListView'", ListViewExtensionFooter.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapleLeafDetailedActivity target = this.target;
    // The target is copied to a local first so its fields can still be cleared after the stored
    // reference is dropped; a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.tvSelectMonthBtn = null;
    target.tvIncomeNum = null;
    target.tvConsumeNum = null;
    target.scrollBackLayout = null;
    target.lvListView = null;
    target.mEmptyView = null;
  }
}
