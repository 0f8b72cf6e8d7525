/*
 * Fills and clears the image and name fields of a person row holder. Each lookup fails with an
 * error naming the field when the id is missing or the view has another type.
 */
package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PhotoAutoPersonListAdapter$VH_ViewBinding implements Unbinder {
  private PhotoAutoPersonListAdapter$VH target;

  @UiThread
  public PhotoAutoPersonListAdapter$VH_ViewBinding(PhotoAutoPersonListAdapter$VH target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes any second call to unbind throw.
    PhotoAutoPersonListAdapter$VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mName = null;
  }
}
