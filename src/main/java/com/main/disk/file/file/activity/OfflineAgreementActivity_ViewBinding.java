/*
 * Binds the three views of OfflineAgreementActivity from a root view and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which fails at bind time if a view is
 * missing or has the wrong type, so onCreate can use the fields without null checks. unbind may
 * run only once: it clears the target reference first, so a second call throws
 * IllegalStateException.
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

public class OfflineAgreementActivity_ViewBinding implements Unbinder {
  private OfflineAgreementActivity target;

  @UiThread
  public OfflineAgreementActivity_ViewBinding(OfflineAgreementActivity target, View source) {
    this.target = target;

    target.tvOK = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOK'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.customWebView = Utils.findRequiredViewAsType(source, R.id.custom_webview, "field 'customWebView'", CustomWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOK = null;
    target.tvCancel = null;
    target.customWebView = null;
  }
}
