package com.main.partner.vip.vip.mvp.presenter;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.partner.vip.vip.api.VipDataSource;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipView;
import com.main.partner.vip.vip.mvp.model.OrderModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each view-named callback here starts a data-source request rather than updating the view;
 * results come back through the paired handler objects.
 */
public final class VipOrderPresenter extends RxSchedulerPresenter implements VipView {
    private final VipListView view;
    private final VipDataSource dataSource;

    /**
     * Both arguments are required; the presenter registers itself with the view before the
     * constructor returns.
     */
    public VipOrderPresenter(VipListView mView, VipDataSource mDataSource) {
        super();

        Intrinsics.checkParameterIsNotNull(mView, "mView");
        Intrinsics.checkParameterIsNotNull(mDataSource, "mDataSource");

        this.view = mView;
        this.dataSource = mDataSource;

        // Must run after the fields are set, since the view may call back into this presenter at
        // once.
        this.view.setPresenter(this);
    }

    /**
     * Static accessor so the handler objects in this package can reach the view.
     */
    public static final VipListView getView(VipOrderPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void showMessage(String orderId) {
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");

        // Every request is added to the presenter's subscriptions and piped through the shared IO
        // transformer; keep both steps when adding a call.
        addSubscription(dataSource.cancelOrder(orderId)
                .compose(ioTransformer())
                .a(new a$a(this), (rx.functions.Action1) a$b.a));
    }

    @Override
    public void showNotice(String orderId) {
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");

        addSubscription(dataSource.fetchOrderDetails(orderId)
                .a(ioTransformer())
                .a(new a$ai(this), (rx.functions.Action1) a$aj.a));
    }

    @Override
    public void showLoading() {
        addSubscription(dataSource.fetchGetCoupon()
                .compose(ioTransformer())
                .a(new a$m(this), (rx.functions.Action1) a$n.a));
    }

    @Override
    public void hideLoading() {
        addSubscription(dataSource.fetchCouponList()
                .compose(ioTransformer())
                .a(new a$au(this), (rx.functions.Action1) a$av.a));
    }

    @Override
    public void onBack() {
        addSubscription(dataSource.fetchPriceHint()
                .a(ioTransformer())
                .a(new a$ak(this), (rx.functions.Action1) a$al.a));
    }

    public void loadProducts(int categoryId, int page, int pageSize, int type) {
        addSubscription(dataSource.fetchBuyRecords(categoryId, page, pageSize, type)
                .a(ioTransformer())
                .a(new a$o(this), (rx.functions.Action1) a$p.a));
    }

    public void loadCoinList(int page, int pageSize) {
        addSubscription(dataSource.fetchInvoiceOrders(page, pageSize)
                .a(ioTransformer())
                .a(new a$s(this), (rx.functions.Action1) a$t.a));
    }

    public void loadCoinHistory(int page, int pageSize) {
        addSubscription(dataSource.fetchInvoiceHistory(page, pageSize)
                .a(ioTransformer())
                .a(new a$w(this), (rx.functions.Action1) a$x.a));
    }

    public void loadCoupon(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");

        addSubscription(dataSource.fetchInvoiceHistoryById(id)
                .a(ioTransformer())
                .a(new a$u(this), (rx.functions.Action1) a$v.a));
    }

    public void loadCouponPage(String id, int page, int pageSize) {
        Intrinsics.checkParameterIsNotNull(id, "id");

        addSubscription(dataSource.fetchInvoiceOrderDetail(id, page, pageSize)
                .a(ioTransformer())
                .a(new a$y(this), (rx.functions.Action1) a$z.a));
    }

    @Override
    public void showTip(String mobile, String country) {
        Intrinsics.checkParameterIsNotNull(mobile, "mobile");
        Intrinsics.checkParameterIsNotNull(country, "country");

        // Unlike the other calls, the error handler here is built with this presenter, so an SMS
        // request failure can reach the view.
        addSubscription(dataSource.requestSmsCode(mobile, country)
                .compose(ioTransformer())
                .a(new a$am(this), (rx.functions.Action1) (new a$an(this))));
    }

    @Override
    public void refreshView() {
        addSubscription(dataSource.fetchActivity()
                .a(ioTransformer())
                .a(new a$k(this), (rx.functions.Action1) a$l.a));
    }

    @Override
    public void showDialog(String toUserId, String count) {
        Intrinsics.checkParameterIsNotNull(toUserId, "toUserId");
        Intrinsics.checkParameterIsNotNull(count, "count");

        addSubscription(dataSource.checkCouponForUser(toUserId, count)
                .a(ioTransformer())
                .a(new a$c(this), (rx.functions.Action1) a$d.a));
    }

    @Override
    public void showInvoice(String toUserId, String count, String value) {
        Intrinsics.checkParameterIsNotNull(toUserId, "toUserId");
        Intrinsics.checkParameterIsNotNull(count, "count");

        addSubscription(dataSource.checkCoupon(toUserId, count, value)
                .a(ioTransformer())
                .a(new a$e(this), (rx.functions.Action1) a$f.a));
    }

    @Override
    public void showPayUrl(String toUserId, String count, String value) {
        Intrinsics.checkParameterIsNotNull(toUserId, "toUserId");
        Intrinsics.checkParameterIsNotNull(count, "count");

        addSubscription(dataSource.submitCouponWithPassword(toUserId, count, value)
                .a(ioTransformer())
                .a(new a$g(this), (rx.functions.Action1) a$h.a));
    }

    @Override
    public void showPaymentInfo(String toUserId, String count, String value, String extra) {
        Intrinsics.checkParameterIsNotNull(toUserId, "toUserId");
        Intrinsics.checkParameterIsNotNull(count, "count");

        addSubscription(dataSource.submitCoupon(toUserId, count, value, extra)
                .a(ioTransformer())
                .a(new a$i(this), (rx.functions.Action1) a$j.a));
    }

    @Override
    public void showStatus(int type) {
        addSubscription(dataSource.fetchFengCoins(type)
                .compose(ioTransformer())
                .a(new a$as(this), (rx.functions.Action1) a$at.a));
    }

    @Override
    public void clearList() {
        addSubscription(dataSource.fetchFengCoinsBalance()
                .compose(ioTransformer())
                .a(new a$aq(this), (rx.functions.Action1) a$ar.a));
    }

    @Override
    public void onFinish() {
        addSubscription(dataSource.fetchMonthlyRenewInfo()
                .a(ioTransformer())
                .a(new a$ae(this), (rx.functions.Action1) a$af.a));
    }

    @Override
    public void showCoupon(String payFrom, String shareSnapId) {
        Intrinsics.checkParameterIsNotNull(payFrom, "payFrom");
        Intrinsics.checkParameterIsNotNull(shareSnapId, "shareSnapId");

        addSubscription(dataSource.fetchMonthlyRenew(payFrom, shareSnapId)
                .a(ioTransformer())
                .a(new a$ag(this), (rx.functions.Action1) (a$ah.a)));
    }

    @Override
    public void showRenewInfo(String productId, String renewalId, String payment, boolean autoRenew, int months) {
        Intrinsics.checkParameterIsNotNull(productId, "productId");
        Intrinsics.checkParameterIsNotNull(renewalId, "renewalId");
        Intrinsics.checkParameterIsNotNull(payment, "payment");

        addSubscription(dataSource.createPayOrder(productId, renewalId, payment, autoRenew, months)
                .compose(ioTransformer())
                .a(new a$bc(this), (rx.functions.Action1) (a$bd.a)));
    }

    @Override
    public void showError(String type) {
        Intrinsics.checkParameterIsNotNull(type, "type");

        // From here on the error handler is adapted through FunctionActionWrapper instead of being
        // cast directly.
        addSubscription(dataSource.fetchProductListByType(type)
                .compose(ioTransformer())
                .a(new a$aa(this), new FunctionActionWrapper(a$ab.a)));
    }

    @Override
    public void showCouponResult(String type, String orderId) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");

        addSubscription(dataSource.fetchProductList(type, orderId)
                .compose(ioTransformer())
                .a(new a$ac(VipOrderPresenter.this), new FunctionActionWrapper(a$ad.a)));
    }

