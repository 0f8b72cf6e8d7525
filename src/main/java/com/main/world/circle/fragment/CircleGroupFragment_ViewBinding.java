/*
 * Binds CircleGroupFragment's groupsListView to circle_content_listview in the given root view and
 * clears it again on unbind. findRequiredViewAsType fails if that view is absent or has another
 * class. A second unbind throws IllegalStateException because target is already null.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleGroupFragment_ViewBinding implements Unbinder {
  private CircleGroupFragment target;

  @UiThread
  public CircleGroupFragment_ViewBinding(CircleGroupFragment target, View source) {
    this.target = target;

    target.groupsListView = Utils.findRequiredViewAsType(source, R.id.circle_content_listview, "field 'groupsListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupsListView = null;
  }
}
