/*
 * Connects a Secret ViewHolderDefault to its background and mask image views by id and clears them
 * on unbind, which throws if it is called a second time.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleSecretAdapter$ViewHolderDefault_ViewBinding implements Unbinder {
  private CircleSecretAdapter$ViewHolderDefault target;

  @UiThread
  public CircleSecretAdapter$ViewHolderDefault_ViewBinding(CircleSecretAdapter$ViewHolderDefault target,
      View source) {
    this.target = target;

    // Throws if either id is missing or is not an ImageView, so a wrong layout fails at binding
    // time.
    target.background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'background'", ImageView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.iv_background_mask, "field 'mask'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleSecretAdapter$ViewHolderDefault target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields releases the row's image views from the holder.
    target.background = null;
    target.mask = null;
  }
}
