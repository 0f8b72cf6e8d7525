/*
 * Connects a CircleManagerSettingFragment's views and callbacks to a given root view, and undoes
 * that wiring on unbind. The constructor looks up the refresh layout, the list and the add button
 * by id and stores them in the target's fields. It then sends list item clicks, long clicks and
 * debounced button clicks to the target's handlers. The list and button views are also kept here
 * so that unbind can detach those listeners after it clears the target's fields.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleManagerSettingFragment_ViewBinding<T extends CircleManagerSettingFragment> implements Unbinder {
  protected T target;

  private View viewListManager;

  private View viewAdd;

  public CircleManagerSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefresh'", SwipeRefreshLayout.class);
    // One lookup serves the field and both list handlers; the description string only appears in
    // the error raised when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.list_manager, "field 'mListView', method 'onItemClick', and method 'onLongItemClick'");
    target.mListView = Utils.castView(view, R.id.list_manager, "field 'mListView'", ListView.class);
    viewListManager = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The returned value tells the list whether the long press was consumed.
        return target.onLongItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mAddManagerBtn' and method 'onClick'");
    target.mAddManagerBtn = Utils.castView(view, R.id.btn_add, "field 'mAddManagerBtn'", Button.class);
    viewAdd = view;
    // The debouncing listener collapses rapid repeated taps, so onClick is not run twice for what
    // is one press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind call fails here instead of touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullToRefresh = null;
    target.mListView = null;
    target.mAddManagerBtn = null;

    ((AdapterView<?>) viewListManager).setOnItemClickListener(null);
    ((AdapterView<?>) viewListManager).setOnItemLongClickListener(null);
    viewListManager = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;

    this.target = null;
  }
}
