package com.main.world.equity.bean;

import java.util.List;

/**
 * One page of the user's points orders.
 */
public class OrderListModel extends EquityResultModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int order_id;
            private int status;
            private String goods_name;
            private String goods_image;
            private String goods_category;
            private int goods_type;
            private String exchange_type_code;
            private long add_time;
            private long goods_expire;
            private long goods_use_time;
            private int delivery_status;
            private String delivery_progress;

            public int getOrder_id() {
                return order_id;
            }

            public int getStatus() {
                return status;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_category() {
                return goods_category;
            }

            public int getGoods_type() {
                return goods_type;
            }

            public String getExchange_type_code() {
                return exchange_type_code;
            }

            public long getAdd_time() {
                return add_time;
            }

            public long getGoods_expire() {
                return goods_expire;
            }

            public long getGoods_use_time() {
                return goods_use_time;
            }

            public int getDelivery_status() {
                return delivery_status;
            }

            public String getDelivery_progress() {
                return delivery_progress;
            }
        }
    }
}
