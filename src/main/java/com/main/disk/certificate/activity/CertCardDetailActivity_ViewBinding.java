/*
 * Binds the two view fields of CertCardDetailActivity from a source view and clears them again on
 * unbind, using the same required-lookup pattern as the other binders.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.disk.certificate.view.CertTopCardItemView;
import com.oblefen.androidclient.R;

public class CertCardDetailActivity_ViewBinding implements Unbinder {
  private CertCardDetailActivity target;

  @UiThread
  public CertCardDetailActivity_ViewBinding(CertCardDetailActivity target, View source) {
    this.target = target;

    // rootView is the framework content container, android.R.id.content, rather than an id from
    // the app's own R class.
    target.rootView = Utils.findRequiredView(source, android.R.id.content, "field \'rootView\'");
    target.itemTopCard = Utils.findRequiredViewAsType(source, R.id.itemTopCard, "field \'itemTopCard\'", CertTopCardItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once; a second call finds target null and throws.
    CertCardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.itemTopCard = null;
  }
}
