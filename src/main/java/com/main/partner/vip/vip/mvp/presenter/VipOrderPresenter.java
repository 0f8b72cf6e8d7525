/*
 * Connects a VipListView to a VipDataSource. Each request method sends one data-source call,
 * applies ioTransformer and delivers the reply to a single show method on the view. Every
 * subscription is handed to addSubscription from the base presenter. The constructor attaches
 * itself to the view as its presenter. Errors are printed and dropped, except for the SMS code
 * request, whose errors pass through onSmsCodeError so a failed reply can still reach the view.
 */
package com.main.partner.vip.vip.mvp.presenter;

import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.disk.file.transfer.model.UserInfoModel;
import com.main.partner.vip.vip.api.VipDataSource;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipView;
import com.main.partner.vip.vip.mvp.model.OrderModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each view-named callback here starts a data-source request rather than updating the view;
 * results come back through the matching show method of the VipListView.
 */
public final class VipOrderPresenter extends RxSchedulerPresenter implements VipView {
    private final VipListView view;
    private final VipDataSource dataSource;

    public VipOrderPresenter(VipListView mView, VipDataSource mDataSource) {
        super();

        // Both checks run before the fields are set, so a null argument throws before the view is
        // touched.
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        Intrinsics.checkParameterIsNotNull(mDataSource, "mDataSource");

        this.view = mView;
        this.dataSource = mDataSource;

        // Done last so the view receives a presenter whose fields are already assigned.
        this.view.setPresenter(this);
    }

    /**
     * Static accessor returning the view given to the constructor.
     */
    public static final VipListView getView(VipOrderPresenter presenter) {
        return presenter.view;
    }

    /**
     * Cancels the given order and passes the reply to showOrderCancel.
     */
    @Override
    public void showMessage(String orderId) {
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");

        addSubscription(dataSource.cancelOrder(orderId)
                .compose(ioTransformer())
                .subscribe(view::showOrderCancel, Throwable::printStackTrace));
    }

    /**
     * Requests details for the order id and passes them to showOrderDetails on the view.
     */
    @Override
    public void showNotice(String orderId) {
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");

        addSubscription(dataSource.fetchOrderDetails(orderId)
                .compose(ioTransformer())
                .subscribe(view::showOrderDetails, Throwable::printStackTrace));
    }

    /**
     * Both this and hideLoading deliver to showCouponList, though from different requests:
     * fetchGetCoupon here, fetchCouponList there.
     */
    @Override
    public void showLoading() {
        addSubscription(dataSource.fetchGetCoupon()
                .compose(ioTransformer())
                .subscribe(view::showCouponList, Throwable::printStackTrace));
    }

    @Override
    public void hideLoading() {
        addSubscription(dataSource.fetchCouponList()
                .compose(ioTransformer())
                .subscribe(view::showCouponList, Throwable::printStackTrace));
    }

    /**
     * Requests the price hint and passes it to showPriceHint.
     */
    @Override
    public void onBack() {
        addSubscription(dataSource.fetchPriceHint()
                .compose(ioTransformer())
                .subscribe(view::showPriceHint, Throwable::printStackTrace));
    }

    /**
     * Requests buy records, passing categoryId, page, pageSize and type through unchanged, and
     * delivers them to showBuyRecords.
     */
    public void loadProducts(int categoryId, int page, int pageSize, int type) {
        addSubscription(dataSource.fetchBuyRecords(categoryId, page, pageSize, type)
                .compose(ioTransformer())
                .subscribe(view::showBuyRecords, Throwable::printStackTrace));
    }

    /**
     * Requests a page of invoice orders for showInvoiceOrders.
     */
    public void loadCoinList(int page, int pageSize) {
        addSubscription(dataSource.fetchInvoiceOrders(page, pageSize)
                .compose(ioTransformer())
                .subscribe(view::showInvoiceOrders, Throwable::printStackTrace));
    }

    /**
     * Shares showInvoiceHistory with loadCoupon, which asks for the history of a single id instead
     * of a page.
     */
    public void loadCoinHistory(int page, int pageSize) {
        addSubscription(dataSource.fetchInvoiceHistory(page, pageSize)
                .compose(ioTransformer())
                .subscribe(view::showInvoiceHistory, Throwable::printStackTrace));
    }

    public void loadCoupon(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");

        addSubscription(dataSource.fetchInvoiceHistoryById(id)
                .compose(ioTransformer())
                .subscribe(view::showInvoiceHistory, Throwable::printStackTrace));
    }

