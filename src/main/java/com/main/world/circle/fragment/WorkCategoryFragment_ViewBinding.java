/*
 * Butter Knife binding for WorkCategoryFragment. The constructor finds the four required views by
 * id, assigns them to the fragment's fields and wires a debounced click on the no-limit row to
 * OnClick. unbind reverses this by clearing the fields and the listener, and it may run only once.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class WorkCategoryFragment_ViewBinding implements Unbinder {
  private WorkCategoryFragment target;

  private View noLimitView;

  @UiThread
  public WorkCategoryFragment_ViewBinding(final WorkCategoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has the wrong type; the string names
    // the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_work_selected = Utils.findRequiredViewAsType(source, R.id.ll_work_selected, "field 'll_work_selected'", LinearLayout.class);
    target.cb_no_limit = Utils.findRequiredViewAsType(source, R.id.cb_no_limit, "field 'cb_no_limit'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_no_limit, "method 'OnClick'");
    noLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkCategoryFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mRecyclerView = null;
    target.ll_work_selected = null;
    target.cb_no_limit = null;

    // Removing the listener drops its reference to the fragment.
    noLimitView.setOnClickListener(null);
    noLimitView = null;
  }
}
