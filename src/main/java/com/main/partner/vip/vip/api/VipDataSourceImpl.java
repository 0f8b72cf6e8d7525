/*
 * Implements VipDataSource by building one request object per operation around the stored Android
 * Context, filling in any parameters and returning the Observable that its execute produces. Most
 * methods are thin pass-throughs. The ones with logic decide which optional parameters to send
 * (empty strings are skipped or replaced), parse a JSON string into parameters, or zip five
 * account requests into the service card list through ServiceCardCombiner. The Context is the only
 * state kept, so each call creates a fresh request.
 */
package com.main.partner.vip.vip.api;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.utils.AccountManager2;
import com.main.disk.file.transfer.model.UserInfoModel;
import com.main.disk.file.transfer.upload.CheckMobileUidApi;
import com.main.partner.order.mvp.model.OrderCancelModel;
import com.main.partner.order.mvp.model.OrderDetailsModel;
import com.main.partner.settings.helper.JsonUtils;
import com.main.partner.settings.model.PurchaseStatus;
import com.main.partner.vip.vip.mvp.model.BuyRecordListModel;
import com.main.partner.vip.vip.mvp.model.CouponCheckModel;
import com.main.partner.vip.vip.mvp.model.CouponSubmitV2Model;
import com.main.partner.vip.vip.mvp.model.FengCoinsModel;
import com.main.partner.vip.vip.mvp.model.InvitationCodeModel;
import com.main.partner.vip.vip.mvp.model.InvoiceHistoryListModel;
import com.main.partner.vip.vip.mvp.model.InvoiceOrderDetailModel;
import com.main.partner.vip.vip.mvp.model.InvoiceOrderListModel;
import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;
import com.main.partner.vip.vip.mvp.model.OrderModel;
import com.main.partner.vip.vip.mvp.model.PayResultModel;
import com.main.partner.vip.vip.mvp.model.PriceHintModel;
import com.main.partner.vip.vip.mvp.model.ProductListModel;
import com.main.partner.vip.vip.mvp.model.ResultModel;
import com.main.partner.vip.vip.mvp.model.VipActivityModel;
import com.main.partner.vip.vip.mvp.model.VipCouponListModel;
import com.main.partner.vip.vip.mvp.model.VipGetCouponModel;
import com.main.partner.vip.vip.mvp.model.VipServiceCardModel;
import com.main.partner.vip.vip.mvp.model.YunCardModel;
import com.main.partner.vip.vip.request.BuyRecordListRequest;
import com.main.partner.vip.vip.request.CheckSpwRequest;
import com.main.partner.vip.vip.request.CouponCheckRequest;
import com.main.partner.vip.vip.request.CouponSubmitV2Request;
import com.main.partner.vip.vip.request.FengCoinsRequest;
import com.main.partner.vip.vip.request.FengCoinsTradesRequest;
import com.main.partner.vip.vip.request.InvitationCodeRequest;
import com.main.partner.vip.vip.request.InvoiceHistoryListRequest;
import com.main.partner.vip.vip.request.InvoiceOrderDetailRequest;
import com.main.partner.vip.vip.request.InvoiceOrderListRequest;
import com.main.partner.vip.vip.request.MonthlyRenewRequest;
import com.main.partner.vip.vip.request.OrderCancelRequest;
import com.main.partner.vip.vip.request.OrderDetailsRequest;
import com.main.partner.vip.vip.request.OrderPaymentRequest;
import com.main.partner.vip.vip.request.OrderRequest;
import com.main.partner.vip.vip.request.PayResultRequest;
import com.main.partner.vip.vip.request.PriceHintRequest;
import com.main.partner.vip.vip.request.ProductListRequest;
import com.main.partner.vip.vip.request.ProductListRequest2;
import com.main.partner.vip.vip.request.RenewalOrderRequest;
import com.main.partner.vip.vip.request.ResultRequest;
import com.main.partner.vip.vip.request.VipActivityRequest;
import com.main.partner.vip.vip.request.VipCouponListRequest;
import com.main.partner.vip.vip.request.VipGetCouponRequest;
import com.main.partner.vip.vip.request.YunCardRequest;
import com.melverel.net.model.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The Context given to the constructor is shared by every request and, through getContext, by
 * ServiceCardCombiner.
 */
