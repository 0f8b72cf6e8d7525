/*
 * Fills and clears the deleteRule field of a RenameRuleDeleteItemView from its inflated view tree.
 */
package com.main.disk.file.file.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class RenameRuleDeleteItemView_ViewBinding implements Unbinder {
  private RenameRuleDeleteItemView target;

  @UiThread
  public RenameRuleDeleteItemView_ViewBinding(RenameRuleDeleteItemView target, View source) {
    this.target = target;

    // Throws if the layout has no deleteRule id or it is not a TextView.
    target.deleteRule = Utils.findRequiredViewAsType(source, R.id.deleteRule, "field 'deleteRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameRuleDeleteItemView target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteRule = null;
  }
}
