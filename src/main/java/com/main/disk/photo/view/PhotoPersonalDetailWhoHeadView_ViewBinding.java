/*
 * Binds the face image and add-name text fields of a PhotoPersonalDetailWhoHeadView by looking up
 * views by id in a source view. It releases those fields again on unbind.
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

public class PhotoPersonalDetailWhoHeadView_ViewBinding implements Unbinder {
  private PhotoPersonalDetailWhoHeadView target;

  @UiThread
  public PhotoPersonalDetailWhoHeadView_ViewBinding(PhotoPersonalDetailWhoHeadView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.ivFace, "field 'ivFace'", ImageView.class);
    target.tvAddName = Utils.findRequiredViewAsType(source, R.id.tvAddName, "field 'tvAddName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPersonalDetailWhoHeadView target = this.target;
    // unbind may run only once, because the first call clears target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFace = null;
    target.tvAddName = null;
  }
}
