/*
 * Looks up the nine views of a job search row (title, pay, city, experience, education, company
 * logo, name and nature, plus the clickable cl_layout) and stores them in
 * JobListAdapter.ViewHolder. unbind clears them in the same order. The binding holds the holder
 * only until unbind, and after that any further unbind call throws.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class JobListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JobListAdapter.ViewHolder target;

  @UiThread
  public JobListAdapter$ViewHolder_ViewBinding(JobListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the inflated row with the given view type. A missing
    // view makes the constructor fail, with the quoted field name in the error.
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvJobMoney = Utils.findRequiredViewAsType(source, R.id.tv_job_money, "field 'tvJobMoney'", TextView.class);
    target.tvJobCity = Utils.findRequiredViewAsType(source, R.id.tv_job_city, "field 'tvJobCity'", TextView.class);
    target.tvJobExperience = Utils.findRequiredViewAsType(source, R.id.tv_job_experience, "field 'tvJobExperience'", TextView.class);
    target.tvJobEducation = Utils.findRequiredViewAsType(source, R.id.tv_job_education, "field 'tvJobEducation'", TextView.class);
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyNature = Utils.findRequiredViewAsType(source, R.id.tv_company_nature, "field 'tvCompanyNature'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a later unbind hits the null check above instead of touching
    // the cleared holder.
    this.target = null;

    target.tvJob = null;
    target.tvJobMoney = null;
    target.tvJobCity = null;
    target.tvJobExperience = null;
    target.tvJobEducation = null;
    target.ivCompany = null;
    target.tvCompanyName = null;
    target.tvCompanyNature = null;
    target.constraintLayout = null;
  }
}
