/*
 * Binds the fragment's web view and progress bar by id from the inflated layout, failing if either
 * is missing or of the wrong type, and clears both fields on unbind.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.H5EditorView;
import com.oblefen.androidclient.R;

public class H5PostBaseFragment_ViewBinding implements Unbinder {
  private H5PostBaseFragment target;

  @UiThread
  public H5PostBaseFragment_ViewBinding(H5PostBaseFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", H5EditorView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5PostBaseFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
