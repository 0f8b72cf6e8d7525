package com.main.world.job.bean;

/**
 * A resume as Gson reads it from the reply; a missing resume comes with resume_id 0.
 */
public class ResumeDetailModel extends JobResponseModel {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int resume_id;
        private String uid;
        private String name;
        private String head;
        private String info_string;
        private int is_homepage;
        private String remarks;
        private boolean hasUserResumeSnap;

        public int getResume_id() {
            return resume_id;
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getInfo_string() {
            return info_string;
        }

        public int getIs_homepage() {
            return is_homepage;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public boolean getHasUserResumeSnap() {
            return hasUserResumeSnap;
        }

        public void setHasUserResumeSnap(boolean hasUserResumeSnap) {
            this.hasUserResumeSnap = hasUserResumeSnap;
        }
    }
}
