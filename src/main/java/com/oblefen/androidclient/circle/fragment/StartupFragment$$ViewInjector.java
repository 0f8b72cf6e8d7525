/*
 * Binds and releases the fragment's web view: inject lets the base-class injector bind the
 * inherited views first, then looks up the required view by id and stores it in mWebView; reset
 * clears the inherited views, then nulls that field.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife.Finder;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.base.BaseCircleFragment$$ViewInjector;

public class StartupFragment$$ViewInjector {
  public static void inject(Finder finder, final com.oblefen.androidclient.circle.fragment.StartupFragment target, Object source) {
    BaseCircleFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // The description string names the field for the error findRequiredView reports when the
    // layout lacks this id.
    view = finder.findRequiredView(source, R.id.webview_startup, "field 'mWebView'");
    target.mWebView = (WebView) view;
    
  }

  public static void reset(com.oblefen.androidclient.circle.fragment.StartupFragment target) {
    BaseCircleFragment$$ViewInjector.reset(target);
    target.mWebView = null;
    
  }
}
