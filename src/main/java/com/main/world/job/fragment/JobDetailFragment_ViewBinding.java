/*
 * Binds the ten view fields of JobDetailFragment to views found by id under a root view, and sets
 * them back to null in unbind. The constructor runs on the UI thread, and each lookup casts to the
 * field's type, failing at bind time if an id is missing from the layout or names a view of
 * another class. The fields must be in place before JobDetailFragment wires the WebView, refresh
 * layout and bottom bar in onCreate. unbind may run only once: it drops its own target reference
 * first, so a second call finds null and throws.
 */
package com.main.world.job.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.webview.CustomWebView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class JobDetailFragment_ViewBinding implements Unbinder {
  private JobDetailFragment target;

  @UiThread
  public JobDetailFragment_ViewBinding(JobDetailFragment target, View source) {
    this.target = target;

    // The web view and refresh layout are bound first; lookup order does not change the result,
    // since each id is found independently.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    target.linearDeliveryLayout = Utils.findRequiredViewAsType(source, R.id.linear_delivery_layout, "field 'linearDeliveryLayout'", LinearLayout.class);
    target.ivFavorResume = Utils.findRequiredViewAsType(source, R.id.iv_favor_resume, "field 'ivFavorResume'", ImageView.class);
    target.linearFavor = Utils.findRequiredViewAsType(source, R.id.linear_favor, "field 'linearFavor'", FrameLayout.class);
    target.layoutBottomMore2 = Utils.findRequiredViewAsType(source, R.id.layout_bottom_more2, "field 'layoutBottomMore2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobDetailFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mRefreshLayout = null;
    target.toolbarClose = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvDelivery = null;
    target.linearDeliveryLayout = null;
    target.ivFavorResume = null;
    target.linearFavor = null;
    target.layoutBottomMore2 = null;
  }
}
