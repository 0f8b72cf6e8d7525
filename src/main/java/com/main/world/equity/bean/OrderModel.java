package com.main.world.equity.bean;

/**
 * Reply to buying goods with points: the new order's id.
 */
public class OrderModel extends EquityResultModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int order_id;

        public int getOrder_id() {
            return order_id;
        }
    }
}
