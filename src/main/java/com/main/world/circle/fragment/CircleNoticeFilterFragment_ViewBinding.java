/*
 * Looks up the fragment's grid by id in the inflated view and assigns it to mGridView, then clears
 * that field again on unbind.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleNoticeFilterFragment_ViewBinding implements Unbinder {
  private CircleNoticeFilterFragment target;

  @UiThread
  public CircleNoticeFilterFragment_ViewBinding(CircleNoticeFilterFragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_drawer_top, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleNoticeFilterFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
