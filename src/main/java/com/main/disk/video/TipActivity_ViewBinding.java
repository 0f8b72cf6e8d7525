/*
 * ButterKnife binding that looks up the required btn_tip view in the source view and stores it on
 * TipActivity, then clears that field on unbind. Because the target is nulled on the first unbind,
 * a second unbind throws IllegalStateException.
 */
package com.main.disk.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TipActivity_ViewBinding implements Unbinder {
  private TipActivity target;

  @UiThread
  public TipActivity_ViewBinding(TipActivity target, View source) {
    this.target = target;

    target.btnTip = Utils.findRequiredView(source, R.id.btn_tip, "field 'btnTip'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTip = null;
  }
}
