/*
 * Binds the six child views of the access code dialog layout into the dialog's fields and nulls
 * them on unbind. ButterKnife.bind in the dialog uses this class to fill those fields from the
 * inflated view.
 */
package com.main.disk.file.file.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class ChangeAccessCodeDialog_ViewBinding implements Unbinder {
  private ChangeAccessCodeDialog target;

  /**
   * etPassword must be a FileShareCodeEnterView and both buttons must be RoundedButton. A missing
   * id or a view of another type makes the lookup throw, which fails the dialog's construction.
   */
  @UiThread
  public ChangeAccessCodeDialog_ViewBinding(ChangeAccessCodeDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCurrentCode = Utils.findRequiredViewAsType(source, R.id.tv_current_code, "field 'tvCurrentCode'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", FileShareCodeEnterView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", RoundedButton.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", RoundedButton.class);
    target.tvAccessCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_access_code_tips, "field 'tvAccessCodeTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAccessCodeDialog target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so its setters and handlers that touch them
    // must not run afterwards.
    target.tvTitle = null;
    target.tvCurrentCode = null;
    target.etPassword = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvAccessCodeTips = null;
  }
}
