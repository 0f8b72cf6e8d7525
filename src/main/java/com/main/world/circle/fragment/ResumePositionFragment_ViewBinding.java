/*
 * Binds ResumePositionFragment's position list and scroll-back layout to its fields.
 * findRequiredViewAsType throws an exception naming the field if either id is missing or has the
 * wrong type. unbind sets both fields to null and throws if it is called a second time.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class ResumePositionFragment_ViewBinding implements Unbinder {
  private ResumePositionFragment target;

  @UiThread
  public ResumePositionFragment_ViewBinding(ResumePositionFragment target, View source) {
    this.target = target;

    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mPosListView = Utils.findRequiredViewAsType(source, R.id.position_list, "field 'mPosListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumePositionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoScrollBackLayout = null;
    target.mPosListView = null;
  }
}
