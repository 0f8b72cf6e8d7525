/*
 * Attaches WorkCategoryFragment's list, selected-items recycler, selected panel and no-limit
 * checkbox to views from the inflated layout, and routes clicks on the no-limit row to the
 * fragment's OnClick. The row itself is not stored on the fragment; its view is kept here only so
 * unbind can remove the listener. unbind also clears target, so a second call throws.
 */
package com.oblefen.androidclient.circle.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class WorkCategoryFragment_ViewBinding<T extends WorkCategoryFragment> implements Unbinder {
  protected T target;

  private View noLimitView;

  public WorkCategoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    // Uses the platform list id, which is separate from the app's own list id used for the
    // ListView above.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_work_selected = Utils.findRequiredViewAsType(source, R.id.ll_work_selected, "field 'll_work_selected'", LinearLayout.class);
    target.cb_no_limit = Utils.findRequiredViewAsType(source, R.id.cb_no_limit, "field 'cb_no_limit'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_no_limit, "method 'OnClick'");
    noLimitView = view;
    // Debounced: a tap that arrives before the previous one is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.listView = null;
    target.mRecyclerView = null;
    target.ll_work_selected = null;
    target.cb_no_limit = null;

    noLimitView.setOnClickListener(null);
    noLimitView = null;


    this.target = null;
  }
}
