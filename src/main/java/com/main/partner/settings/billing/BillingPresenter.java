package com.main.partner.settings.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.mvp.model.OrderModel;
import com.main.partner.vip.vip.mvp.model.ResultModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Billing of the capacity screen. The products come from the server's product list. The payment
 * channels (Alipay, UnionPay, WeChat) are not linked in this build, so this is a stand-in for
 * them: an order is refused and a payment query answers unpaid. Only a test's own call to
 * setPaidForTest changes that answer; nothing in the app does.
 * Answers go to the screen's handler: 510 the order (an OrderModel), 517 the payment (a
 * ResultModel).
 */
public class BillingPresenter {

    public static final int MSG_ORDER = 510;
    public static final int MSG_PAY_RESULT = 517;

    private static volatile boolean paidForTest;

    /** Told of the loaded product list, or of null when it could not be loaded. */
    public interface ProductsCallback {
        void onProducts(Object result);
    }

    private Handler handler;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BillingPresenter(Handler handler) {
        this.handler = handler;
    }

    /** For tests only: what a payment query answers. */
    static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void fetchProducts(Context context, String key, ProductsCallback callback) {
        Subscription subscription = new VipDataSourceImpl(context).fetchProductListByType(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onProducts, e -> callback.onProducts(null));
        subscriptions.add(subscription);
    }

    public void createOrder(String payUrl, String productId, String payType) {
        OrderModel refused = new OrderModel();
        refused.setPayment(payType);
        refused.setMessage(ResultModel.getMsgByStatus(null));
        send(MSG_ORDER, refused);
    }

    public void confirmOrder(OrderModel order) {
        OrderModel refused = new OrderModel();
        refused.setPayment(order.getPayment());
        send(MSG_ORDER, refused);
    }

    public void queryTrade(String tradeNo, String trade) {
        send(MSG_PAY_RESULT, payResult());
    }

    public void queryPayResult(String result) {
        send(MSG_PAY_RESULT, payResult());
    }

    private ResultModel payResult() {
        ResultModel result = new ResultModel();
        result.setState(paidForTest);
        if (!paidForTest) {
            result.setMessage(ResultModel.getMsgByStatus(null));
        }
        return result;
    }

    private void send(int what, Object obj) {
        Handler target = handler;
        if (target != null) {
            Message.obtain(target, what, obj).sendToTarget();
        }
    }

    public void release() {
        subscriptions.clear();
        handler = null;
    }
}
