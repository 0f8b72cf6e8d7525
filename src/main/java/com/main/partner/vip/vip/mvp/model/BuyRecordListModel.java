package com.main.partner.vip.vip.mvp.model;

import com.main.common.component.base.BaseRxModel;

import java.util.List;

/**
 * The account's purchase records (read with Gson; the field names are the reply's keys).
 */
public class BuyRecordListModel extends BaseRxModel {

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
