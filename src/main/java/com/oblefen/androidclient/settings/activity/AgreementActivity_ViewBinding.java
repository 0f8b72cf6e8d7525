/*
 * Binding for AgreementActivity that fills its web view, its bottom layout and its agree button,
 * and clears them in unbind.
 */
package com.oblefen.androidclient.settings.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AgreementActivity_ViewBinding<T extends AgreementActivity> implements Unbinder {
  protected T target;

  public AgreementActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw, using the given description, if the id is missing or the view has
    // the wrong type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.ex_cap_agr_content, "field 'mWebView'", WebView.class);
    // bottom_layout is bound as a plain View, so no cast is checked.
    target.bottom_layout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.agree_btn = Utils.findRequiredViewAsType(source, R.id.agree_btn, "field 'agree_btn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.bottom_layout = null;
    target.agree_btn = null;

    this.target = null;
  }
}
