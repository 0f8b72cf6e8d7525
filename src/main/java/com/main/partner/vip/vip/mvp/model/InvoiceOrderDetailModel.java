package com.main.partner.vip.vip.mvp.model;

import com.main.common.component.base.BaseRxModel;

import java.util.List;

/**
 * The orders an invoice covers (read with Gson; the field names are the reply's keys): the online
 * orders of one page and their total count.
 */
public class InvoiceOrderDetailModel extends BaseRxModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OnlineBean> online;
        private String online_total;

        public List<OnlineBean> getOnline() {
            return online;
        }

        public String getOnline_total() {
            return online_total;
        }

        public static class OnlineBean {
            private String order_time;
            private String pay_des;
            private String icon;
            private String prod_name;
            private String sale_price_cny;

            public String getOrder_time() {
                return order_time;
            }

            public String getPay_des() {
                return pay_des;
            }

            public String getIcon() {
                return icon;
            }

            public String getProd_name() {
                return prod_name;
            }

            public String getSale_price_cny() {
                return sale_price_cny;
            }
        }
    }
}
