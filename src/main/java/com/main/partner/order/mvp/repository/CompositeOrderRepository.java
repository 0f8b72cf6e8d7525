/*
 * Wraps two order repositories behind the same interface; fetchOrders passes its four arguments
 * unchanged to the primary one and never consults the fallback.
 */
package com.main.partner.order.mvp.repository;

import com.main.partner.order.mvp.model.OrderListModel;

public class CompositeOrderRepository implements OrderRepository {

    private OrderRepository primary;
    private OrderRepository fallback;


    public CompositeOrderRepository(OrderRepository primary, OrderRepository fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public rx.Observable<OrderListModel> fetchOrders(int deliver_status, int page, int limit, String key) {
        return this.primary.fetchOrders(deliver_status,page,limit,key);
    }


}
