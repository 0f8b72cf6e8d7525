/*
 * Binds the views of a VideoTransInfoFragment layout into that fragment's fields and wires six
 * click targets to its handler methods; unbind undoes both. The constructor needs source to be the
 * inflated root that holds every listed id. unbind must be called at most once, after which the
 * fragment's bound fields are null. Each clickable view is also kept in a field here so unbind can
 * detach its listener, including the three views with no matching fragment field.
 */
package com.main.disk.video.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class VideoTransInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private VideoTransInfoFragment target;

  private View viewPushVip;

  private View viewPushPay;

  private View viewQueueBack;

  private View viewPayNow;

  private View viewTransBack;

  private View viewPayCancel;

  @UiThread
  public VideoTransInfoFragment_ViewBinding(final VideoTransInfoFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which is stored in the target where it has a field and
    // always kept in this binding for unbind.
    View view;
    target.transFailLayout = Utils.findRequiredView(source, R.id.video_trans_fail_layout, "field 'transFailLayout'");
    target.transCodingLayout = Utils.findRequiredView(source, R.id.video_trans_coding_layout, "field 'transCodingLayout'");
    target.transQueueLayout = Utils.findRequiredView(source, R.id.video_trans_queue_layout, "field 'transQueueLayout'");
    target.transQueueInfoTv = Utils.findRequiredViewAsType(source, R.id.video_trans_queue_info, "field 'transQueueInfoTv'", TextView.class);
    target.transQueueTimeTv = Utils.findRequiredViewAsType(source, R.id.video_trans_queue_time, "field 'transQueueTimeTv'", TextView.class);
    target.pushPayBtn = Utils.findRequiredViewAsType(source, R.id.video_trans_push_pay, "field 'pushPayBtn'", TextView.class);
    target.transCodingTimeTv = Utils.findRequiredViewAsType(source, R.id.video_trans_coding_time, "field 'transCodingTimeTv'", TextView.class);
    target.tvVipUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_vip_upgrade, "field 'tvVipUpgrade'", TextView.class);
    target.payDialogLayout = Utils.findRequiredView(source, R.id.pay_dialog_layout, "field 'payDialogLayout'");
    target.payTipTv = Utils.findRequiredViewAsType(source, R.id.pay_tip_text, "field 'payTipTv'", TextView.class);
    target.ivQueue = Utils.findRequiredViewAsType(source, R.id.iv_queue_anima, "field 'ivQueue'", ImageView.class);
    target.ivTrans = Utils.findRequiredViewAsType(source, R.id.iv_trans_anima, "field 'ivTrans'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_trans_push_vip, "field 'llPushVipBtn' and method 'onVideoPushVip'");
    target.llPushVipBtn = view;
    viewPushVip = view;
    // DebouncingOnClickListener shares one gate with every other debouncing listener, so
    // near-simultaneous taps on any of these buttons run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoPushVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trans_push_pay, "field 'llPushPayBtn' and method 'onVideoPushPay'");
    target.llPushPayBtn = view;
    viewPushPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoPushPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_queue_back, "field 'llQueueBackBtn' and method 'queueBack'");
    target.llQueueBackBtn = view;
    viewQueueBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.queueBack();
      }
    });
    // pay_now only gets a click handler and no fragment field; the same holds for ll_trans_back
    // and pay_cancel below.
    view = Utils.findRequiredView(source, R.id.pay_now, "method 'onPayNow'");
    viewPayNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trans_back, "method 'back'");
    viewTransBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_cancel, "method 'onPayCancel'");
    viewPayCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field first, so a second call finds null and throws
    // instead of touching views again.
    VideoTransInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views, so code there must not use
    // them after unbind.
    target.transFailLayout = null;
    target.transCodingLayout = null;
    target.transQueueLayout = null;
    target.transQueueInfoTv = null;
    target.transQueueTimeTv = null;
    target.pushPayBtn = null;
    target.transCodingTimeTv = null;
    target.tvVipUpgrade = null;
    target.payDialogLayout = null;
    target.payTipTv = null;
    target.ivQueue = null;
    target.ivTrans = null;
    target.llPushVipBtn = null;
    target.llPushPayBtn = null;
    target.llQueueBackBtn = null;

    // Listeners are removed through the views held here, not through the target, so this also
    // covers views that have no fragment field.
    viewPushVip.setOnClickListener(null);
    viewPushVip = null;
    viewPushPay.setOnClickListener(null);
    viewPushPay = null;
    viewQueueBack.setOnClickListener(null);
    viewQueueBack = null;
    viewPayNow.setOnClickListener(null);
    viewPayNow = null;
    viewTransBack.setOnClickListener(null);
    viewTransBack = null;
    viewPayCancel.setOnClickListener(null);
    viewPayCancel = null;
  }
}
