/*
 * Connects the activity's mWebView field to the web_view view in the given root and clears it on
 * unbind; findRequiredViewAsType fails if that view is missing or has another type.
 */
package com.main.world.job.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.webview.CustomWebView;
import com.oblefen.androidclient.R;

public class PreviewResumePdfActivity_ViewBinding implements Unbinder {
  private PreviewResumePdfActivity target;

  @UiThread
  public PreviewResumePdfActivity_ViewBinding(PreviewResumePdfActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewResumePdfActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
