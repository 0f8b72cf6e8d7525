/*
 * Binds the views of a plan-selection dialog layout to fields of its fragment and routes their
 * clicks to the fragment's handlers. The constructor looks up each required id under the given
 * root view, casts it where a concrete type is needed, and stores it on the target. It also
 * attaches a debouncing click listener to each clickable view. Four plan rows share one
 * month-click handler that receives the clicked view, while help, open, close and more each call a
 * no-argument handler. unbind must be called at most once after construction; it clears the
 * fields, detaches every listener and drops the target.
 */
package com.melverel.vip.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

/**
 * T lets the binding serve the fragment type or a subclass of it; the target fields written here
 * must not be private, since this separate class assigns them directly.
 */
public class ExpandServiceDialogFragment_ViewBinding<T extends ExpandServiceDialogFragment> implements Unbinder {
    protected T target;

    /**
     * These keep a handle on each view that got a click listener, only so unbind can detach it;
     * open, close and more have no field on the target, so these are their only references.
     */
    private View monthContinueView;
    private View continueHelpView;
    private View month12View;
    private View month6View;
    private View month1View;
    private View vipOpenView;
    private View closeView;
    private View moreView;

    /**
     * A lookup throws when an id is absent from source or its view is not of the requested class;
     * the quoted description names the field or method, so the message points at the binding that
     * failed.
     */
    public ExpandServiceDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.month_continue, "field 'mMonthContinue' and method 'onMonthClick'");
        target.mMonthContinue = Utils.castView(view, R.id.month_continue, "field 'mMonthContinue'", RelativeLayout.class);
        monthContinueView = view;
        // All four plan rows share onMonthClick, so passing the clicked view through is what lets
        // the handler tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMonthClick(p0);
            }
        });
        target.mVipNameContinue = Utils.findRequiredViewAsType(source, R.id.vip_name_continue,
                "field 'mVipNameContinue'", TextView.class);
        target.mContinuePriceLayout = Utils.findRequiredViewAsType(source, R.id.ll_price_continue, "field 'mContinuePriceLayout'",
                LinearLayout.class);
        target.mVipPriceContinue = Utils.findRequiredViewAsType(source, R.id.vip_price_continue,
                "field 'mVipPriceContinue'", TextView.class);
        target.mFakePriceContinue = Utils.findRequiredViewAsType(source, R.id.fake_price_continue,
                "field 'mFakePriceContinue'", TextView.class);
        target.mVipInfoContinue = Utils.findRequiredViewAsType(source, R.id.vip_info_continue, "field 'mVipInfoContinue'",
                TextView.class);
        // This is stored as a plain View with no type check, so the layout may use any view class
        // for this id.
        target.mVipInfoContinueLayout = Utils.findRequiredView(source, R.id.ll_renew_tip_layout, "field 'mVipInfoContinueLayout'");
        view = Utils.findRequiredView(source, R.id.continue_help, "field 'helpImage' and method 'onContinueHelpClick'");
        // This is likewise stored without a cast, and the same view also gets the help click
        // listener below.
        target.helpImage = view;
        continueHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the plan rows, this handler receives no view because only one view is
                // bound to it.
                target.onContinueHelpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.month_12, "field 'month_12' and method 'onMonthClick'");
        target.month_12 = Utils.castView(view, R.id.month_12, "field 'month_12'", RelativeLayout.class);
        month12View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMonthClick(p0);
            }
        });
        target.vip_name_12 = Utils.findRequiredViewAsType(source, R.id.vip_name_12, "field 'vip_name_12'",
                TextView.class);
        target.vip_price_12 = Utils.findRequiredViewAsType(source, R.id.vip_price_12, "field 'vip_price_12'",
                TextView.class);
        target.vip_info_12 = Utils.findRequiredViewAsType(source, R.id.vip_info_12, "field 'vip_info_12'",
                TextView.class);
        target.fake_price_12 = Utils.findRequiredViewAsType(source, R.id.fake_price_12, "field 'fake_price_12'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.month_6, "field 'month_6' and method 'onMonthClick'");
        target.month_6 = Utils.castView(view, R.id.month_6, "field 'month_6'", RelativeLayout.class);
        month6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMonthClick(p0);
            }
        });
        target.vip_name_6 = Utils.findRequiredViewAsType(source, R.id.vip_name_6, "field 'vip_name_6'",
                TextView.class);
        target.vip_price_6 = Utils.findRequiredViewAsType(source, R.id.vip_price_6, "field 'vip_price_6'",
                TextView.class);
        target.vip_info_6 = Utils.findRequiredViewAsType(source, R.id.vip_info_6, "field 'vip_info_6'",
                TextView.class);
        target.fake_price_6 = Utils.findRequiredViewAsType(source, R.id.fake_price_6, "field 'fake_price_6'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.month_1, "field 'month_1' and method 'onMonthClick'");
        target.month_1 = Utils.castView(view, R.id.month_1, "field 'month_1'", RelativeLayout.class);
        month1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMonthClick(p0);
            }
        });
        target.vip_name_1 = Utils.findRequiredViewAsType(source, R.id.vip_name_1, "field 'vip_name_1'",
                TextView.class);
        target.vip_price_1 = Utils.findRequiredViewAsType(source, R.id.vip_price_1, "field 'vip_price_1'",
                TextView.class);
        target.vip_info_1 = Utils.findRequiredViewAsType(source, R.id.vip_info_1, "field 'vip_info_1'",
                TextView.class);
        target.fake_price_1 = Utils.findRequiredViewAsType(source, R.id.fake_price_1, "field 'fake_price_1'",
                TextView.class);
        // The price containers for the three fixed plans are bound after their rows; the order of
        // these lookups has no effect, since each one only reads source.
        target.ll_price_1 = Utils.findRequiredViewAsType(source, R.id.ll_price_1, "field 'll_price_1'",
                LinearLayout.class);
        target.ll_price_6 = Utils.findRequiredViewAsType(source, R.id.ll_price_6, "field 'll_price_6'",
                LinearLayout.class);
        target.ll_price_12 = Utils.findRequiredViewAsType(source, R.id.ll_price_12, "field 'll_price_12'",
                LinearLayout.class);
        // This view is bound for its click only: no target field is written, and the description
        // mentions just the method.
        view = Utils.findRequiredView(source, R.id.vip_open, "method 'onVipOpenClick'");
        vipOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVipOpenClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "method 'onMoreClick'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and checking it for null makes a second unbind throw
        // IllegalStateException instead of calling setOnClickListener on view fields that are
        // already null.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields keeps the fragment from holding on to views of a layout that is being
        // discarded.
        target.mMonthContinue = null;
        target.mVipNameContinue = null;
        target.mContinuePriceLayout = null;
        target.mVipPriceContinue = null;
        target.mFakePriceContinue = null;
        target.mVipInfoContinue = null;
        target.mVipInfoContinueLayout = null;
        target.helpImage = null;
        target.month_12 = null;
        target.vip_name_12 = null;
        target.vip_price_12 = null;
        target.vip_info_12 = null;
        target.fake_price_12 = null;
        target.month_6 = null;
        target.vip_name_6 = null;
        target.vip_price_6 = null;
        target.vip_info_6 = null;
        target.fake_price_6 = null;
        target.month_1 = null;
        target.vip_name_1 = null;
        target.vip_price_1 = null;
        target.vip_info_1 = null;
        target.fake_price_1 = null;
        target.ll_price_1 = null;
        target.ll_price_6 = null;
        target.ll_price_12 = null;

        // Each listener is an anonymous class that holds target, so leaving it attached would let
        // the views keep the fragment reachable and let a late click reach a fragment whose fields
        // are null.
        monthContinueView.setOnClickListener(null);
        monthContinueView = null;
        continueHelpView.setOnClickListener(null);
        continueHelpView = null;
        month12View.setOnClickListener(null);
        month12View = null;
        month6View.setOnClickListener(null);
        month6View = null;
        month1View.setOnClickListener(null);
        month1View = null;
        vipOpenView.setOnClickListener(null);
        vipOpenView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        moreView.setOnClickListener(null);
        moreView = null;

        // Clearing the target last is what marks this binding as spent for the null check at the
        // top of unbind.
        this.target = null;
    }
}
