/*
 * Fills the checkbox and the two buttons of the download confirm dialog from its inflated layout,
 * and nulls them on unbind.
 */
package com.main.disk.file.file.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class DownloadVideoConfirmDialog_ViewBinding implements Unbinder {
  private DownloadVideoConfirmDialog target;

  /**
   * Required lookups throw when an id is missing or the view type differs. The layout must
   * therefore provide an AppCompatCheckBox and two RoundedButtons.
   */
  @UiThread
  public DownloadVideoConfirmDialog_ViewBinding(DownloadVideoConfirmDialog target, View source) {
    this.target = target;

    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", AppCompatCheckBox.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", RoundedButton.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", RoundedButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadVideoConfirmDialog target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAgree = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
