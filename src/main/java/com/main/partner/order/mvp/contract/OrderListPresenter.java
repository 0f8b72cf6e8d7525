/*
 * Defines the order list presenter, a releasable object that loads one page of orders by type,
 * page, limit and key.
 */
package com.main.partner.order.mvp.contract;

import com.main.common.component.base.Releasable;

public interface OrderListPresenter extends Releasable {
    void loadOrders(int type, int page, int limit, String key);
}
