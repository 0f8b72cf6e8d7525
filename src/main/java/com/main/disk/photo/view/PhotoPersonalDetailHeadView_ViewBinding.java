/*
 * Assigns the four fields of PhotoPersonalDetailHeadView by looking up their ids in the source
 * view, and sets them back to null in unbind. findRequiredViewAsType throws when a view is missing
 * or has the wrong type, naming the field in the message. unbind works once; a second call finds
 * target null and throws IllegalStateException.
 */
package com.main.disk.photo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PhotoPersonalDetailHeadView_ViewBinding implements Unbinder {
  private PhotoPersonalDetailHeadView target;

  @UiThread
  public PhotoPersonalDetailHeadView_ViewBinding(PhotoPersonalDetailHeadView target, View source) {
    this.target = target;

    // source is the view holding the inflated layout, so each of these ids must exist there as the
    // stated type.
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.ivFace, "field 'ivFace'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPersonalDetailHeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail fast.
    this.target = null;

    target.ivFace = null;
    target.tvName = null;
    target.tvTag = null;
    target.tvDetail = null;
  }
}
