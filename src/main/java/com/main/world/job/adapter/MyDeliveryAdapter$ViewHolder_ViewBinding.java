/*
 * Looks up the company logo, company name, job name, time and the clickable cl_layout of a
 * delivery row, and stores them in MyDeliveryAdapter.ViewHolder. unbind clears all five, so the
 * holder stops referring to the row's views.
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

public class MyDeliveryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyDeliveryAdapter.ViewHolder target;

  @UiThread
  public MyDeliveryAdapter$ViewHolder_ViewBinding(MyDeliveryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in the row layout with the given type. Otherwise the
    // constructor fails, naming the quoted field.
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tvJobName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeliveryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes any repeated unbind call hit the exception above.
    this.target = null;

    target.ivCompany = null;
    target.tvCompanyName = null;
    target.tvJobName = null;
    target.tvTime = null;
    target.clLayout = null;
  }
}
