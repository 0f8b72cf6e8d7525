/*
 * Connects CreateCirclePayActivity to its layout: the constructor looks up each view in source,
 * stores it in the activity's fields, and attaches debounced click listeners that forward to the
 * activity's handler methods. The clickable views are also kept here so unbind can detach their
 * listeners. unbind then nulls every field it filled, and a second call throws.
 */
package com.oblefen.androidclient.circle.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RoundedButton;

public class CreateCirclePayActivity_ViewBinding<T extends CreateCirclePayActivity> implements Unbinder {
  protected T target;

  /**
   * Views kept only so unbind can remove their click listeners; no other code here reads them.
   */
  private View useLayoutView;

  private View inputLayoutView;

  private View paymentLayoutView;

  private View payButtonView;

  private View circleLocationView;

  /**
   * Each findRequired call throws if the id is missing from source or has the wrong type, and the
   * description string names the field or method in that error.
   */
  public CreateCirclePayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.useCode = Utils.findRequiredViewAsType(source, R.id.tv_use_code, "field 'useCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.use_layout, "field 'useCodeLayout' and method 'onUseCheck'");
    target.useCodeLayout = Utils.castView(view, R.id.use_layout, "field 'useCodeLayout'", LinearLayout.class);
    useLayoutView = view;
    // DebouncingOnClickListener forwards a click to the activity only through doClick, and it
    // drops clicks that follow too closely on one already accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.input_layout, "field 'inputLayout' and method 'onInputCheck'");
    target.inputLayout = Utils.castView(view, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    inputLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputCheck();
      }
    });
    target.useCheck = Utils.findRequiredViewAsType(source, R.id.use_check, "field 'useCheck'", CheckBox.class);
    target.inputCheck = Utils.findRequiredViewAsType(source, R.id.input_check, "field 'inputCheck'", CheckBox.class);
    target.cashCheck = Utils.findRequiredViewAsType(source, R.id.cash_check, "field 'cashCheck'", CheckBox.class);
    target.payment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'payment'", TextView.class);
    target.textRegistered = Utils.findRequiredViewAsType(source, R.id.textRegistered, "field 'textRegistered'", TextView.class);
    target.textTipPayment = Utils.findRequiredViewAsType(source, R.id.textTipPayment, "field 'textTipPayment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payment_layout, "field 'paymentForCash' and method 'setPaymentForCash'");
    target.paymentForCash = Utils.castView(view, R.id.payment_layout, "field 'paymentForCash'", LinearLayout.class);
    paymentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPaymentForCash();
      }
    });
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.mCircleTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_circle_type, "field 'mCircleTypeTv'", TextView.class);
    target.selector = Utils.findRequiredViewAsType(source, R.id.create_circle_param_selector, "field 'selector'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_payment, "field 'rbPayment' and method 'onPayClick'");
    target.rbPayment = Utils.castView(view, R.id.rb_payment, "field 'rbPayment'", RoundedButton.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    // circleLocation gets a click handler but no field on the activity, so only this binding holds
    // a reference to it.
    view = Utils.findRequiredView(source, R.id.circleLocation, "method 'selectLocation'");
    circleLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLocation();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice fails here instead of hitting
    // the null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.useCode = null;
    target.useCodeLayout = null;
    target.inputLayout = null;
    target.useCheck = null;
    target.inputCheck = null;
    target.cashCheck = null;
    target.payment = null;
    target.textRegistered = null;
    target.textTipPayment = null;
    target.paymentForCash = null;
    target.tv_area = null;
    target.mCircleTypeTv = null;
    target.selector = null;
    target.rbPayment = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity through the anonymous handlers.
    useLayoutView.setOnClickListener(null);
    useLayoutView = null;
    inputLayoutView.setOnClickListener(null);
    inputLayoutView = null;
    paymentLayoutView.setOnClickListener(null);
    paymentLayoutView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    circleLocationView.setOnClickListener(null);
    circleLocationView = null;

    this.target = null;
  }
}
