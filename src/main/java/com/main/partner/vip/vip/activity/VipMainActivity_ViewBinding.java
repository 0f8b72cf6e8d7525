/*
 * Binds twenty view fields of VipMainActivity from a root view and attaches debounced click
 * handlers to five views. Those five handlers go to onClickLookVip, onClickPower (shared by three
 * views) and clickExit. The clicked views are also kept in this binder's own fields, which unbind
 * uses to detach the listeners. That includes the exit button, which has no activity field. unbind
 * then nulls every bound field and listener reference, and a second call throws.
 */
package com.main.partner.vip.vip.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;

public class VipMainActivity_ViewBinding implements Unbinder {
  private VipMainActivity target;

  /**
   * These five references exist only so unbind can remove the click listeners it set.
   */
  private View foreverLayoutView;

  private View myPowerView;

  private View knowPowerView;

  private View logoView;

  private View exitView;

  @UiThread
  public VipMainActivity_ViewBinding(final VipMainActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.mVipExpireTv = Utils.findRequiredViewAsType(source, R.id.ex_cap_vip_expire, "field 'mVipExpireTv'", TextView.class);
    target.mTvVipType = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'mTvVipType'", TextView.class);
    target.rlCardBg = Utils.findRequiredViewAsType(source, R.id.rl_card_bg, "field 'rlCardBg'", RelativeLayout.class);
    target.mVipCount = Utils.findRequiredViewAsType(source, R.id.tv_vip_count, "field 'mVipCount'", TextView.class);
    // Found as a plain View first because the same object also gets a listener; castView then
    // checks its type for the field. A missing view throws, with a message naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.ll_forever_layout, "field 'llForeverLayout' and method 'onClickLookVip'");
    target.llForeverLayout = Utils.castView(view, R.id.ll_forever_layout, "field 'llForeverLayout'", LinearLayout.class);
    foreverLayoutView = view;
    // The debouncing listener lets a rapid double tap trigger the handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLookVip();
      }
    });
    target.mBtnVip = Utils.findRequiredViewAsType(source, R.id.btn_open_vip, "field 'mBtnVip'", RoundedButton.class);
    target.paymentContinue = Utils.findRequiredViewAsType(source, R.id.payment_continue, "field 'paymentContinue'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.rlSettingView = Utils.findRequiredViewAsType(source, R.id.recycler_setting, "field 'rlSettingView'", RecyclerView.class);
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.riv_face, "field 'mUserIcon'", CircleImageView.class);
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTextView'", TextView.class);
    target.mUserIdTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mUserIdTextView'", TextView.class);
    // my_power, rb_konw_power and iv_logo all lead to the same onClickPower call.
    view = Utils.findRequiredView(source, R.id.my_power, "field 'mMyPower' and method 'onClickPower'");
    target.mMyPower = Utils.castView(view, R.id.my_power, "field 'mMyPower'", TextView.class);
    myPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPower();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_konw_power, "field 'rbKonwPower' and method 'onClickPower'");
    target.rbKonwPower = Utils.castView(view, R.id.rb_konw_power, "field 'rbKonwPower'", TextView.class);
    knowPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPower();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onClickPower'");
    target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPower();
      }
    });
    target.fileBar = Utils.findRequiredViewAsType(source, R.id.file_bar, "field 'fileBar'", ProgressBar.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    // The exit button is bound only for its click; the activity has no field for it, so exitView
    // is the sole reference.
    view = Utils.findRequiredView(source, R.id.exit_btn, "method 'clickExit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipMainActivity target = this.target;
    // Guards against a second unbind, since target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field nulls run first; these view references stay valid because they are held by the
    // binder itself.
    target.mVipExpireTv = null;
    target.mTvVipType = null;
    target.rlCardBg = null;
    target.mVipCount = null;
    target.llForeverLayout = null;
    target.mBtnVip = null;
    target.paymentContinue = null;
    target.mRecyclerView = null;
    target.rlSettingView = null;
    target.mUserIcon = null;
    target.mUserNameTextView = null;
    target.mUserIdTextView = null;
    target.mMyPower = null;
    target.rbKonwPower = null;
    target.tvTitle = null;
    target.ivLogo = null;
    target.fileBar = null;
    target.tvSpace = null;
    target.ivAd = null;
    target.nsvContent = null;

    // Uses the binder's own references, so the exit button's listener is removed too even though
    // the activity never held that view.
    foreverLayoutView.setOnClickListener(null);
    foreverLayoutView = null;
    myPowerView.setOnClickListener(null);
    myPowerView = null;
    knowPowerView.setOnClickListener(null);
    knowPowerView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
