/*
 * Attaches a company row holder to its views. The constructor looks up the logo, name, nature, job
 * count, divider, clickable container and tag group by id in the row view, and writes each to the
 * holder field of the same role. unbind drops the holder reference first and then nulls every
 * field, so each binding can be unbound only once.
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

import com.main.common.component.search.view.RepeatableTagGroup;
import com.oblefen.androidclient.R;

public class CompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompanyAdapter.ViewHolder target;

  @UiThread
  public CompanyAdapter$ViewHolder_ViewBinding(CompanyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another class; the
    // quoted field name goes into that error text.
    target.ivCompanyFace = Utils.findRequiredViewAsType(source, R.id.iv_company_face, "field 'ivCompanyFace'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyNature = Utils.findRequiredViewAsType(source, R.id.tv_company_nature, "field 'tvCompanyNature'", TextView.class);
    target.tvJobCount = Utils.findRequiredViewAsType(source, R.id.tv_job_count, "field 'tvJobCount'", TextView.class);
    // The divider is bound as a plain View, so no type check is made for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'constraintLayout'", ConstraintLayout.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", RepeatableTagGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCompanyFace = null;
    target.tvCompanyName = null;
    target.tvCompanyNature = null;
    target.tvJobCount = null;
    target.line = null;
    target.constraintLayout = null;
    target.tagGroup = null;
  }
}
