/*
 * Binds the loading bar field of the base fragment and clears it on unbind; a second unbind
 * throws.
 */
package com.oblefen.androidclient.circle.base;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BaseCircleFragment_ViewBinding<T extends BaseCircleFragment> implements Unbinder {
  protected T target;

  public BaseCircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookup: a layout without loading_bar leaves mLoading null instead of failing.
    target.mLoading = Utils.findOptionalViewAsType(source, R.id.loading_bar, "field 'mLoading'", ProgressBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoading = null;

    this.target = null;
  }
}
