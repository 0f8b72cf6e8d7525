/*
 * Looks up the close icon, title, receive-code field and share button from a CheckShareLinkDialog
 * layout into that dialog's fields, and clears them on unbind. No click listeners are attached
 * here.
 */
package com.main.disk.file.file.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CheckShareLinkDialog_ViewBinding implements Unbinder {
  private CheckShareLinkDialog target;

  /**
   * Every lookup is required. A missing id or a view of another type throws instead of leaving a
   * field null.
   */
  @UiThread
  public CheckShareLinkDialog_ViewBinding(CheckShareLinkDialog target, View source) {
    this.target = target;

    target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etReceiveCode = Utils.findRequiredViewAsType(source, R.id.et_receive_code, "field 'etReceiveCode'", EditText.class);
    target.lookShareBtn = Utils.findRequiredViewAsType(source, R.id.look_share_btn, "field 'lookShareBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckShareLinkDialog target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of a target already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.tvTitle = null;
    target.etReceiveCode = null;
    target.lookShareBtn = null;
  }
}
