package com.main.world.equity.bean;

import com.main.common.component.base.BaseRxModel;

import java.util.List;

/**
 * Sign-in state of the user: days signed in a row, the points each day of the cycle gives, and
 * whether the daily reminder is on.
 */
public class NewSignInModel extends BaseRxModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int continuous_day;
        private int is_sign_notice;
        private int first_require_sign;
        private long now_time;
        private SignRulesBean sign_rules;

        public int getContinuous_day() {
            return continuous_day;
        }

        public int getIs_sign_notice() {
            return is_sign_notice;
        }

        public int getFirst_require_sign() {
            return first_require_sign;
        }

        public long getNow_time() {
            return now_time;
        }

        public SignRulesBean getSign_rules() {
            return sign_rules;
        }

        public static class SignRulesBean {

            private String sign_explain;
            private List<Integer> sign_points_nums;

            public String getSign_explain() {
                return sign_explain;
            }

            public List<Integer> getSign_points_nums() {
                return sign_points_nums;
            }
        }
    }
}
