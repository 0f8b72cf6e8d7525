/*
 * Binds a secret post row's background image and its mask overlay into the holder's fields. unbind
 * nulls both and the held target.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleSecretAdapter$ViewHolderDefault_ViewBinding<T extends CircleSecretAdapter.ViewHolderDefault> implements Unbinder {
  protected T target;

  public CircleSecretAdapter$ViewHolderDefault_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required, so a row layout lacking either ID throws here instead of leaving
    // a null field.
    target.background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'background'", ImageView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.iv_background_mask, "field 'mask'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.background = null;
    target.mask = null;

    this.target = null;
  }
}