    /**
     * Requests one page of the detail for the given id and sends it to showInvoiceDetail.
     */
    public void loadCouponPage(String id, int page, int pageSize) {
        Intrinsics.checkParameterIsNotNull(id, "id");

        addSubscription(dataSource.fetchInvoiceOrderDetail(id, page, pageSize)
                .compose(ioTransformer())
                .subscribe(view::showInvoiceDetail, Throwable::printStackTrace));
    }

    /**
     * Requests an SMS code for the mobile number and country; failures go to onSmsCodeError rather
     * than only being printed.
     */
    @Override
    public void showTip(String mobile, String country) {
        Intrinsics.checkParameterIsNotNull(mobile, "mobile");
        Intrinsics.checkParameterIsNotNull(country, "country");

        addSubscription(dataSource.requestSmsCode(mobile, country)
                .compose(ioTransformer())
                .subscribe(view::showTransferInfo, this::onSmsCodeError));
    }

    /**
     * Requests activity data for showActivity.
     */
    @Override
    public void refreshView() {
        addSubscription(dataSource.fetchActivity()
                .compose(ioTransformer())
                .subscribe(view::showActivity, Throwable::printStackTrace));
    }

    /**
     * showDialog and showInfo both deliver to showCouponCheck; showInfo adds value, which is not
     * null-checked and is passed as given.
     */
    @Override
    public void showDialog(String toUserId, String count) {
        Intrinsics.checkParameterIsNotNull(toUserId, "toUserId");
        Intrinsics.checkParameterIsNotNull(count, "count");

        addSubscription(dataSource.checkCouponForUser(toUserId, count)
                .compose(ioTransformer())
                .subscribe(view::showCouponCheck, Throwable::printStackTrace));
    }

    @Override
    public void showInfo(String toUserId, String count, String value) {
        Intrinsics.checkParameterIsNotNull(toUserId, "toUserId");
        Intrinsics.checkParameterIsNotNull(count, "count");

        addSubscription(dataSource.checkCoupon(toUserId, count, value)
                .compose(ioTransformer())
                .subscribe(view::showCouponCheck, Throwable::printStackTrace));
    }

    /**
     * showPayUrl uses submitCouponWithPassword and showPaymentInfo uses submitCoupon with an extra
     * argument; both deliver to showCouponSubmit, and neither value nor extra is null-checked.
     */
    @Override
    public void showPayUrl(String toUserId, String count, String value) {
        Intrinsics.checkParameterIsNotNull(toUserId, "toUserId");
        Intrinsics.checkParameterIsNotNull(count, "count");

        addSubscription(dataSource.submitCouponWithPassword(toUserId, count, value)
                .compose(ioTransformer())
                .subscribe(view::showCouponSubmit, Throwable::printStackTrace));
    }

    @Override
    public void showPaymentInfo(String toUserId, String count, String value, String extra) {
        Intrinsics.checkParameterIsNotNull(toUserId, "toUserId");
        Intrinsics.checkParameterIsNotNull(count, "count");

        addSubscription(dataSource.submitCoupon(toUserId, count, value, extra)
                .compose(ioTransformer())
                .subscribe(view::showCouponSubmit, Throwable::printStackTrace));
    }

    /**
     * Requests coin records for the given type and passes them to showFengCoinsSpent; clearList
     * instead fetches the balance for showFengCoins.
     */
    @Override
    public void showStatus(int type) {
        addSubscription(dataSource.fetchFengCoins(type)
                .compose(ioTransformer())
                .subscribe(view::showFengCoinsSpent, Throwable::printStackTrace));
    }

    @Override
    public void clearList() {
        addSubscription(dataSource.fetchFengCoinsBalance()
                .compose(ioTransformer())
                .subscribe(view::showFengCoins, Throwable::printStackTrace));
    }

    /**
     * onFinish and showCoupon both deliver to showMonthlyRenew, the former without arguments and
     * the latter with payFrom and shareSnapId.
     */
    @Override
    public void onFinish() {
        addSubscription(dataSource.fetchMonthlyRenewInfo()
                .compose(ioTransformer())
                .subscribe(view::showMonthlyRenew, Throwable::printStackTrace));
    }

