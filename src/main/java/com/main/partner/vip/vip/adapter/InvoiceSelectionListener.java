/*
 * Receives the checked orders with their summed invoice amount, comma-joined ids and summary name,
 * all recomputed by InvoiceOrderAdapter just before each call.
 */
package com.main.partner.vip.vip.adapter;

import com.main.partner.vip.vip.mvp.model.InvoiceOrderListModel;

import java.util.List;

public interface InvoiceSelectionListener {
    void onSelectionChanged(List<InvoiceOrderListModel.DataBean.OrderListBean> selectedItems,
                            Double totalPrice,
                            String selectedIds,
                            String selectedNames);
}
