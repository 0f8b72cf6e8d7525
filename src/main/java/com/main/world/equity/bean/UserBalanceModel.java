package com.main.world.equity.bean;

/**
 * Points balance of the user, with the points that expire next.
 */
public class UserBalanceModel extends EquityResultModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int balance;
        private NextExpireBean next_expire;

        public int getBalance() {
            return balance;
        }

        public NextExpireBean getNext_expire() {
            return next_expire;
        }

        /**
         * Points that expire next: how many, and when (seconds).
         */
        public static class NextExpireBean {

            private int count;
            private long date;

            public int getCount() {
                return count;
            }

            public long getDate() {
                return date;
            }
        }
    }
}
