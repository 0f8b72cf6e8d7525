package com.main.partner.order.mvp.model;

import com.main.common.component.base.BaseRxModel;

/**
 * One order's details (read with Gson; the field names are the reply's keys, as in the order list's
 * rows): its payment status, and for the detail screen the product, prices and times.
 */
public class OrderDetailsModel extends BaseRxModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pay_status;
        private String order_code;
        private String name;
        private String sale_price;
        private String money;
        private String payment;
        private long order_time;
        private long pay_time;

        public String getPay_status() {
            return pay_status;
        }

        public String getOrder_code() {
            return order_code;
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

        /** Seconds since the epoch. */
        public long getOrder_time() {
            return order_time;
        }

        /** Seconds since the epoch; 0 while unpaid. */
        public long getPay_time() {
            return pay_time;
        }
    }
}
