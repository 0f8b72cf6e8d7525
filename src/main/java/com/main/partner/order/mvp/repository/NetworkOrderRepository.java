/*
 * Serves order pages from the network: each fetchOrders call builds a new OrderListRequest from
 * the stored context and its four arguments and returns that request's observable.
 */
package com.main.partner.order.mvp.repository;

import android.content.Context;

import com.main.partner.order.mvp.model.OrderListModel;
import com.main.partner.order.request.OrderListRequest;

public class NetworkOrderRepository implements OrderRepository {


    private Context context;


    public NetworkOrderRepository(Context context) {
        this.context = context;
    }

    @Override
    public rx.Observable<OrderListModel> fetchOrders(int deliver_status, int page, int limit, String key) {
        return new OrderListRequest(context,deliver_status,page,limit,key).toObservable();
    }

}
