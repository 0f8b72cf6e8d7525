/*
 * Declares the VIP data operations that callers use: purchase records, coin balance and trades,
 * coupons, orders and payment results, product lists, renewals, invoices and the combined service
 * cards. Every method returns an rx Observable of a typed model, so callers compose and subscribe
 * instead of receiving values directly.
 */
package com.main.partner.vip.vip.api;

import com.main.disk.file.transfer.model.UserInfoModel;
import com.main.partner.order.mvp.model.OrderCancelModel;
import com.main.partner.order.mvp.model.OrderDetailsModel;
import com.main.partner.vip.vip.mvp.model.BuyRecordListModel;
import com.main.partner.vip.vip.mvp.model.CouponCheckModel;
import com.main.partner.vip.vip.mvp.model.CouponSubmitV2Model;
import com.main.partner.vip.vip.mvp.model.FengCoinsModel;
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

import java.util.List;

import rx.Observable;

public interface VipDataSource {

    /**
     * In VipDataSourceImpl, all four integers are handed unchanged to BuyRecordListRequest.
     */
    Observable<BuyRecordListModel> fetchBuyRecords(int status, int type, int page, int pageSize);

    Observable<VipCouponListModel> fetchCouponList();

    Observable<UserInfoModel> requestSmsCode(String mobile, String country);

    Observable<MonthlyRenewModel> fetchMonthlyRenewInfo();

    /**
     * balanceId is sent under the key start of a trades request, whereas fetchFengCoinsBalance
     * takes no arguments and fetches the balance itself.
     */
    Observable<FengCoinsModel> fetchFengCoins(int balanceId);

    Observable<FengCoinsModel> fetchFengCoinsBalance();

    /**
     * istype and tradeType go straight into RenewalOrderRequest.
     */
    Observable<OrderModel> createPayOrder(String productId, String renewalId, String payment, boolean istype, int tradeType);

    Observable<CouponSubmitV2Model> submitCoupon(String toUserId, String count, String passWord, String couponType);

    Observable<InvoiceOrderDetailModel> fetchInvoiceOrderDetail(String id, int orderSequence, int orderStamp);

    Observable<InvoiceHistoryListModel> fetchInvoiceHistoryById(String id);

    Observable<OrderDetailsModel> fetchOrderDetails(String orderId);

    Observable<InvoiceOrderListModel> fetchInvoiceOrders(int isDelivery, int type);

    Observable<InvoiceHistoryListModel> fetchInvoiceHistory(int deliveryType, int vType);

    /**
     * An empty type omits the ss parameter, and an empty or null orderId omits order_code. In
     * VipDataSourceImpl, type itself must not be null.
     */
    Observable<ProductListModel> fetchProductList(String type, String orderId);

    /**
     * param is JSON text whose fields become the request parameters.
     */
    Observable<OrderModel> submitOrder(String url, String param, String payment);

    Observable<PayResultModel> fetchPayResult(String url, String result);

    Observable<MonthlyRenewModel> fetchMonthlyRenew(String payFrom, String shareSnapId);

    Observable<PriceHintModel> fetchPriceHint();

    Observable<ResultModel> fetchResult(String url);

    Observable<CouponCheckModel> checkCoupon(String toUserId, String count, String couponType);

    /**
     * An empty or null toUserId is sent as 0, and the current user id is always added.
     */
    Observable<OrderModel> submitOrderWithCoupon(String toUserId, String url, String productId, String payment, int payMethod, String couponId, String orderId);

    Observable<OrderCancelModel> cancelOrder(String orderId);

    Observable<ProductListModel> fetchProductList2();

    Observable<CouponSubmitV2Model> submitCouponWithPassword(String toUserId, String count, String passWord);

    Observable<CouponCheckModel> checkCouponForUser(String toUserId, String count);

    Observable<ProductListModel> fetchProductListByType(String type);

    Observable<VipGetCouponModel> fetchGetCoupon();

    Observable<VipActivityModel> fetchActivity();

    /**
     * Emits the cards built by ServiceCardCombiner only after all five underlying requests have
     * produced a result. If any one of them fails, the whole stream fails.
     */
    Observable<List<VipServiceCardModel>> fetchServiceCards();
}
