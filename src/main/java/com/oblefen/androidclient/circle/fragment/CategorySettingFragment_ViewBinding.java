/*
 * Looks up the empty view, the drag list, the area switch and a divider by id in the inflated
 * layout and assigns them to the fragment's fields. unbind sets all four back to null, and it may
 * run only once after the constructor.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.oblefen.androidclient.view.widget.DragSortListView;

public class CategorySettingFragment_ViewBinding<T extends CategorySettingFragment> implements Unbinder {
  protected T target;

  public CategorySettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mEmptyView = Utils.findRequiredView(source, R.id.tv_empty_view, "field 'mEmptyView'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.simpleDragListview, "field 'mListView'", DragSortListView.class);
    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.switch_channel, "field 'mSwitchView'", CustomSwitchSettingView.class);
    target.line_view1 = Utils.findRequiredView(source, R.id.line_view1, "field 'line_view1'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyView = null;
    target.mListView = null;
    target.mSwitchView = null;
    target.line_view1 = null;

    this.target = null;
  }
}
