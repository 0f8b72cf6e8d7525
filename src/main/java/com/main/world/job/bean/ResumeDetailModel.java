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

        public int getResume_id() {
            return resume_id;
        }
    }
}
