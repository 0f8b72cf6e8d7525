/*
 * Order repository that holds a context but supports no fetch at all.
 */
package com.main.partner.order.mvp.repository;

import android.content.Context;

import com.main.partner.order.mvp.model.OrderListModel;

public class StubOrderRepository implements OrderRepository {

    private Context context;


    public StubOrderRepository(Context context) {
        this.context = context;
    }

    @Override
    public rx.Observable<OrderListModel> fetchOrders(int deliver_status, int page, int limit, String key) {
        // The exception is thrown while fetchOrders runs and before any observable exists, so it
        // reaches the caller directly, not an onError handler.
        throw new IllegalArgumentException("not support");
    }

}
