/*
 * Binds VideoTransInfoFragment to its inflated layout for ButterKnife: the constructor looks up
 * fourteen required views by id into the fragment's fields and attaches debounced click listeners
 * that call six of its handlers. Three views, the VIP push, paid push and queue back buttons,
 * serve both as field and as click source, while pay_now, ll_trans_back and pay_cancel are only
 * clickable. unbind reverses this, clearing the fields and the listeners, and may run only once.
 */
package com.oblefen.androidclient.mediaplayer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class VideoTransInfoFragment_ViewBinding<T extends VideoTransInfoFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind clears it.
     */
    protected T target;

    /**
     * References to the clicked views are kept only so unbind can remove their listeners.
     */
    private View viewPushVip;
    private View viewPushPay;
    private View viewQueueBack;
    private View viewPayNow;
    private View viewTransBack;
    private View viewPayCancel;

    public VideoTransInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted description names the field or method a missing view was meant for and
        // appears in the error raised when the id is absent from the layout.
        target.transFailLayout = Utils.findRequiredView(source, R.id.video_trans_fail_layout, "field 'transFailLayout'");
        target.transCodingLayout = Utils.findRequiredView(source, R.id.video_trans_coding_layout, "field 'transCodingLayout'");
        target.transQueueLayout = Utils.findRequiredView(source, R.id.video_trans_queue_layout, "field 'transQueueLayout'");
        target.transQueueInfoTv = Utils.findRequiredViewAsType(source, R.id.video_trans_queue_info, "field 'transQueueInfoTv'", TextView.class);
        target.transQueueTimeTv = Utils.findRequiredViewAsType(source, R.id.video_trans_queue_time, "field 'transQueueTimeTv'", TextView.class);
        target.pushPayBtn = Utils.findRequiredViewAsType(source, R.id.video_trans_push_pay, "field 'pushPayBtn'", TextView.class);
        target.transCodingTimeTv = Utils.findRequiredViewAsType(source, R.id.video_trans_coding_time, "field 'transCodingTimeTv'", TextView.class);
        target.payDialogLayout = Utils.findRequiredView(source, R.id.pay_dialog_layout, "field 'payDialogLayout'");
        target.payTipTv = Utils.findRequiredViewAsType(source, R.id.pay_tip_text, "field 'payTipTv'", TextView.class);
        target.ivQueue = Utils.findRequiredViewAsType(source, R.id.iv_queue_anima, "field 'ivQueue'", ImageView.class);
        target.ivTrans = Utils.findRequiredViewAsType(source, R.id.iv_trans_anima, "field 'ivTrans'", ImageView.class);
        // One lookup serves both the field and the click handler, so the description names both.
        View llPushVip = Utils.findRequiredView(source, R.id.ll_trans_push_vip, "field 'llPushVipBtn' and method 'onVideoPushVip'");
        target.llPushVipBtn = llPushVip;
        viewPushVip = llPushVip;
        // DebouncingOnClickListener ignores clicks that follow too closely on the previous one, so
        // a quick double tap starts at most one push.
        llPushVip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onVideoPushVip();
            }
        });
        View llPushPay = Utils.findRequiredView(source, R.id.ll_trans_push_pay, "field 'llPushPayBtn' and method 'onVideoPushPay'");
        target.llPushPayBtn = llPushPay;
        viewPushPay = llPushPay;
        llPushPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onVideoPushPay();
            }
        });
        View qllQueueBackBtn = Utils.findRequiredView(source, R.id.ll_queue_back, "field 'llQueueBackBtn' and method 'queueBack'");
        target.llQueueBackBtn = qllQueueBackBtn;
        viewQueueBack = qllQueueBackBtn;
        qllQueueBackBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.queueBack();
            }
        });
        // pay_now, ll_trans_back and pay_cancel have no fields; only their views are kept for
        // unbind.
        View payNow = Utils.findRequiredView(source, R.id.pay_now, "method 'onPayNow'");
        viewPayNow = payNow;
        payNow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPayNow();
            }
        });
        View llTransBack = Utils.findRequiredView(source, R.id.ll_trans_back, "method 'back'");
        viewTransBack = llTransBack;
        llTransBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });

        View payCancel = Utils.findRequiredView(source, R.id.pay_cancel, "method 'onPayCancel'");
        viewPayCancel = payCancel;
        payCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPayCancel();
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind fails here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.transFailLayout = null;
        target.transCodingLayout = null;
        target.transQueueLayout = null;
        target.transQueueInfoTv = null;
        target.transQueueTimeTv = null;
        target.pushPayBtn = null;
        target.transCodingTimeTv = null;
        target.payDialogLayout = null;
        target.payTipTv = null;
        target.ivQueue = null;
        target.ivTrans = null;
        target.llPushVipBtn = null;
        target.llPushPayBtn = null;
        target.llQueueBackBtn = null;
        // Listeners are removed as well, since each holds the final target and would otherwise
        // keep the fragment reachable from its views.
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

        this.target = null;
    }
}
