package com.main.world.job.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of blocked companies, as Gson reads it from the reply.
 */
public class BlackListCompanyModel extends JobResponseModel {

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
            private String group_name;
            private String group_face;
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

            public String getGroup_name() {
                return group_name;
            }

            public String getGroup_face() {
                return group_face;
            }
        }
    }
}