    @Override
    public void showCoupon(String payFrom, String shareSnapId) {
        Intrinsics.checkParameterIsNotNull(payFrom, "payFrom");
        Intrinsics.checkParameterIsNotNull(shareSnapId, "shareSnapId");

        addSubscription(dataSource.fetchMonthlyRenew(payFrom, shareSnapId)
                .compose(ioTransformer())
                .subscribe(view::showMonthlyRenew, Throwable::printStackTrace));
    }

    /**
     * Creates a pay order and hands the reply to the view's showOrder, not to this presenter's
     * showOrder; autoRenew and months pass through unchecked.
     */
    @Override
    public void showRenewInfo(String productId, String renewalId, String payment, boolean autoRenew, int months) {
        Intrinsics.checkParameterIsNotNull(productId, "productId");
        Intrinsics.checkParameterIsNotNull(renewalId, "renewalId");
        Intrinsics.checkParameterIsNotNull(payment, "payment");

        addSubscription(dataSource.createPayOrder(productId, renewalId, payment, autoRenew, months)
                .compose(ioTransformer())
                .subscribe(view::showOrder, Throwable::printStackTrace));
    }

    /**
     * showError and refreshData both fill showProducts, from fetchProductListByType and
     * fetchProductList2; showCouponResult instead sends its list for type and orderId to
     * showProductsUpdate.
     */
    @Override
    public void showError(String type) {
        Intrinsics.checkParameterIsNotNull(type, "type");

        addSubscription(dataSource.fetchProductListByType(type)
                .compose(ioTransformer())
                .subscribe(view::showProducts, Throwable::printStackTrace));
    }

    @Override
    public void showCouponResult(String type, String orderId) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");

        addSubscription(dataSource.fetchProductList(type, orderId)
                .compose(ioTransformer())
                .subscribe(view::showProductsUpdate, Throwable::printStackTrace));
    }

    @Override
    public void refreshData() {
        addSubscription(dataSource.fetchProductList2()
                .compose(ioTransformer())
                .subscribe(view::showProducts, Throwable::printStackTrace));
    }

    /**
     * Requests service cards for showServiceCards.
     */
    @Override
    public void showSuccess() {
        addSubscription(dataSource.fetchServiceCards()
                .compose(ioTransformer())
                .subscribe(view::showServiceCards, Throwable::printStackTrace));
    }

    /**
     * All six string arguments must be non-null; quantity is passed as given, and the reply goes
     * to showOrderResult.
     */
    @Override
    public void showOrderDetails(String toUserId, String url, String productId, String payment, int quantity, String couponId, String orderId) {
        Intrinsics.checkParameterIsNotNull(toUserId, "toUserId");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(productId, "productId");
        Intrinsics.checkParameterIsNotNull(payment, "payment");
        Intrinsics.checkParameterIsNotNull(couponId, "couponId");
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");

        addSubscription(dataSource.submitOrderWithCoupon(toUserId, url, productId, payment, quantity, couponId, orderId)
                .compose(ioTransformer())
                .subscribe(view::showOrderResult, Throwable::printStackTrace));
    }


    /**
     * Submits using the url, param and payment stored in the order model; these stay null when the
     * order reply lacked them or when build never set payment.
     */
    @Override
    public void showOrder(OrderModel orderModel) {
        Intrinsics.checkParameterIsNotNull(orderModel, "orderModel");

        addSubscription(dataSource.submitOrder(orderModel.getUrl(), orderModel.getParam(), orderModel.getPayment())
                .compose(ioTransformer())
                .subscribe(view::showOrderStatus, Throwable::printStackTrace));
    }

    /**
     * Sends the URL and result string to fetchPayResult and hands the reply to showPayResult.
     */
    @Override
    public void showToast(String url, String result) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(result, "result");

        addSubscription(dataSource.fetchPayResult(url, result)
                .compose(ioTransformer())
                .subscribe(view::showPayResult, Throwable::printStackTrace));
    }

    /**
     * Fetches the result at url and passes it to showResult.
     */
    @Override
    public void showWarning(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");

        addSubscription(dataSource.fetchResult(url)
                .compose(ioTransformer())
                .subscribe(view::showResult, Throwable::printStackTrace));
    }

    /**
     * A failed code request that carries its reply still reaches the view, which shows its
     * message.
     */
    private void onSmsCodeError(Throwable error) {
        // Anything unwrap returns other than a UserInfoModel, null included, only prints the
        // trace.
        Object result = ResultException.unwrap(error);
        if (result instanceof UserInfoModel) {
            view.showTransferInfo((UserInfoModel) result);
        } else {
            error.printStackTrace();
        }
    }
}
