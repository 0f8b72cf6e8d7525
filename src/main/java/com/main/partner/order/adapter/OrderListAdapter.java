/*
 * Supplies order rows to a list that uses one row layout and one view type, 0. It creates an order
 * row view holder for each row view and passes itself in, so holders can reach its rows, context
 * and action listener.
 */
package com.main.partner.order.adapter;

import android.content.Context;
import android.view.View;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.partner.order.mvp.model.OrderListModel;
import com.oblefen.androidclient.R;

public class OrderListAdapter extends MultiTypeListAdapter<OrderListModel.DataBean.RowsBean> {

    public OrderListAdapter(Context context) {
        super(context);
    }

    /**
     * Package-private so the row holders read it directly. It may stay null, in which case cancel
     * and pay clicks do nothing.
     */
    OrderActionListener listener;


    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolderBase createViewHolder(View itemView, int viewType) {
        return new OrderListAdapter$NormalViewHolder(this, itemView);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.adapter_item_order_list;
    }
}
