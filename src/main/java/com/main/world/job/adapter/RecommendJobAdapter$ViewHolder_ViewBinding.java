/*
 * Looks up the nine views of one job row in the source view and stores them on the holder. On
 * unbind it nulls all of them, so the holder no longer refers to the row's views.
 */
package com.main.world.job.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class RecommendJobAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendJobAdapter.ViewHolder target;

  public RecommendJobAdapter$ViewHolder_ViewBinding(RecommendJobAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or, through the class argument, if the view is not of
    // that type. The quoted field name only appears in that error message.
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvJobMoney = Utils.findRequiredViewAsType(source, R.id.tv_job_money, "field 'tvJobMoney'", TextView.class);
    target.tvJobCity = Utils.findRequiredViewAsType(source, R.id.tv_job_city, "field 'tvJobCity'", TextView.class);
    target.tvJobExperience = Utils.findRequiredViewAsType(source, R.id.tv_job_experience, "field 'tvJobExperience'", TextView.class);
    target.tvJobEducation = Utils.findRequiredViewAsType(source, R.id.tv_job_education, "field 'tvJobEducation'", TextView.class);
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyNature = Utils.findRequiredViewAsType(source, R.id.tv_company_nature, "field 'tvCompanyNature'", TextView.class);
    // cl_layout is the row container; RecommendJobAdapter attaches the click listener here rather
    // than to itemView.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RecommendJobAdapter.ViewHolder target = this.target;
    // Clearing target first means any repeated unbind call reaches the throw above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
