/*
 * Non-cancellable dialog offering to view VIP rights, continue paying, or cancel with a
 * payment-cancelled toast. The first two button clicks are forwarded to the host activity when it
 * implements PayActionListener.
 */
package com.main.partner.vip.vip.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.base.BaseDialogFragment;
import com.oblefen.androidclient.R;

public class VipCancelPaymentDialogFragment extends BaseDialogFragment {

    /**
     * Null unless the host activity implements PayActionListener; in that case the first two
     * buttons only dismiss the dialog.
     */
    private PayActionListener callback;

    public static VipCancelPaymentDialogFragment newInstance() {
        VipCancelPaymentDialogFragment fragment = new VipCancelPaymentDialogFragment();

        return fragment;
    }

    @OnClick({R.id.look_vip, R.id.continue_pay, R.id.tv_upgrade_cancel})
    void onClickLookVip(View v) {
        // When offline, a click only shows the network error and the dialog stays open.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        switch (v.getId()) {
            case R.id.look_vip:
                if (callback != null) {
                    callback.onClickVipRight();
                }
                break;
            case R.id.continue_pay:
                if (callback != null) {
                    callback.onClickContinuePay();
                }
                break;
            case R.id.tv_upgrade_cancel:
                ToastUtils.show(getActivity(), getString(R.string.wx_pay_fail_cancel), 3);
                break;
        }

        // Every click made while online closes the dialog after its action, including cancel.
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Back presses and touches outside the dialog are ignored, so the user must pick a button.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PayActionListener) {
            callback = (PayActionListener) activity;
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_cancel_payment;
    }

}
