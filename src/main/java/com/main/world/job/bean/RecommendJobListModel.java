package com.main.world.job.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of recommended or favorited jobs, as Gson reads it from the reply.
 */
public class RecommendJobListModel extends JobResponseModel {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<JobBean> list = new ArrayList<>();

        public List<JobBean> getList() {
            return list;
        }

        public static class JobBean {
            private int fav_id;
            private int job_id;
            private int gid;
            private long add_time;
            private String company_avatar;
            private String company_name;
            private String company_brief_intro;
            private String position_name;
            private String position_intro;
            private String education;
            private String work_experience;
            private String work_pay;
            /** Marks the placeholder row that ends the list; never read from the reply. */
            private transient boolean empty;

            public boolean isEmpty() {
                return empty;
            }

            public int getFav_id() {
                return fav_id;
            }

            public int getJob_id() {
                return job_id;
            }

            public int getGid() {
                return gid;
            }

            public long getAdd_time() {
                return add_time;
            }

            public String getCompany_avatar() {
                return company_avatar;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getCompany_brief_intro() {
                return company_brief_intro;
            }

            public String getPosition_name() {
                return position_name;
            }

            public String getPosition_intro() {
                return position_intro;
            }

            public String getEducation() {
                return education;
            }

            public String getWork_experience() {
                return work_experience;
            }

            public String getWork_pay() {
                return work_pay;
            }
        }
    }
}
