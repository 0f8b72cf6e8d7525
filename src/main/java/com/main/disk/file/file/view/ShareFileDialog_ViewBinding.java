/*
 * Fills the six view fields of a ShareFileDialog from its inflated content, and nulls them again
 * on unbind. The fields must be filled before the dialog wires its listeners.
 */
package com.main.disk.file.file.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

public class ShareFileDialog_ViewBinding implements Unbinder {
  private ShareFileDialog target;

  @UiThread
  public ShareFileDialog_ViewBinding(ShareFileDialog target, View source) {
    // Each lookup below throws if its id is missing or the view has another type, so the layout
    // must hold all six ids.
    this.target = target;

    target.tvSupportTips = Utils.findRequiredViewAsType(source, R.id.tv_support_tips, "field 'tvSupportTips'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", AppCompatCheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", ClickableTextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", RoundedButton.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", RoundedButton.class);
    target.tvQuota = Utils.findRequiredViewAsType(source, R.id.tv_quota, "field 'tvQuota'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFileDialog target = this.target;
    // A second call to unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from keeping its views alive after unbinding.
    target.tvSupportTips = null;
    target.cbAgree = null;
    target.tvProtocol = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvQuota = null;
  }
}
