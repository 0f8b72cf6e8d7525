/*
 * Assigns the avatar, group-name, resume-name and time views of a resume row to the holder and
 * clears them on unbind. The constructor must run before bindItem, and unbind may run only once.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class CircleNewNoticeListAdapter$ResumeHolder_ViewBinding implements Unbinder {
  private CircleNewNoticeListAdapter$ResumeHolder holder;

  @UiThread
  public CircleNewNoticeListAdapter$ResumeHolder_ViewBinding(
      CircleNewNoticeListAdapter$ResumeHolder holder, View source) {
    this.holder = holder;

    // Each lookup is required and type-checked, so a resume layout missing an id, or with another
    // view class under it, fails here.
    holder.user_face = Utils.findRequiredViewAsType(source, R.id.user_face, "field 'user_face'", RoundedImageView.class);
    holder.circle_name = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circle_name'", TextView.class);
    holder.resume_name = Utils.findRequiredViewAsType(source, R.id.resume_name, "field 'resume_name'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleNewNoticeListAdapter$ResumeHolder holder = this.holder;
    if (holder == null) {
      // A second unbind finds no holder and throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the null check above guards against repeat
    // calls.
    this.holder = null;

    holder.user_face = null;
    holder.circle_name = null;
    holder.resume_name = null;
    holder.time = null;
  }
}
