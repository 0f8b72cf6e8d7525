/*
 * Fills AgreementActivity's three bound view fields from the given source view and clears them on
 * unbind. Each lookup fails if the ID is missing, and the quoted field name appears in the error
 * message.
 */
package com.main.partner.settings.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.ex_cap_agr_content, "field 'mWebView'", WebView.class);
    target.bottom_layout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.agree_btn = Utils.findRequiredViewAsType(source, R.id.agree_btn, "field 'agree_btn'", Button.class);
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.bottom_layout = null;
    target.agree_btn = null;
  }
}
