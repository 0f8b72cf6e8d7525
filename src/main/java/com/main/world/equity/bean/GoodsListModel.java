package com.main.world.equity.bean;

import java.util.List;

/**
 * One page of goods that points can buy.
 */
public class GoodsListModel extends EquityResultModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private int goods_id;
            private String name;
            private int price_points;
            private int price_member_points;
            private ImagesDataBean images_data;

            public int getGoods_id() {
                return goods_id;
            }

            public String getName() {
                return name;
            }

            public int getPrice_points() {
                return price_points;
            }

            public int getPrice_member_points() {
                return price_member_points;
            }

            public ImagesDataBean getImages_data() {
                return images_data;
            }

            public static class ImagesDataBean {

                private String def_thumb_img;

                public String getDef_thumb_img() {
                    return def_thumb_img;
                }
            }
        }
    }
}
