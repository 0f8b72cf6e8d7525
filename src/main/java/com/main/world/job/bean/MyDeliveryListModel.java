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
            private long update_time;
            private int status;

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

            public long getUpdate_time() {
                return update_time;
            }

            /** The delivery's state (0 sent, 1/5 in talks, 2 interview, 3/4 offer, -1/-2 not suitable). */
            public int getStatus() {
                return status;
            }
        }
    }
}
