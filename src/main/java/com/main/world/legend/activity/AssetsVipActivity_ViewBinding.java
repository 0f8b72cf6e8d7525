/*
 * Binds the views of an AssetsVipActivity layout to the activity's fields and wires the clickable
 * rows to its handler methods. The constructor looks up each count TextView and each row
 * LinearLayout in the given source view. It keeps a private reference to every row and attaches a
 * debouncing click listener that calls the matching activity method. A later unbind call clears
 * the activity's fields, detaches those listeners and drops this object's references to the rows.
 */
package com.main.world.legend.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AssetsVipActivity_ViewBinding implements Unbinder {
    private AssetsVipActivity target;
    /**
     * Each of these row references keeps the layout that received a listener, so unbind can still
     * detach it after the activity's own field has been set to null.
     */
    private View foreverLayoutView;
    private View ticketLayoutView;
    private View spaceLayoutView;
    private View coinLayoutView;
    private View couponLayoutView;
    private View invitationLayoutView;
    private View circleLayoutView;

    /**
     * Every lookup is required: if an id is missing from the source view or has the wrong type,
     * the library fails with an exception whose message quotes the field or method description
     * passed here.
     */
    @UiThread
    public AssetsVipActivity_ViewBinding(final AssetsVipActivity target, View source) {
        this.target = target;

        // A single local is reused for each clickable row, in the same order each time: find the
        // view, cast it into the activity field, remember it in the row field, then attach the
        // listener.
        View view;
        target.foreverNum = Utils.findRequiredViewAsType(source, R.id.forever_num, "field 'foreverNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.forever_layout, "field 'foreverLayout' and method 'onClickLookVip'");
        target.foreverLayout = Utils.castView(view, R.id.forever_layout, "field 'foreverLayout'", LinearLayout.class);
        foreverLayoutView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has gone
        // through one more loop pass, so a fast double tap calls onClickLookVip only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLookVip();
            }
        });
        target.ticketNum = Utils.findRequiredViewAsType(source, R.id.ticket_num, "field 'ticketNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ticket_layout, "field 'ticketLayout' and method 'onClickVip'");
        target.ticketLayout = Utils.castView(view, R.id.ticket_layout, "field 'ticketLayout'", LinearLayout.class);
        ticketLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVip();
            }
        });
        target.spaceNum = Utils.findRequiredViewAsType(source, R.id.space_num, "field 'spaceNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.space_layout, "field 'spaceLayout' and method 'onClickSpace'");
        target.spaceLayout = Utils.castView(view, R.id.space_layout, "field 'spaceLayout'", LinearLayout.class);
        spaceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSpace();
            }
        });
        target.coinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.coin_layout, "field 'coinLayout' and method 'onClickCoin'");
        target.coinLayout = Utils.castView(view, R.id.coin_layout, "field 'coinLayout'", LinearLayout.class);
        coinLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCoin();
            }
        });
        // Unlike the other rows, the coupon row is bound before its count view, and its activity
        // field is spelled coupinLayout while its id is coupon_layout.
        view = Utils.findRequiredView(source, R.id.coupon_layout, "field 'coupinLayout' and method 'onClickCoupon'");
        target.coupinLayout = Utils.castView(view, R.id.coupon_layout, "field 'coupinLayout'", LinearLayout.class);
        couponLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCoupon();
            }
        });
        target.couponNum = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'couponNum'", TextView.class);
        target.invitationNum = Utils.findRequiredViewAsType(source, R.id.invitation_num, "field 'invitationNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.invitation_layout, "field 'invitationLayout' and method 'onClickInvite'");
        target.invitationLayout = Utils.castView(view, R.id.invitation_layout, "field 'invitationLayout'", LinearLayout.class);
        invitationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickInvite();
            }
        });
        target.circleNum = Utils.findRequiredViewAsType(source, R.id.circle_num, "field 'circleNum'", TextView.class);
        // The handler is named onCLickCircle in the activity, and this call uses that spelling.
        view = Utils.findRequiredView(source, R.id.circle_layout, "field 'circleLayout' and method 'onCLickCircle'");
        target.circleLayout = Utils.castView(view, R.id.circle_layout, "field 'circleLayout'", LinearLayout.class);
        circleLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickCircle();
            }
        });
    }

    /**
     * The target is copied to a local and the field is cleared before any work, so a second call
     * finds null and throws instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        AssetsVipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.foreverNum = null;
        target.foreverLayout = null;
        target.ticketNum = null;
        target.ticketLayout = null;
        target.spaceNum = null;
        target.spaceLayout = null;
        target.coinNum = null;
        target.coinLayout = null;
        target.coupinLayout = null;
        target.couponNum = null;
        target.invitationNum = null;
        target.invitationLayout = null;
        target.circleNum = null;
        target.circleLayout = null;
        // The listeners are removed through the saved row references because the activity's layout
        // fields were already set to null in the lines above.
        foreverLayoutView.setOnClickListener(null);
        foreverLayoutView = null;
        ticketLayoutView.setOnClickListener(null);
        ticketLayoutView = null;
        spaceLayoutView.setOnClickListener(null);
        spaceLayoutView = null;
        coinLayoutView.setOnClickListener(null);
        coinLayoutView = null;
        couponLayoutView.setOnClickListener(null);
        couponLayoutView = null;
        invitationLayoutView.setOnClickListener(null);
        invitationLayoutView = null;
        circleLayoutView.setOnClickListener(null);
        circleLayoutView = null;
    }
}
