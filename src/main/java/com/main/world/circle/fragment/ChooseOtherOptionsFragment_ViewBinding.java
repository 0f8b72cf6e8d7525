/*
 * Binds ChooseOtherOptionsFragment's mList to the list_common view and clears it again on unbind.
 */
package com.main.world.circle.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.oblefen.androidclient.R;

public class ChooseOtherOptionsFragment_ViewBinding implements Unbinder {
  private ChooseOtherOptionsFragment target;

  @UiThread
  public ChooseOtherOptionsFragment_ViewBinding(ChooseOtherOptionsFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or is not a ListViewExtensionFooter.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list_common, "field 'mList'", ListViewExtensionFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseOtherOptionsFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
