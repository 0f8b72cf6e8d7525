/*
 * Stores the recycler_view found in the given root view into HomeUserInfoFragment's recyclerView
 * field, and Butter Knife throws if that view is absent or not a RecyclerView. Unbind clears the
 * field. Calling unbind a second time throws, since target is already null.
 */
package com.main.world.legend.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeUserInfoFragment_ViewBinding implements Unbinder {
  private HomeUserInfoFragment target;

  @UiThread
  public HomeUserInfoFragment_ViewBinding(HomeUserInfoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeUserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
