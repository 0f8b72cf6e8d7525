package com.main.world.job.bean;

/**
 * The user's resume privacy settings: which parts are private and whether companies may see it, as Gson reads it from the reply.
 */
public class PrivateSettingModel extends JobResponseModel {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int resume_private_module;
        private int resume_public_to_cp;

        public int getResume_private_module() {
            return resume_private_module;
        }

        public int getResume_public_to_cp() {
            return resume_public_to_cp;
        }
    }
}
