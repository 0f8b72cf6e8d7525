/*
 * Assigns the resume-row holder's view fields from a row view, and clears them again on unbind.
 * The constructor looks each view up once per holder. unbind detaches the holder and sets every
 * field to null, so the views can no longer be reached through it.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ResumeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResumeListAdapter$ViewHolder holder;

  @UiThread
  public ResumeListAdapter$ViewHolder_ViewBinding(ResumeListAdapter$ViewHolder holder, View view) {
    this.holder = holder;
    // Each lookup throws if the id is missing from the row layout or the view has a different
    // class, so a layout change fails when the holder is built rather than at first use.
    holder.ivResumeType = Utils.findRequiredViewAsType(view, R.id.iv_resume_type, "field 'ivResumeType'", ImageView.class);
    holder.tvResumeName = Utils.findRequiredViewAsType(view, R.id.tv_resume_name, "field 'tvResumeName'", TextView.class);
    holder.tvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    holder.ivSetting = Utils.findRequiredViewAsType(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    holder.ivSelect = Utils.findRequiredViewAsType(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ResumeListAdapter$ViewHolder holder = this.holder;
    // A second unbind finds holder already null and throws; setting this.holder to null before
    // clearing the fields is what makes that check work.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivResumeType = null;
    holder.tvResumeName = null;
    holder.tvDate = null;
    holder.ivSetting = null;
    holder.ivSelect = null;
  }
}
