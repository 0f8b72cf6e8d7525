/*
 * Fills FileAgreementTipView's tvTip from its inflated layout and clears it on unbind.
 */
package com.main.disk.file.file.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

public class FileAgreementTipView_ViewBinding implements Unbinder {
  private FileAgreementTipView target;

  /**
   * Throws if tv_tip is missing or is not a ClickableTextView, so the tip layout must contain one.
   */
  @UiThread
  public FileAgreementTipView_ViewBinding(FileAgreementTipView target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", ClickableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileAgreementTipView target = this.target;
    // Marks the binding as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
  }
}