public final class VipDataSourceImpl implements VipDataSource {
    private final Context context;

    /**
     * Read by ServiceCardCombiner when it creates each VipServiceCardModel.
     */
    public final Context getContext() {
        return this.context;
    }

    @Override
    public Observable<List<VipServiceCardModel>> fetchServiceCards() {
        // Zip waits until each of the five Observables has emitted. It then passes one value from
        // each, in this argument order, to ServiceCardCombiner.call, whose casts rely on that
        // order. An error from any source ends the combined stream with that error, so a failed
        // coupon or invitation request yields no cards at all. getSpwCheck, getYunCard and
        // getInvitationCode are public here but are not part of VipDataSource. The raw Observable
        // is returned unchecked as a list of cards.
        Observable factory = Observable.zip(this.fetchFengCoinsBalance(), this.getSpwCheck(), this.getYunCard(), this.getInvitationCode(), this.fetchCouponList(), new ServiceCardCombiner(this));
        return factory;
    }

    @Override
    public Observable<VipActivityModel> fetchActivity() {
        Observable<VipActivityModel> observable = (new VipActivityRequest(this.context)).execute();
        return observable;
    }

    @Override
    public Observable<VipGetCouponModel> fetchGetCoupon() {
        Observable<VipGetCouponModel> observable = (new VipGetCouponRequest(this.context)).execute();
        return observable;
    }

    @Override
    public Observable<PriceHintModel> fetchPriceHint() {
        Observable<PriceHintModel> observable = (new PriceHintRequest(this.context)).execute();
        return observable;
    }

    @Override
    public Observable<ProductListModel> fetchProductList2() {
        Observable<ProductListModel> observable = (new ProductListRequest2(this.context)).execute();
        return observable;
    }

