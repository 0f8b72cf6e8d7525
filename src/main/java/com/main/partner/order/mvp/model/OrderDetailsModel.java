package com.main.partner.order.mvp.model;

import com.main.common.component.base.BaseRxModel;

/**
 * One order's details (read with Gson; the field names are the reply's keys): its payment status.
 */
public class OrderDetailsModel extends BaseRxModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pay_status;

        public String getPay_status() {
            return pay_status;
        }
    }
}
