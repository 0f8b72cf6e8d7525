/*
 * Binds the V3 detail screen's view fields to views in an inflated layout and clears them again.
 * The constructor looks up four views by id in the source view, checks each against its declared
 * class, and stores it on the target. unbind nulls the same four fields and then drops the target.
 * Build the binding after the layout exists, and call unbind only once.
 */
package com.oblefen.androidclient.yywHome.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.yywHome.view.CustomReplyViewV2;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class YYWHomeDetailActivityV3_ViewBinding<T extends YYWHomeDetailActivityV3> implements Unbinder {
  protected T target;

  public YYWHomeDetailActivityV3_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // class, so a layout change fails here rather than later.
    target.customWebView = Utils.findRequiredViewAsType(source, R.id.custom_webview, "field 'customWebView'", CustomWebView.class);
    target.bottomReplyBar = Utils.findRequiredViewAsType(source, R.id.crv_bottom_reply, "field 'bottomReplyBar'", CustomReplyViewV2.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customWebView = null;
    target.bottomReplyBar = null;
    target.mProgressBar = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
