package com.main.world.job.bean;

/**
 * The number of unread interview invitations, as Gson reads it from the reply.
 */
public class GetUnReadInvititationNoticeModel extends JobResponseModel {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int num;

        public int getNum() {
            return num;
        }
    }
}
