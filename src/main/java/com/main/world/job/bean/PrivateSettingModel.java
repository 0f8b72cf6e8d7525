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
        private ResumePrivateModule resume_private_module = new ResumePrivateModule();
        private int resume_public_to_cp;

        public ResumePrivateModule getResume_private_module() {
            return resume_private_module;
        }

        public int getResume_public_to_cp() {
            return resume_public_to_cp;
        }
    }

    /** The resume parts hidden from visitors (the request sends resume_private_module[phone]). */
    public static class ResumePrivateModule {
        private int phone;

        public int getPhone() {
            return phone;
        }
    }
}
