/*
 * Binds the eight view fields of a resume row holder to views in the inflated row and releases
 * them again. The constructor must run against a row layout holding every listed id, since each
 * lookup is required and casts to the field's type. Unbind nulls the same fields and then the
 * target, so it can run only once.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.roundedimageview.RoundedImageView;

public class ResumeListStikyAdapter$ViewHolder_ViewBinding<T extends ResumeListStikyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ResumeListStikyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class; the quoted
    // text names the field in that message.
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.iv_circle_logo, "field 'imageLogo'", RoundedImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_resume_title, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.tv_resume_subtitle, "field 'subtitleTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.tv_resume_state, "field 'stateTv'", TextView.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.tv_resume_position, "field 'positionTv'", TextView.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_resume_datetime, "field 'datetimeTv'", TextView.class);
    target.starIV = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'starIV'", ImageView.class);
    target.dialogueIV = Utils.findRequiredViewAsType(source, R.id.iv_dialogue, "field 'dialogueIV'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbind sets the target to null when it finishes, so calling it twice lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageLogo = null;
    target.titleTv = null;
    target.subtitleTv = null;
    target.stateTv = null;
    target.positionTv = null;
    target.datetimeTv = null;
    target.starIV = null;
    target.dialogueIV = null;

    // Dropping the target reference releases the holder and arms the guard above.
    this.target = null;
  }
}
