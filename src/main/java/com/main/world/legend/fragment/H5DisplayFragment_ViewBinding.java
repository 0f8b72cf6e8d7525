/*
 * Fills the web fragment's view field from a root view and clears it again on unbind.
 */
package com.main.world.legend.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.webview.CustomWebView;
import com.oblefen.androidclient.R;

public class H5DisplayFragment_ViewBinding implements Unbinder {
  private H5DisplayFragment target;

  @UiThread
  public H5DisplayFragment_ViewBinding(H5DisplayFragment target, View source) {
    this.target = target;

    // Throws if the layout has no web_view of this type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5DisplayFragment target = this.target;
    // Unbinding twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
