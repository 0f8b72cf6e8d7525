package com.main.world.job.bean;

/**
 * A resume's visibility settings, as Gson reads them: whether it is visible and whether a question
 * or a password guards it (1 = set).
 */
public class ResumeVisibleStatusModel extends JobResponseModel {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int is_visible;
        private int has_question;
        private int has_password;

        public int getIs_visible() {
            return is_visible;
        }

        public void setIs_visible(int is_visible) {
            this.is_visible = is_visible;
        }

        public int getHas_question() {
            return has_question;
        }

        public void setHas_question(int has_question) {
            this.has_question = has_question;
        }

        public int getHas_password() {
            return has_password;
        }

        public void setHas_password(int has_password) {
            this.has_password = has_password;
        }
    }
}
