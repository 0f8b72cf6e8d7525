/*
 * Binds the four views of an EncryptPhotoListAdapter.VH row by resource id and clears them again,
 * in the ButterKnife Unbinder form. The constructor looks each view up through
 * Utils.findRequiredViewAsType, which checks that the view exists and has the expected type.
 * unbind nulls the target's fields and works only once.
 */
package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class EncryptPhotoListAdapter$VH_ViewBinding implements Unbinder {
  private EncryptPhotoListAdapter.VH target;

  @UiThread
  public EncryptPhotoListAdapter$VH_ViewBinding(EncryptPhotoListAdapter.VH target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.file_check = Utils.findRequiredViewAsType(source, R.id.file_check, "field 'file_check'", CheckBox.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncryptPhotoListAdapter.VH target = this.target;
    // target is nulled on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mName = null;
    target.file_check = null;
    target.number = null;
  }
}
