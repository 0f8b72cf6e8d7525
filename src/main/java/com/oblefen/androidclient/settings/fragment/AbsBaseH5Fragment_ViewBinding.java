/*
 * Binds the shared views of AbsBaseH5Fragment from its inflated layout and clears them again on
 * unbind. The web view and the swipe-refresh container are optional, so a layout without them
 * leaves those fields null. The progress bar is required, so a layout without it fails when
 * binding.
 */
package com.oblefen.androidclient.settings.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class AbsBaseH5Fragment_ViewBinding<T extends AbsBaseH5Fragment> implements Unbinder {
  protected T target;

  public AbsBaseH5Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findOptionalViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
    target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mSwipeRefreshLayout = null;
    target.progressBar = null;

    this.target = null;
  }
}
