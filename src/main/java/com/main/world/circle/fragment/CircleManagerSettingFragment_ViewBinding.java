/*
 * Finds the fragment's refresh layout, list and add button in the inflated layout and stores them
 * in the fragment's fields. It attaches listeners that forward row taps, long presses and button
 * clicks to the fragment's handler methods. The list and button are kept here so that unbind can
 * detach those listeners and null the fragment fields. unbind works once; a second call throws.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleManagerSettingFragment_ViewBinding implements Unbinder {
  private CircleManagerSettingFragment target;

  private View listManagerView;

  private View btnAddView;

  @UiThread
  public CircleManagerSettingFragment_ViewBinding(final CircleManagerSettingFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has the wrong type, and uses the quoted
    // description in the error message.
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.list_manager, "field 'mListView', method 'onItemClick', and method 'onLongItemClick'");
    target.mListView = Utils.castView(view, R.id.list_manager, "field 'mListView'", ListView.class);
    // Kept only so unbind can remove the listeners set on it.
    listManagerView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new CircleManagerListItemClick(this, target));
    ((AdapterView<?>) view).setOnItemLongClickListener(new CircleManagerListItemLongClick(this, target));
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mAddManagerBtn' and method 'onClick'");
    target.mAddManagerBtn = Utils.castView(view, R.id.btn_add, "field 'mAddManagerBtn'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new CircleManagerAddClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleManagerSettingFragment target = this.target;
    // target is the marker for whether unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the cleanup, so any later unbind call hits the check above.
    this.target = null;

    target.mPullToRefresh = null;
    target.mListView = null;
    target.mAddManagerBtn = null;

    ((AdapterView<?>) listManagerView).setOnItemClickListener(null);
    ((AdapterView<?>) listManagerView).setOnItemLongClickListener(null);
    listManagerView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
