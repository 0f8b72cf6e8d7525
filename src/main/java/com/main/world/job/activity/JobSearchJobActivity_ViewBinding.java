/*
 * Connects the layout's views to the bound fields of JobSearchJobActivity. The constructor looks
 * up each of the eight ids in the source view and assigns it to the matching field, and unbind
 * clears those same fields along with its own reference to the activity.
 */
package com.main.world.job.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.YYWSearchView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class JobSearchJobActivity_ViewBinding implements Unbinder {
  private JobSearchJobActivity target;

  @UiThread
  public JobSearchJobActivity_ViewBinding(JobSearchJobActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has another type, and
    // the quoted field name goes into that error.
    target.absFindJobSearchView = Utils.findRequiredViewAsType(source, R.id.absFindJobSearch_view, "field 'absFindJobSearchView'", YYWSearchView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_filter_1st, "field 'tvLocation'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'tvExperience'", TextView.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_filter_3rd, "field 'tvEducation'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_filter_4th, "field 'tvSalary'", TextView.class);
    target.rvJobList = Utils.findRequiredViewAsType(source, R.id.rv_job_list, "field 'rvJobList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobSearchJobActivity target = this.target;
    // A second unbind fails instead of passing silently; clearing target first makes each binding
    // instance single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity, so any later access from the
    // activity finds null.
    target.absFindJobSearchView = null;
    target.toolbar = null;
    target.tvLocation = null;
    target.tvExperience = null;
    target.tvEducation = null;
    target.tvSalary = null;
    target.rvJobList = null;
    target.refreshLayout = null;
  }
}
