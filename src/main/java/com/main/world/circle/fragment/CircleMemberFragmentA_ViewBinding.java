/*
 * Binds the fragment's member list: the constructor finds the ListView with id
 * circle_content_listview in the given root view and stores it in memberListView, and unbind sets
 * that field back to null.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleMemberFragmentA_ViewBinding implements Unbinder {
  private CircleMemberFragmentA target;

  @UiThread
  public CircleMemberFragmentA_ViewBinding(CircleMemberFragmentA target, View source) {
    this.target = target;

    target.memberListView = Utils.findRequiredViewAsType(source, R.id.circle_content_listview, "field 'memberListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMemberFragmentA target = this.target;
    // A second unbind call fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberListView = null;
  }
}
