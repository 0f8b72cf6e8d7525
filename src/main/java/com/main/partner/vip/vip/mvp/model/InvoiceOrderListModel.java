package com.main.partner.vip.vip.mvp.model;

import com.main.common.component.base.BaseRxModel;

import java.util.List;

/**
 * The orders an invoice can be asked for (read with Gson; the field names are the reply's keys);
 * check marks the orders chosen on the screen.
 */
public class InvoiceOrderListModel extends BaseRxModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrderListBean> order_list;

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public static class OrderListBean {
            private String id;
            private String icon;
            private String order_time;
            private String prod_name;
            private String invoice_amount_cny;
            private transient boolean check;

            public String getId() {
                return id;
            }

            public String getIcon() {
                return icon;
            }

            public String getOrder_time() {
                return order_time;
            }

            public String getProd_name() {
                return prod_name;
            }

            public String getInvoice_amount_cny() {
                return invoice_amount_cny;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
