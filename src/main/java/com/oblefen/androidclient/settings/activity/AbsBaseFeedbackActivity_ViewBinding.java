/*
 * Binding for AbsBaseFeedbackActivity that looks up its web view and its swipe layout in a view
 * tree and later clears them. Both lookups are optional, so a missing id leaves the field null
 * instead of throwing.
 */
package com.oblefen.androidclient.settings.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class AbsBaseFeedbackActivity_ViewBinding<T extends AbsBaseFeedbackActivity> implements Unbinder {
  protected T target;

  public AbsBaseFeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findOptionalViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
    target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
