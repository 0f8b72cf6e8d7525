package com.main.world.job.bean;

/**
 * A job's short detail (name, company, favorite state, detail page), as Gson reads it from the
 * reply.
 */
public class SimplePositionDetailBean extends JobResponseModel {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int job_id;
        private int gid;
        private String job_name;
        private String detail_url;
        private int fav_id;
        private int is_allow;
        private GroupInfoBean group_info = new GroupInfoBean();

        public int getJob_id() {
            return job_id;
        }

        public int getGid() {
            return gid;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public int getFav_id() {
            return fav_id;
        }

        public int getIs_allow() {
            return is_allow;
        }

        public GroupInfoBean getGroup_info() {
            return group_info;
        }

        public static class GroupInfoBean {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
