/*
 * Binds the eight views declared by RecordHomeAdapter.BaseRecordViewHolder, looking each one up by
 * id in the row view, and sets them back to null on unbind.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class RecordHomeAdapter$BaseRecordViewHolder_ViewBinding implements Unbinder {
  private RecordHomeAdapter.BaseRecordViewHolder target;

  @UiThread
  public RecordHomeAdapter$BaseRecordViewHolder_ViewBinding(
      RecordHomeAdapter.BaseRecordViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or its view has a different class; ivIcon must be a
    // RoundedImageView and clIcon a ConstraintLayout, so the record row layout has to define all
    // eight ids with those types.
    target.ivHide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'ivHide'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.clIcon = Utils.findRequiredViewAsType(source, R.id.cl_icon, "field 'clIcon'", ConstraintLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordHomeAdapter.BaseRecordViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.ivHide = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.ivIcon = null;
    target.ivPlay = null;
    target.clIcon = null;
    target.tvTime = null;
    target.tvCategory = null;
  }
}
