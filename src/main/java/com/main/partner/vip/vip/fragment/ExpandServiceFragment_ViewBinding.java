/*
 * Binds the fragment's annotated view fields and the look-button click to views in an inflated
 * layout, and clears them again on unbind. The constructor looks up every required id and assigns
 * each view straight into the fragment. unbind sets those fields and the listener to null, so the
 * fragment no longer holds the views.
 */
package com.main.partner.vip.vip.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ExpandServiceFragment_ViewBinding implements Unbinder {

    private ExpandServiceFragment target;

    private View lookButton;

    public ExpandServiceFragment_ViewBinding(final ExpandServiceFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, naming the field
        // in the message.
        target.mVipExpireTv = Utils.findRequiredViewAsType(source, R.id.ex_cap_vip_expire, "field 'mVipExpireTv'", TextView.class);
        target.mIvVipBg = Utils.findRequiredViewAsType(source, R.id.iv_vip_bg, "field 'mIvVipBg'", ImageView.class);
        target.mLlForeverLayout = Utils.findRequiredView(source, R.id.ll_forever_layout, "field 'mLlForeverLayout'");
        target.mVipCount = Utils.findRequiredViewAsType(source, R.id.tv_vip_count, "field 'mVipCount'", TextView.class);
        target.mBtnVip = Utils.findRequiredViewAsType(source, R.id.btn_open_vip, "field 'mBtnVip'", TextView.class);
        target.paymentContinue = Utils.findRequiredView(source, R.id.payment_continue, "field 'paymentContinue'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

        lookButton = Utils.findRequiredView(source, R.id.btn_look, "method 'onClickLookVip'");

        // The debouncing listener drops rapid repeat clicks before forwarding to onClickLookVip.
        lookButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.onClickLookVip();
            }
        });
    }

    @Override
    public void unbind() {
        ExpandServiceFragment target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVipExpireTv = null;
        target.mIvVipBg = null;
        target.mLlForeverLayout = null;
        target.mVipCount = null;
        target.mBtnVip = null;
        target.paymentContinue = null;
        target.mRecyclerView = null;

        // The listener is removed so the button no longer refers to the fragment.
        lookButton.setOnClickListener(null);
        lookButton = null;
    }
}
