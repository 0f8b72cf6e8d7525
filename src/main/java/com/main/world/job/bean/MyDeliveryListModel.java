package com.main.world.job.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the user's job applications, as Gson reads it from the reply.
 */
public class MyDeliveryListModel extends JobResponseModel {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<DeliveryBean> list = new ArrayList<>();
        private int total;

        public List<DeliveryBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class DeliveryBean {
            private int job_id;
            private int gid;
            private int resume_id;
            private String job_name;
            private String company_name;
            private String group_pic;
            private long create_time;

            public int getJob_id() {
                return job_id;
            }

            public int getGid() {
                return gid;
            }

            public int getResume_id() {
                return resume_id;
            }

            public String getJob_name() {
                return job_name;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getGroup_pic() {
                return group_pic;
            }

            public long getCreate_time() {
                return create_time;
            }
        }
    }
}
