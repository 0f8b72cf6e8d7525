/*
 * Butter Knife binding for AbsBaseH5Fragment: web_view and pull_to_refresh_view are looked up as
 * optional and become null when the layout lacks them, while progress is required and its lookup
 * throws if missing.
 */
package com.main.partner.settings.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.webview.CustomWebView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class AbsBaseH5Fragment_ViewBinding implements Unbinder {
  private AbsBaseH5Fragment target;

  @UiThread
  public AbsBaseH5Fragment_ViewBinding(AbsBaseH5Fragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findOptionalViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
    target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsBaseH5Fragment target = this.target;
    // A second unbind throws because target was cleared by the first; afterwards the three view
    // fields are null, which the fragment's null checks tolerate.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mSwipeRefreshLayout = null;
    target.progressBar = null;
  }
}
