package com.main.world.job.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * Connects CompanyListFragment's view fields to views in its inflated layout, and later clears
 * them. The constructor looks up nine views by resource id in the source view and assigns each to
 * the matching field of the target. unbind forgets the target and nulls those same nine fields.
 * Each binding can be unbound only once.
 */
public class CompanyListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled, cleared by unbind so that a repeated unbind can be detected.
   */
  private CompanyListFragment target;

  /**
   * Must run on the UI thread. Each lookup fails with an exception naming the quoted field if the
   * id is absent or the view is of another class.
   */
  @UiThread
  public CompanyListFragment_ViewBinding(CompanyListFragment target, View source) {
    this.target = target;

    // filterLayout is a plain View, so it is only looked up, with no cast.
    target.filterLayout = Utils.findRequiredView(source, R.id.filter_layout, "field 'filterLayout'");
    target.tvFilter1st = Utils.findRequiredViewAsType(source, R.id.tv_filter_1st, "field 'tvFilter1st'", TextView.class);
    target.tvFilter2nd = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'tvFilter2nd'", TextView.class);
    target.tvFilter3rd = Utils.findRequiredViewAsType(source, R.id.tv_filter_3rd, "field 'tvFilter3rd'", TextView.class);
    target.tvFilter4th = Utils.findRequiredViewAsType(source, R.id.tv_filter_4th, "field 'tvFilter4th'", TextView.class);
    target.rvCompanyList = Utils.findRequiredViewAsType(source, R.id.rv_company_list, "field 'rvCompanyList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.history_container, "field 'historyContainer'", FrameLayout.class);
    target.mScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'mScrollBackLayout'", AutoScrollBackLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyListFragment target = this.target;
    // Unbinding a second time throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment no longer holds the views; CompanyListFragment
    // checks tvFilter1st for null before using it.
    target.filterLayout = null;
    target.tvFilter1st = null;
    target.tvFilter2nd = null;
    target.tvFilter3rd = null;
    target.tvFilter4th = null;
    target.rvCompanyList = null;
    target.refreshLayout = null;
    target.historyContainer = null;
    target.mScrollBackLayout = null;
  }
}
