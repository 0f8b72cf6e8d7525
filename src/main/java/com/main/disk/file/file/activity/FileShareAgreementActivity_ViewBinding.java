/*
 * Butter Knife binding that copies the OK and Cancel text views and the CustomWebView from the
 * inflated layout into FileShareAgreementActivity's fields, and clears them on unbind.
 */
package com.main.disk.file.file.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.webview.CustomWebView;
import com.oblefen.androidclient.R;

public class FileShareAgreementActivity_ViewBinding implements Unbinder {
  private FileShareAgreementActivity target;

  @UiThread
  public FileShareAgreementActivity_ViewBinding(FileShareAgreementActivity target, View source) {
    this.target = target;

    // Throws if tv_ok, tv_cancel or custom_webview is missing from the layout or has another view
    // type.
    target.tvOK = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOK'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.customWebView = Utils.findRequiredViewAsType(source, R.id.custom_webview, "field 'customWebView'", CustomWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileShareAgreementActivity target = this.target;
    // A repeated unbind throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOK = null;
    target.tvCancel = null;
    target.customWebView = null;
  }
}
