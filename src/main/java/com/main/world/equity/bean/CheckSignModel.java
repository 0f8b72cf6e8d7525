package com.main.world.equity.bean;

import com.main.common.component.base.BaseRxModel;

/**
 * Tells which sign-in page the user gets: the new one or the old web page.
 */
public class CheckSignModel extends BaseRxModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean is_new_sign;

        public boolean isIs_new_sign() {
            return is_new_sign;
        }
    }
}
