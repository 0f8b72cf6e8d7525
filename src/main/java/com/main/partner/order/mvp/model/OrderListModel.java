package com.main.partner.order.mvp.model;

import com.main.common.component.base.BaseRxModel;

import java.util.List;

/**
 * One page of the account's VIP orders, as the order list reply holds it (read with Gson, so the
 * field names are the reply's keys).
 */
public class OrderListModel extends BaseRxModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** All orders of this kind on the server, not only this page. */
        private int count;
        private List<RowsBean> rows;

        public int getCount() {
            return count;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String order_code;
            private String product_id;
            private String to_user_id;
            private String name;
            private String sale_price;
            private String money;
            private String payment;
            /** 0 waiting for payment, 1 paid, 6 closed. */
            private int pay_status;
            /** Seconds since the epoch. */
            private long order_time;

            public String getOrder_code() {
                return order_code;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getTo_user_id() {
                return to_user_id;
            }

            public String getName() {
                return name;
            }

            public String getSale_price() {
                return sale_price;
            }

            public String getMoney() {
                return money;
            }

            public String getPayment() {
                return payment;
            }

            public int getPay_status() {
                return pay_status;
            }

            public long getOrder_time() {
                return order_time;
            }
        }
    }
}
