package com.main.world.equity.bean;

import java.util.List;

/**
 * Details of one goods item that points can buy.
 */
public class GoodsDetailsModel extends EquityResultModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int goods_id;
        private int type;
        private String name;
        private String desc;
        private String exchange_desc;
        private int price_points;
        private int price_member_points;
        private String market_price_cny;
        private int remain_count;
        private int buy_count;
        private int user_limit_count;
        private int is_unlimit_count;
        private long end_time;
        private ImagesDataBean images_data;

        public int getGoods_id() {
            return goods_id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getExchange_desc() {
            return exchange_desc;
        }

        public int getPrice_points() {
            return price_points;
        }

        public int getPrice_member_points() {
            return price_member_points;
        }

        public String getMarket_price_cny() {
            return market_price_cny;
        }

        public int getRemain_count() {
            return remain_count;
        }

        public int getBuy_count() {
            return buy_count;
        }

        public int getUser_limit_count() {
            return user_limit_count;
        }

        public int getIs_unlimit_count() {
            return is_unlimit_count;
        }

        public long getEnd_time() {
            return end_time;
        }

        public ImagesDataBean getImages_data() {
            return images_data;
        }
    }

    /**
     * Picture URLs of a goods item: full size and thumbnails, in the same order.
     */
    public static class ImagesDataBean {

        private List<String> imgs;
        private List<String> thumb_imgs;

        public List<String> getImgs() {
            return imgs;
        }

        public List<String> getThumb_imgs() {
            return thumb_imgs;
        }
    }
}
