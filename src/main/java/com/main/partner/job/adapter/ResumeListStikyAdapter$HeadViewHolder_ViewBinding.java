/*
 * Binds the two header views of ResumeListStikyAdapter.HeadViewHolder from a given root view by
 * resource id, and nulls them again on unbind.
 */
package com.main.partner.job.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ResumeListStikyAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private ResumeListStikyAdapter.HeadViewHolder target;

  public ResumeListStikyAdapter$HeadViewHolder_ViewBinding(
      ResumeListStikyAdapter.HeadViewHolder target, View source) {
    this.target = target;

    target.header_layout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'header_layout'", LinearLayout.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
  }

  @Override
  public void unbind() {
    ResumeListStikyAdapter.HeadViewHolder target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_layout = null;
    target.tvHead = null;
  }
}
