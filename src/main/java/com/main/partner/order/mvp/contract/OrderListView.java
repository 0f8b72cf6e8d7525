/*
 * Defines the view the order list presenter drives: it receives its presenter, then either a
 * loaded order model or an error code with its message.
 */
package com.main.partner.order.mvp.contract;

import com.main.common.component.base.PresenterView;
import com.main.partner.order.mvp.model.OrderListModel;

public interface OrderListView extends PresenterView<OrderListPresenter>  {
    void showError(int errno, String error);
    void showOrders(OrderListModel orderListModel);
}
