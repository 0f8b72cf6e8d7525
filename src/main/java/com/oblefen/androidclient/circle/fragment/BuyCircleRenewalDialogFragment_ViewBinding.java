/*
 * Connects BuyCircleRenewalDialogFragment to its layout. It looks up each view by id and stores it
 * in the fragment's fields. Clicks on the three tab views and the close icon go to onClick, and
 * clicks on the buy button go to clickBuy. It keeps its own references to the clickable views so
 * unbind can remove their listeners after clearing the fragment's fields. unbind may run only
 * once.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RoundedButton;

public class BuyCircleRenewalDialogFragment_ViewBinding<T extends BuyCircleRenewalDialogFragment> implements Unbinder {
  protected T target;

  /**
   * These fields exist so unbind can remove listeners; the close icon has no field in the
   * fragment, so closeDialogView is its only reference.
   */
  private View rlBuyCircleCodeView;

  private View etCircleCodeView;

  private View rlBuyVipView;

  private View btBuyView;

  private View closeDialogView;

  public BuyCircleRenewalDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View rl_buy_circle_code;
    // Lookup and cast are separate because the same view both fills a field and gets a listener; a
    // missing id or wrong type throws with this description in the message.
    rl_buy_circle_code = Utils.findRequiredView(source, R.id.rl_buy_circle_code, "field 'rl_buy_circle_code' and method 'onClick'");
    target.rl_buy_circle_code = Utils.castView(rl_buy_circle_code, R.id.rl_buy_circle_code, "field 'rl_buy_circle_code'", RelativeLayout.class);
    rlBuyCircleCodeView = rl_buy_circle_code;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a rapid double tap reaches the fragment once.
    rl_buy_circle_code.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View et_circle_code;
    et_circle_code = Utils.findRequiredView(source, R.id.et_circle_code, "field 'et_circle_code' and method 'onClick'");
    target.et_circle_code = Utils.castView(et_circle_code, R.id.et_circle_code, "field 'et_circle_code'", TextView.class);
    etCircleCodeView = et_circle_code;
    et_circle_code.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View rl_buy_vip;
    rl_buy_vip = Utils.findRequiredView(source, R.id.rl_buy_vip, "field 'rl_buy_vip' and method 'onClick'");
    target.rl_buy_vip = Utils.castView(rl_buy_vip, R.id.rl_buy_vip, "field 'rl_buy_vip'", RelativeLayout.class);
    rlBuyVipView = rl_buy_vip;
    rl_buy_vip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.iv_circle_avatar = Utils.findRequiredViewAsType(source, R.id.iv_circle_avatar, "field 'iv_circle_avatar'", ImageView.class);
    target.tv_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tv_circle_name'", TextView.class);
    target.tv_circle_id = Utils.findRequiredViewAsType(source, R.id.tv_circle_id, "field 'tv_circle_id'", TextView.class);
    target.tv_circle_expire = Utils.findRequiredViewAsType(source, R.id.tv_circle_expire, "field 'tv_circle_expire'", TextView.class);

    View bt_buy;
    // The buy button goes to clickBuy, not onClick, so onClick's switch never sees bt_buy.
    bt_buy = Utils.findRequiredView(source, R.id.bt_buy, "field 'bt_buy' and method 'clickBuy'");
    target.bt_buy = Utils.castView(bt_buy, R.id.bt_buy, "field 'bt_buy'", RoundedButton.class);
    btBuyView = bt_buy;
    bt_buy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBuy();
      }
    });

    target.tv_buy_circle_renewal_money_hint = Utils.findRequiredViewAsType(source, R.id.tv_buy_circle_renewal_money_hint, "field 'tv_buy_circle_renewal_money_hint'", TextView.class);

    View iv_close_dialog;
    // The close icon only gets a listener; onClick dismisses the dialog for this id.
    iv_close_dialog = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClick'");
    closeDialogView = iv_close_dialog;
    iv_close_dialog.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_buy_circle_code = null;
    target.et_circle_code = null;
    target.rl_buy_vip = null;
    target.iv_circle_avatar = null;
    target.tv_circle_name = null;
    target.tv_circle_id = null;
    target.tv_circle_expire = null;
    target.bt_buy = null;
    target.tv_buy_circle_renewal_money_hint = null;

    // Removing the listeners drops the views' hold on the fragment through the target captured by
    // each listener.
    rlBuyCircleCodeView.setOnClickListener(null);
    rlBuyCircleCodeView = null;
    etCircleCodeView.setOnClickListener(null);
    etCircleCodeView = null;
    rlBuyVipView.setOnClickListener(null);
    rlBuyVipView = null;
    btBuyView.setOnClickListener(null);
    btBuyView = null;
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;

    this.target = null;
  }
}
