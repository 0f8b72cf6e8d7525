/*
 * Looks up the row's image and name views by id and stores them into the holder's fields. unbind
 * later clears them, following ButterKnife's Unbinder contract.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class OtherPhotoListAdapter$VH_ViewBinding implements Unbinder {
  private OtherPhotoListAdapter$VH target;

  @UiThread
  public OtherPhotoListAdapter$VH_ViewBinding(OtherPhotoListAdapter$VH target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent from the row or
    // holds a view of another type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPhotoListAdapter$VH target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mName = null;
  }
}
