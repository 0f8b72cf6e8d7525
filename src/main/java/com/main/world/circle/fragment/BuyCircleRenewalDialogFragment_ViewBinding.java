/*
 * Binds BuyCircleRenewalDialogFragment's views: the constructor finds each view in source, casts
 * it into the fragment's field and wires its click, and unbind reverses all of this. Five views
 * get DebouncingOnClickListener instances, which filter repeated clicks; four of them call onClick
 * with the clicked view, and btn_buy calls clickBuy. Each clickable view is also kept in this
 * object's own fields so that unbind can remove its listener, including the close button, which
 * has no field in the fragment.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;

public class BuyCircleRenewalDialogFragment_ViewBinding implements Unbinder {
  private BuyCircleRenewalDialogFragment target;

  private View rlBuyCircleCodeView;
  private View etCircleCodeView;
  private View rlBuyVipView;
  private View btnBuyView;
  private View closeDialogView;

  /**
   * Utils.findRequiredView throws if an id is absent from source, and castView throws on a class
   * mismatch; the quoted strings only feed those error messages.
   */
  @UiThread
  public BuyCircleRenewalDialogFragment_ViewBinding(final BuyCircleRenewalDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_buy_circle_code, "field 'rl_buy_circle_code' and method 'onClick'");
    target.rl_buy_circle_code = Utils.castView(view, R.id.rl_buy_circle_code, "field 'rl_buy_circle_code'", LinearLayout.class);
    rlBuyCircleCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_circle_code, "field 'et_circle_code' and method 'onClick'");
    target.et_circle_code = Utils.castView(view, R.id.et_circle_code, "field 'et_circle_code'", EditText.class);
    etCircleCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_buy_vip, "field 'rl_buy_vip' and method 'onClick'");
    target.rl_buy_vip = Utils.castView(view, R.id.rl_buy_vip, "field 'rl_buy_vip'", RelativeLayout.class);
    rlBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_circle_avatar = Utils.findRequiredViewAsType(source, R.id.iv_circle_avatar, "field 'iv_circle_avatar'", CircleImageView.class);
    target.tv_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tv_circle_name'", TextView.class);
    target.tv_circle_id = Utils.findRequiredViewAsType(source, R.id.tv_circle_id, "field 'tv_circle_id'", TextView.class);
    target.tv_circle_expire = Utils.findRequiredViewAsType(source, R.id.tv_circle_expire, "field 'tv_circle_expire'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'clickBuy'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBuy();
      }
    });
    target.tv_buy_circle_renewal_money_hint = Utils.findRequiredViewAsType(source, R.id.tv_buy_circle_renewal_money_hint, "field 'tv_buy_circle_renewal_money_hint'", TextView.class);
    // The close button has no fragment field, so only its listener is bound. closeDialogView holds
    // the view so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClick'");
    closeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling target first makes a second call throw IllegalStateException. Then the fragment's view
   * fields are cleared, and each stored clickable view loses its listener and its reference here,
   * so neither object keeps the other's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    BuyCircleRenewalDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_buy_circle_code = null;
    target.et_circle_code = null;
    target.rl_buy_vip = null;
    target.iv_circle_avatar = null;
    target.tv_circle_name = null;
    target.tv_circle_id = null;
    target.tv_circle_expire = null;
    target.btnBuy = null;
    target.tv_buy_circle_renewal_money_hint = null;

    rlBuyCircleCodeView.setOnClickListener(null);
    rlBuyCircleCodeView = null;
    etCircleCodeView.setOnClickListener(null);
    etCircleCodeView = null;
    rlBuyVipView.setOnClickListener(null);
    rlBuyVipView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
  }
}
