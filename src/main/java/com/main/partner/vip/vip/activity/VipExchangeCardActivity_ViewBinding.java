/*
 * Binds VipExchangeCardActivity's three agreement-section views from a root view and clears them
 * on unbind. findRequiredViewAsType throws if an id is missing or has the wrong type, so the
 * layout must contain all three views.
 */
package com.main.partner.vip.vip.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class VipExchangeCardActivity_ViewBinding implements Unbinder {
  private VipExchangeCardActivity target;

  @UiThread
  public VipExchangeCardActivity_ViewBinding(VipExchangeCardActivity target, View source) {
    this.target = target;

    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.ex_cap_agreement_tv, "field 'agreementTv'", TextView.class);
    target.mAgreementCkb = Utils.findRequiredViewAsType(source, R.id.ex_cap_checkbox, "field 'mAgreementCkb'", CheckBox.class);
    target.agreementLayout = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'agreementLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipExchangeCardActivity target = this.target;
    // unbind can run only once: target is cleared on the next line, so a second call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementTv = null;
    target.mAgreementCkb = null;
    target.agreementLayout = null;
  }
}
