package com.main.partner.vip.vip.contract;

import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;
import com.main.partner.vip.vip.mvp.model.OrderModel;

/**
 * Opening the VIP by automatic (WeChat) renewal: the order that signs the renewal, then the checks
 * whether the renewal took effect.
 */
public interface RenewContract {

    interface Presenter {
        /** Asks for the renewal order of the given renewal page and payment. */
        void renew(String renewUrl, String payWay, boolean showLoading);

        /** Checks once whether the renewal took effect. */
        void requestRenew();

        void release();
    }

    interface RenewCallback {
        void onRenewOrder(OrderModel orderResult);

        void onRenewResult(MonthlyRenewModel monthlyRenewModel);
    }

    /** A RenewCallback whose answers do nothing, for callers that want only some of them. */
    class RenewCallbackAdapter implements RenewCallback {
        @Override
        public void onRenewOrder(OrderModel orderResult) {
        }

        @Override
        public void onRenewResult(MonthlyRenewModel monthlyRenewModel) {
        }
    }
}
