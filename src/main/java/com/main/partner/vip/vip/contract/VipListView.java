/*
 * Declares the callbacks that receive loaded VIP data models, such as purchase records, orders,
 * service cards, products, coupons, coin spending, payment results, invoices, transfer user info,
 * price hints, activities and monthly renewal. PresenterView ties it to VipView, which
 * VipViewDelegate receives through setPresenter and passes on. The delegate implements every
 * callback by forwarding it to a wrapped instance.
 */
package com.main.partner.vip.vip.contract;

import com.main.common.component.base.PresenterView;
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

public interface VipListView extends PresenterView<VipView> {
    void showBuyRecords(BuyRecordListModel model);

    void showOrderCancel(OrderCancelModel model);

    void showOrderDetails(OrderDetailsModel model);

    void showServiceCards(List<VipServiceCardModel> list);

    /**
     * showProducts and showProductsUpdate take the same ProductListModel type, so an
     * implementation tells the two cases apart only by which method was called.
     */
    void showProducts(ProductListModel model);

    /**
     * Shares FengCoinsModel with showFengCoins, so only the method called separates the two.
     */
    void showFengCoinsSpent(FengCoinsModel model);

    /**
     * showOrder, showOrderResult and showOrderStatus all take an OrderModel. VipView also declares
     * void showOrder(OrderModel), so a class implementing both interfaces satisfies both with one
     * method.
     */
    void showOrder(OrderModel orderModel);

    void showOrderResult(OrderModel orderModel);

    void showOrderStatus(OrderModel orderModel);

    void showResult(ResultModel resultModel);

    /**
     * The two showCouponList overloads are chosen at compile time by the argument's static type,
     * so passing a bare null needs a cast.
     */
    void showCouponList(VipGetCouponModel vipGetCouponModel);

    void showCouponList(VipCouponListModel vipCouponListModel);

    void showCouponCheck(CouponCheckModel model);

    void showCouponSubmit(CouponSubmitV2Model model);

    void showFengCoins(FengCoinsModel model);

    void showPayResult(PayResultModel model);

    void showInvoiceOrders(InvoiceOrderListModel model);

    void showInvoiceHistory(InvoiceHistoryListModel model);

    void showInvoiceDetail(InvoiceOrderDetailModel model);

    void showTransferInfo(UserInfoModel model);

    void showPriceHint(PriceHintModel model);

    void showProductsUpdate(ProductListModel model);

    void showActivity(VipActivityModel model);

    void showMonthlyRenew(MonthlyRenewModel renewModel);
}
