/*
 * Binds CategorySettingFragment's empty view, drag-sort list, switch and divider view from the
 * inflated layout, and fails at bind time when any required id is missing. unbind clears those
 * fields and may be called only once; a second call throws because the target reference is nulled
 * first.
 */
package com.main.world.circle.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.dragsortlist.DragSortListView;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.oblefen.androidclient.R;

public class CategorySettingFragment_ViewBinding implements Unbinder {
  private CategorySettingFragment target;

  @UiThread
  public CategorySettingFragment_ViewBinding(CategorySettingFragment target, View source) {
    this.target = target;

    target.mEmptyView = Utils.findRequiredView(source, R.id.tv_empty_view, "field 'mEmptyView'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.simpleDragListview, "field 'mListView'", DragSortListView.class);
    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.switch_channel, "field 'mSwitchView'", CustomSwitchSettingView.class);
    target.line_view1 = Utils.findRequiredView(source, R.id.line_view1, "field 'line_view1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mListView = null;
    target.mSwitchView = null;
    target.line_view1 = null;
  }
}
