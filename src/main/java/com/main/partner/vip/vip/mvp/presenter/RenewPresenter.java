package com.main.partner.vip.vip.mvp.presenter;

import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.RenewContract;
import com.main.partner.vip.vip.event.RenewEvent;
import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;
import com.main.partner.vip.vip.mvp.model.OrderModel;
import com.main.partner.vip.vip.view.RenewView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Automatic renewal. Signing a renewal goes through the payment channel, which is not linked in
 * this build: like the other billing stand-ins, the renewal order is refused (nothing is paid).
 * Whether a renewal is in force is asked of the server (the monthly renewal info), so that check
 * stays as it is.
 */
public class RenewPresenter implements RenewContract.Presenter {

    private final RenewContract.RenewCallback callback;
    private final RenewView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public RenewPresenter(RenewContract.RenewCallback callback, RenewView view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void renew(String renewUrl, String payWay, boolean showLoading) {
        OrderModel refused = new OrderModel();
        refused.setPayment(payWay);
        if (view.isActive()) {
            callback.onRenewOrder(refused);
        }
    }

    @Override
    public void requestRenew() {
        Subscription subscription = new VipDataSourceImpl(view.getContext()).fetchMonthlyRenewInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRenewInfo, e -> RenewEvent.post());
        subscriptions.add(subscription);
    }

    private void onRenewInfo(MonthlyRenewModel model) {
        if (view.isActive()) {
            callback.onRenewResult(model);
        }
    }

    @Override
    public void release() {
        subscriptions.clear();
    }
}
