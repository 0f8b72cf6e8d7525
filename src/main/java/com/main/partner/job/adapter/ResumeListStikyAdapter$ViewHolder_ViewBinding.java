/*
 * Looks up the eight row views of ResumeListStikyAdapter.ViewHolder in the source view by resource
 * id and writes them into the holder's fields. unbind releases them in the same set and can run
 * only once per binding. The field names and ids here must match the @BindView annotations on the
 * holder, so adding or renaming a bound view means changing both places.
 */
package com.main.partner.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class ResumeListStikyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResumeListStikyAdapter.ViewHolder target;

  public ResumeListStikyAdapter$ViewHolder_ViewBinding(ResumeListStikyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing from the
    // inflated layout or has a different type, so item_resume_list must contain all eight ids.
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.iv_circle_logo, "field 'imageLogo'", RoundedImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_resume_title, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.tv_resume_subtitle, "field 'subtitleTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.tv_resume_state, "field 'stateTv'", TextView.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.tv_resume_position, "field 'positionTv'", TextView.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_resume_datetime, "field 'datetimeTv'", TextView.class);
    target.starIV = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'starIV'", ImageView.class);
    target.dialogueIV = Utils.findRequiredViewAsType(source, R.id.iv_dialogue, "field 'dialogueIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResumeListStikyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a later call hits the null check and
    // throws instead of touching the holder again.
    this.target = null;

    target.imageLogo = null;
    target.titleTv = null;
    target.subtitleTv = null;
    target.stateTv = null;
    target.positionTv = null;
    target.datetimeTv = null;
    target.starIV = null;
    target.dialogueIV = null;
  }
}
