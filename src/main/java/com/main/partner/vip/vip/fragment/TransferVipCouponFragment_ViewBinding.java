/*
 * Binds the views of TransferVipCouponFragment's layout to its fields and wires its two event
 * handlers, in the form ButterKnife uses for its bindings. The constructor looks up each view and
 * fails if one is missing. It hooks text changes on the coupon number field to onTextChanged, and
 * clicks on the transfer button to onActionClick. unbind reverses all of this and may be called
 * only once.
 */
package com.main.partner.vip.vip.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TransferVipCouponFragment_ViewBinding implements Unbinder
{
    private TransferVipCouponFragment target;
    /**
     * Kept so that unbind can detach the watcher and the click listener from the same views.
     */
    private View couponNumberView;
    private TextWatcher couponNumberTextWatcher;
    private View transferButtonView;

    @UiThread
    public TransferVipCouponFragment_ViewBinding(final TransferVipCouponFragment target, View source)
    {
        this.target = target;
        View view;
        target.etInputAccount = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'etInputAccount'", EditText.class);
        // findRequiredView throws, using the given description, when the id is absent from the
        // layout, so a missing view fails at bind time.
        view = Utils.findRequiredView(source, R.id.et_coupon_number, "field 'etCouponNumber' and method 'onTextChanged'");
        target.etCouponNumber = Utils.castView(view, R.id.et_coupon_number, "field 'etCouponNumber'", EditText.class);
        couponNumberView = view;
        // Only onTextChanged is forwarded, with just the new text; the before and after callbacks
        // are empty.
        couponNumberTextWatcher = new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                target.onTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        };
        ((TextView) view).addTextChangedListener(couponNumberTextWatcher);
        view = Utils.findRequiredView(source, R.id.bt_action_vip_transfer, "field 'btActionVipTransfer' and method 'onActionClick'");
        target.btActionVipTransfer = Utils.castView(view, R.id.bt_action_vip_transfer, "field 'btActionVipTransfer'", Button.class);
        transferButtonView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap normally
        // calls onActionClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onActionClick();
            }
        });
        target.tvActionTransferTip = Utils.findRequiredViewAsType(source, R.id.tv_action_transfer_tip, "field 'tvActionTransferTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TransferVipCouponFragment target = this.target;
        // Because target is cleared first, a second unbind throws instead of touching the views
        // again.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the fragment from holding on to views after the binding is
        // released.
        target.etInputAccount = null;
        target.etCouponNumber = null;
        target.btActionVipTransfer = null;
        target.tvActionTransferTip = null;

        ((TextView) couponNumberView).removeTextChangedListener(couponNumberTextWatcher);
        couponNumberTextWatcher = null;
        couponNumberView = null;
        transferButtonView.setOnClickListener(null);
        transferButtonView = null;
    }
}