    /**
     * count goes both into the parameters and into the CouponCheckRequest constructor. Unlike
     * checkCoupon, no coupon_group_type is sent.
     */
    @Override
    public Observable<CouponCheckModel> checkCouponForUser(String toUserId, String count) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("to_user_id", toUserId);
        requestParams.put("count", count);
        Observable<CouponCheckModel> observable = (new CouponCheckRequest(requestParams, this.context, count)).execute();
        return observable;
    }

    @Override
    public Observable<OrderCancelModel> cancelOrder(String orderId) {
        Observable<OrderCancelModel> observable = (new OrderCancelRequest(this.context, orderId)).execute();
        return observable;
    }

    @Override
    public Observable<OrderModel> submitOrderWithCoupon(String toUserId, String url, String productId, String payment, int payMethod, String couponId, String orderId) {
        // The constructor receives url, payment, payMethod and couponId. payment is also written
        // again as a plain payment parameter below.
        OrderRequest request = new OrderRequest(this.context, url, payment, payMethod, couponId);
        // user_id comes from the current user id in AccountManager2, not from the arguments.
        request.putString("user_id", AccountManager2.getUserId());
        // TextUtils.isEmpty is true for both null and an empty string, so both send to as 0. Any
        // other toUserId is sent as given.
        if (TextUtils.isEmpty(toUserId)) {
            request.putString("to", "0");
        } else {
            request.putString("to", toUserId);
        }

        request.putString("c", productId);
        request.putString("payment", payment);
        // order_code is omitted when orderId is null or empty, so the order is submitted without
        // it.
        if (!TextUtils.isEmpty(orderId)) {
            request.putString("order_code", orderId);
        }

        Observable<OrderModel> observable = request.execute();
        return observable;
    }

    @Override
    public Observable<OrderDetailsModel> fetchOrderDetails(String orderId) {
        Observable<OrderDetailsModel> observable = (new OrderDetailsRequest(this.context, orderId)).execute();
        return observable;
    }

    @Override
    public Observable<CouponSubmitV2Model> submitCouponWithPassword(String toUserId, String count, String passWord) {
        // Same as submitCoupon, but without the coupon_group_type parameter.
        RequestParams requestParams = new RequestParams();
        requestParams.put("to_user_id", toUserId);
        requestParams.put("count", count);
        requestParams.put("passwd", passWord);
        Observable<CouponSubmitV2Model> observable = (new CouponSubmitV2Request(requestParams, this.context)).execute();
        return observable;
    }

    @Override
    public Observable<CouponCheckModel> checkCoupon(String toUserId, String count, String couponType) {
        // Differs from checkCouponForUser only by also sending couponType as coupon_group_type.
        RequestParams requestParams = new RequestParams();
        requestParams.put("to_user_id", toUserId);
        requestParams.put("count", count);
        requestParams.put("coupon_group_type", couponType);
        Observable<CouponCheckModel> observable = (new CouponCheckRequest(requestParams, this.context, count)).execute();
        return observable;
    }

    @Override
    public Observable<CouponSubmitV2Model> submitCoupon(String toUserId, String count, String passWord, String couponType) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("to_user_id", toUserId);
        requestParams.put("count", count);
        requestParams.put("passwd", passWord);
        requestParams.put("coupon_group_type", couponType);
        Observable<CouponSubmitV2Model> observable = (new CouponSubmitV2Request(requestParams, this.context)).execute();
        return observable;
    }

    @Override
    public Observable<FengCoinsModel> fetchFengCoins(int balanceId) {
        FengCoinsTradesRequest request = new FengCoinsTradesRequest(this.context);
        // balanceId is passed unchanged as the start parameter of the trades request, while
        // fetchFengCoinsBalance sends no parameters.
        request.putInt("start", balanceId);
        Observable<FengCoinsModel> observable = request.execute();
        return observable;
    }

    @Override
    public Observable<FengCoinsModel> fetchFengCoinsBalance() {
        Observable<FengCoinsModel> observable = (new FengCoinsRequest(this.context)).execute();
        return observable;
    }

    /**
     * Feeds fetchServiceCards. ServiceCardCombiner adds a yun card only when the count is
     * positive, and passes that card this result's url.
     */
    public Observable<YunCardModel> getYunCard() {
        Observable<YunCardModel> observable = (new YunCardRequest(this.context)).execute();
        return observable;
    }

    /**
     * Feeds fetchServiceCards. A null result, or a code count of zero or less, adds no invitation
     * card.
     */
    public Observable<InvitationCodeModel> getInvitationCode() {
        Observable<InvitationCodeModel> observable = (new InvitationCodeRequest(this.context)).execute();
        return observable;
    }

    /**
     * Feeds fetchServiceCards. This PurchaseStatus decides three optional cards and supplies the
     * count for the space card, which is always present.
     */
    public Observable<PurchaseStatus> getSpwCheck() {
        Observable<PurchaseStatus> observable = (new CheckSpwRequest(this.context)).execute();
        return observable;
    }

    @Override
    public Observable<VipCouponListModel> fetchCouponList() {
        VipCouponListRequest request = new VipCouponListRequest(this.context);
        // The fixed status value -2 is sent on every call, so the coupon list returned here and
        // the one used by fetchServiceCards are always requested with the same status value.
        request.putInt("status", -2);
        Observable<VipCouponListModel> observable = request.execute();
        return observable;
    }

    @Override
    public Observable<MonthlyRenewModel> fetchMonthlyRenewInfo() {
        Observable<MonthlyRenewModel> observable = (new MonthlyRenewRequest(this.context)).execute();
        return observable;
    }

    @Override
    public Observable<BuyRecordListModel> fetchBuyRecords(int status, int type, int page, int pageSize) {
        Observable<BuyRecordListModel> observable = (new BuyRecordListRequest(this.context, status, type, page, pageSize)).execute();
        return observable;
    }

    @Override
    public Observable<MonthlyRenewModel> fetchMonthlyRenew(String payFrom, String shareSnapId) {
        // payFrom and shareSnapId are written as p and kz_id whatever their value.
        // fetchMonthlyRenewInfo sends the same request type without them.
        MonthlyRenewRequest request = new MonthlyRenewRequest(this.context);
        request.putString("p", payFrom);
        request.putString("kz_id", shareSnapId);
        Observable<MonthlyRenewModel> observable = request.execute();
        return observable;
    }

    @Override
    public Observable<OrderModel> createPayOrder(String productId, String renewalId, String payment, boolean istype, int tradeType) {
        // All five arguments go straight to RenewalOrderRequest, and nothing is added here.
        Observable<OrderModel> observable = (new RenewalOrderRequest(this.context, productId, renewalId, payment, istype, tradeType)).execute();
        return observable;
    }

    @Override
    public Observable<ProductListModel> fetchProductListByType(String type) {
        ProductListRequest request = new ProductListRequest(this.context);
        // type must be non-null because length() is called on it. An empty type leaves ss out.
        if (type.length() != 0) {
            request.putString("ss", type);
        }

        Observable<ProductListModel> observable = request.execute();
        return observable;
    }

    @Override
    public Observable<ProductListModel> fetchProductList(String type, String orderId) {
        ProductListRequest request = new ProductListRequest(this.context);
        // The same rule for type applies as in fetchProductListByType. orderId instead goes
        // through TextUtils.isEmpty, so null is accepted and simply omits order_code.
        if (type.length() != 0) {
            request.putString("ss", type);
        }

        if (!TextUtils.isEmpty(orderId)) {
            request.putString("order_code", orderId);
        }

        Observable<ProductListModel> observable = request.execute();
        return observable;
    }

    @Override
    public Observable<OrderModel> submitOrder(String url, String param, String payment) {
        // JsonUtils.parseJsonToMap parses the JSON text in param into this map, and the map
        // becomes the request parameters. url and payment go to the OrderPaymentRequest
        // constructor instead.
        Map<String, String> params = new HashMap();
        JsonUtils.parseJsonToMap(param, params);
        Observable<OrderModel> observable = (new OrderPaymentRequest(new RequestParams(params), this.context, url, payment)).execute();
        return observable;
    }

    @Override
    public Observable<PayResultModel> fetchPayResult(String url, String result) {
        PayResultRequest request = new PayResultRequest(this.context, url);
        // result is sent unchanged under the key data, and url is handed to the request
        // constructor.
        request.putString("data", result);
        Observable<PayResultModel> observable = request.execute();
        return observable;
    }

    @Override
    public Observable<ResultModel> fetchResult(String url) {
        Observable<ResultModel> observable = (new ResultRequest(this.context, url)).execute();
        return observable;
    }

    @Override
    public Observable<InvoiceOrderListModel> fetchInvoiceOrders(int isDelivery, int type) {
        // isDelivery and type are passed in that order to InvoiceOrderListRequest.
        Observable<InvoiceOrderListModel> observable = (new InvoiceOrderListRequest(this.context, isDelivery, type)).execute();
        return observable;
    }

    @Override
    public Observable<InvoiceOrderDetailModel> fetchInvoiceOrderDetail(String id, int orderSequence, int orderStamp) {
        Observable<InvoiceOrderDetailModel> observable = (new InvoiceOrderDetailRequest(this.context, id, orderSequence, orderStamp)).execute();
        return observable;
    }

    @Override
    public Observable<UserInfoModel> requestSmsCode(String mobile, String country) {
        // Uses CheckMobileUidApi from the file transfer upload package. mobile and country are
        // forwarded unchanged, and the result is a UserInfoModel rather than a VIP model.
        Observable<UserInfoModel> observable = (new CheckMobileUidApi(this.context, mobile, country)).execute();
        return observable;
    }

    @Override
    public Observable<InvoiceHistoryListModel> fetchInvoiceHistory(int deliveryType, int vType) {
        // fetchInvoiceHistory and fetchInvoiceHistoryById use two different
        // InvoiceHistoryListRequest constructors: one takes the delivery type and vType, the other
        // takes an id.
        Observable<InvoiceHistoryListModel> observable = (new InvoiceHistoryListRequest(this.context, deliveryType, vType)).execute();
        return observable;
    }

    @Override
    public Observable<InvoiceHistoryListModel> fetchInvoiceHistoryById(String id) {
        Observable<InvoiceHistoryListModel> observable = (new InvoiceHistoryListRequest(this.context, id)).execute();
        return observable;
    }

    /**
     * The Context passed here is kept for the life of the object and is used by every request and
     * every service card.
     */
    public VipDataSourceImpl(Context mContext) {
        this.context = mContext;
    }
}
