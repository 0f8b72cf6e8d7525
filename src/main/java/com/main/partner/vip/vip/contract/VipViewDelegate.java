/*
 * Wraps a VipListView so callers can use it whether or not one is present. Each show method
 * forwards the same model to the wrapped view when that view is non-null, and otherwise drops the
 * call without error. setPresenter and attachView do not keep the VipView they receive; they hand
 * it on to the wrapped view's setPresenter, again only when that view exists. No call returns a
 * value, so a caller cannot tell whether a forward took place.
 */
package com.main.partner.vip.vip.contract;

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

public class VipViewDelegate implements VipListView {

    /**
     * Target of every forwarded call; while it is null, every method of this class does nothing.
     */
    private VipListView view;

    /**
     * Stores nothing itself: the VipView goes to the wrapped view's setPresenter, so any later use
     * of it depends on that view. With no wrapped view the argument is ignored.
     */
    public void attachView(VipView view) {
        if (this.view != null) {
            this.view.setPresenter(view);
        }
    }

    /**
     * Typical forward: with a non-null view the model, even a null one, is passed unchanged, so
     * showBuyRecords(m) ends as view.showBuyRecords(m). With view null the method returns at once.
     */
    @Override
    public void showBuyRecords(BuyRecordListModel model) {
        if (view != null) {
            view.showBuyRecords(model);
        }
    }

    @Override
    public void showOrderCancel(OrderCancelModel model) {
        if (view != null) {
            view.showOrderCancel(model);
        }
    }

    @Override
    public void showOrderDetails(OrderDetailsModel model) {
        if (view != null){
            view.showOrderDetails(model);
        }
    }

    /**
     * Each showCouponList overload forwards to the matching overload of the wrapped view, because
     * the parameter's static type selects the same signature there.
     */
    @Override
    public void showCouponList(VipGetCouponModel vipGetCouponModel) {
        if (view != null){
            view.showCouponList(vipGetCouponModel);
        }
    }

    @Override
    public void showCouponList(VipCouponListModel vipCouponListModel) {
        if (view != null){
            view.showCouponList(vipCouponListModel);
        }
    }

    @Override
    public void showPriceHint(PriceHintModel model) {
        if (view != null) {
            view.showPriceHint(model);
        }
    }

    @Override
    public void showProductsUpdate(ProductListModel model) {
        if (view != null) {
            view.showProductsUpdate(model);
        }
    }

    @Override
    public void showActivity(VipActivityModel model) {
        if (view != null) {
            view.showActivity(model);
        }
    }

    @Override
    public void showTransferInfo(UserInfoModel model) {
        if (view != null) {
            view.showTransferInfo(model);
        }
    }

    @Override
    public void showInvoiceDetail(InvoiceOrderDetailModel model) {
        if (view != null) {
            view.showInvoiceDetail(model);
        }
    }

    @Override
    public void showInvoiceHistory(InvoiceHistoryListModel model) {
        if (view != null) {
            view.showInvoiceHistory(model);
        }
    }

    @Override
    public void showInvoiceOrders(InvoiceOrderListModel model) {
        if (view != null) {
            view.showInvoiceOrders(model);
        }
    }

    @Override
    public void showFengCoins(FengCoinsModel model) {
        if (view != null) {
            view.showFengCoins(model);
        }
    }

    @Override
    public void showCouponCheck(CouponCheckModel model) {
        if (view != null) {
            view.showCouponCheck(model);
        }
    }

    @Override
    public void showCouponSubmit(CouponSubmitV2Model model) {
        if (view != null) {
            view.showCouponSubmit(model);
        }
    }

    @Override
    public void showResult(ResultModel resultModel) {
        if (view != null) {
            view.showResult(resultModel);
        }
    }

    /**
     * showOrder, showOrderResult and showOrderStatus forward the same OrderModel type. Keep each
     * one calling its own counterpart, since the receiver can separate them only by method.
     */
    @Override
    public void showOrder(OrderModel orderModel) {
        if (view != null) {
            view.showOrder(orderModel);
        }
    }

    @Override
    public void showOrderResult(OrderModel orderModel) {
        if (view != null) {
            view.showOrderResult(orderModel);
        }
    }

    @Override
    public void showOrderStatus(OrderModel orderModel) {
        if (view != null) {
            view.showOrderStatus(orderModel);
        }
    }

    @Override
    public void showPayResult(PayResultModel model) {
        if (view != null) {
            view.showPayResult(model);
        }
    }

    @Override
    public void showFengCoinsSpent(FengCoinsModel model) {
        if (view != null) {
            view.showFengCoinsSpent(model);
        }
    }

    /**
     * Forwards the full product list; showProductsUpdate sends the same model type through its own
     * callback.
     */
    @Override
    public void showProducts(ProductListModel model) {
        if (view != null) {
            view.showProducts(model);
        }
    }

    @Override
    public void showMonthlyRenew(MonthlyRenewModel renewModel) {
        if (view != null) {
            view.showMonthlyRenew(renewModel);
        }
    }

    /**
     * The list reference is passed as is, with no copy and no checks on its elements.
     */
    @Override
    public void showServiceCards(List<VipServiceCardModel> list) {
        if (view != null) {
            view.showServiceCards(list);
        }
    }

    /**
     * Entry point declared through PresenterView. It routes to attachView, so a presenter set on
     * the delegate reaches the wrapped view.
     */
    @Override
    public void setPresenter(VipView presenter) {
        attachView(presenter);
    }
}
