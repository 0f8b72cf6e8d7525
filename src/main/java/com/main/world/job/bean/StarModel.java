package com.main.world.job.bean;

/**
 * The favorite made or removed for a job, as Gson reads it from the reply.
 */
public class StarModel extends JobResponseModel {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int fav_id;

        public int getFav_id() {
            return fav_id;
        }
    }
}
