/*
 * Binds the web view and progress bar of a CloudResumeH5Fragment from its layout and fails if
 * either id is missing. unbind sets both fields back to null.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.CustomWebView;

public class CloudResumeH5Fragment_ViewBinding<T extends CloudResumeH5Fragment> implements Unbinder {
  protected T target;

  public CloudResumeH5Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.cloudWebView = Utils.findRequiredViewAsType(source, R.id.webview_cloud_resume, "field 'cloudWebView'", CustomWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cloudWebView = null;
    target.progressBar = null;

    this.target = null;
  }
}
