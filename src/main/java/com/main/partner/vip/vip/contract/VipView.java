/*
 * Declares the screen-side operations for VIP pages: status and notices, loading indicators,
 * dialogs, tips and toasts, order, payment and renewal details, pay URLs, back and finish
 * navigation, and data refresh. It extends Releasable and is the type VipViewDelegate passes to
 * its wrapped VipListView through setPresenter.
 */
package com.main.partner.vip.vip.contract;

import com.main.common.component.base.Releasable;
import com.main.partner.vip.vip.mvp.model.OrderModel;

public interface VipView extends Releasable {
    void showStatus(int status);

    void refreshView();

    void showNotice(String content);

    void showCoupon(String couponCount, String alertText);
    void clearList();
    void showOrder(OrderModel orderModel);
    void showTip(String title, String message);
    void showSuccess();

    void showLoading();

    void hideLoading();
    void showWarning(String message);
    void showDialog(String title, String vipExpire);
    void onFinish();

    /**
     * Every detail is a preformatted String except the product duration, which is passed as an
     * int.
     */
    void showOrderDetails(String orderId, String productName, String discountText
            , String price, int productDurationInt, String orderDate, String payType);
    void showPaymentInfo(String title, String orderId, String payDate, String payType);
    void showRenewInfo(String name, String date, String amount, boolean checkRenew, int type);
    void showPayUrl(String type, String payUrl, String orderId);
    void onBack();

    void showMessage(String error);

    void showError(String error);
    void showToast(String text,String text2);

    void showCouponResult(String title, String content);

    void showInfo(String title, String content, String extra);

    void refreshData();
}
