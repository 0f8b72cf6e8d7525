/*
 * Callback OrderListAdapter invokes with the order row whose button was tapped.
 */
package com.main.world.equity.adapter;

import com.main.world.equity.bean.OrderListModel;

public interface OrderClickListener {
    void onClick(OrderListModel.DataBean.ListBean item);
}
