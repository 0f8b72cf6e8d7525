package com.main.world.job.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the company list, as Gson reads it from the reply.
 */
public class NewCompanyListModel extends JobResponseModel {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int gid;
            private String avatar;
            private String company_name;
            private String company_brief_intro;
            private String position_brief_intro;
            private List<String> welfare_labels = new ArrayList<>();
            /** Marks the placeholder row that ends the list; never read from the reply. */
            private transient boolean empty;

            public ListBean() {
            }

            public ListBean(boolean empty) {
                this.empty = empty;
            }

            public boolean isEmpty() {
                return empty;
            }

            public int getGid() {
                return gid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getCompany_brief_intro() {
                return company_brief_intro;
            }

            public String getPosition_brief_intro() {
                return position_brief_intro;
            }

            public List<String> getWelfare_labels() {
                return welfare_labels;
            }
        }
    }
}
