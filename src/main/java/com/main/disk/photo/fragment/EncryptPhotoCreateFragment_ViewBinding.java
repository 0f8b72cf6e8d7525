/*
 * Connects the fragment's editName field to the view with id edit_name, failing if that view is
 * missing or is not an EditText. unbind clears the field again.
 */
package com.main.disk.photo.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class EncryptPhotoCreateFragment_ViewBinding implements Unbinder {
  private EncryptPhotoCreateFragment target;

  @UiThread
  public EncryptPhotoCreateFragment_ViewBinding(EncryptPhotoCreateFragment target, View source) {
    this.target = target;

    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncryptPhotoCreateFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
  }
}
