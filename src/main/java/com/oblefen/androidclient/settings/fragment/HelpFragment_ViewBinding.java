/*
 * Binds the single required WebView of HelpFragment and clears it on unbind. A second unbind
 * throws.
 */
package com.oblefen.androidclient.settings.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HelpFragment_ViewBinding<T extends HelpFragment> implements Unbinder {
  protected T target;

  public HelpFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.wbMain = Utils.findRequiredViewAsType(source, R.id.wb_main, "field 'wbMain'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wbMain = null;

    this.target = null;
  }
}
