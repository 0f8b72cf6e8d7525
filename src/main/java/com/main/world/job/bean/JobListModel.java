package com.main.world.job.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the job list, as Gson reads it from the reply.
 */
public class JobListModel extends JobResponseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int total;
        /** 1 when the list holds jobs outside the user's stated expectations. */
        private int list_not_user_expect;
        private List<ListBean> list = new ArrayList<>();

        public int getTotal() {
            return total;
        }

        public int getList_not_user_expect() {
            return list_not_user_expect;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int gid;
            private int job_id;
            private String company_name;
            private String company_brief_intro;
            private String company_avatar;
            private String position_name;
            private String position_intro;
            private String work_pay;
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

            public int getJob_id() {
                return job_id;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getCompany_brief_intro() {
                return company_brief_intro;
            }

            public String getCompany_avatar() {
                return company_avatar;
            }

            public String getPosition_name() {
                return position_name;
            }

            public String getPosition_intro() {
                return position_intro;
            }

            public String getWork_pay() {
                return work_pay;
            }
        }
    }
}
