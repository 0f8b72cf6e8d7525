package com.main.world.equity.bean;

import java.util.List;

/**
 * Details of one points order, with the goods it bought and its delivery.
 */
public class OrderDetailModel extends EquityResultModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int order_id;
        private int status;
        private String goods_name;
        private int goods_type;
        private long add_time;
        private long goods_expire;
        private long goods_use_time;
        private int is_expire;
        private int delivery_status;
        private List<String> delivery_progress;
        private List<String> coupons;
        private GoodsBean goods;

        public int getOrder_id() {
            return order_id;
        }

        /** The order's status; 2 means the goods have expired. */
        public int getStatus() {
            return status;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getGoods_type() {
            return goods_type;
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

        public int getIs_expire() {
            return is_expire;
        }

        public int getDelivery_status() {
            return delivery_status;
        }

        public List<String> getDelivery_progress() {
            return delivery_progress;
        }

        public List<String> getCoupons() {
            return coupons;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private int type;
            private String desc;
            private String exchange_desc;
            private String exchange_type_code;
            private GoodsDetailsModel.ImagesDataBean images_data;

            public int getType() {
                return type;
            }

            public String getDesc() {
                return desc;
            }

            public String getExchange_desc() {
                return exchange_desc;
            }

            public String getExchange_type_code() {
                return exchange_type_code;
            }

            public GoodsDetailsModel.ImagesDataBean getImages_data() {
                return images_data;
            }
        }
    }
}
