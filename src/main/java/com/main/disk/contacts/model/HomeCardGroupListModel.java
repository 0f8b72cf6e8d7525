package com.main.disk.contacts.model;

import com.main.common.component.base.BaseRxModel;

import java.util.List;

/**
 * Card groups of the contacts home page, mapped from the response with Gson.
 */
public class HomeCardGroupListModel extends BaseRxModel {
    private DataBean data;

    public static class DataBean {
        private List<GroupBean> group;

        public static class GroupBean {
            private String img;
            private String group_name;
            private int num;
            private List<String> tag;

            public String getImg() {
                return img;
            }

            public String getGroup_name() {
                return group_name;
            }

            public int getNum() {
                return num;
            }

            public List<String> getTag() {
                return tag;
            }
        }
    }
}