    @Override
    public void showRetry() {
        addSubscription(dataSource.fetchProducts()
                .a(ioTransformer())
                .a(new a$ao(VipOrderPresenter.this), new FunctionActionWrapper(a$ap.a)));
    }

    @Override
    public void showSuccess() {
        addSubscription(dataSource.fetchServiceCards()
                .compose(ioTransformer())
                .a(new a$q(VipOrderPresenter.this), new FunctionActionWrapper(a$r.a)));
    }

    /**
     * quantity is a primitive, so it alone among the arguments is not null-checked.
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
                .a(new a$ay(VipOrderPresenter.this), new FunctionActionWrapper(a$az.a)));
    }


    @Override
    public void showOrder(OrderModel orderModel) {
        Intrinsics.checkParameterIsNotNull(orderModel, "orderModel");

        // Only the model itself is null-checked; its url, param and payment pass through as they
        // are.
        addSubscription(dataSource.submitOrder(orderModel.getUrl(), orderModel.getParam(), orderModel.getPayment())
                .compose(ioTransformer())
                .a(new a$be(VipOrderPresenter.this), new FunctionActionWrapper(a$bf.a)));
    }

    @Override
    public void showToast(String url, String result) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(result, "result");

        addSubscription(dataSource.fetchPayResult(url, result)
                .compose(ioTransformer())
                .a(new a$aw(VipOrderPresenter.this), new FunctionActionWrapper(a$ax.a)));
    }

    @Override
    public void showWarning(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");

        addSubscription(dataSource.fetchResult(url)
                .compose(ioTransformer())
                .a(new a$ba(VipOrderPresenter.this), new FunctionActionWrapper(a$bb.a)));
    }
}
