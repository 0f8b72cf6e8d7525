package com.main.world.job.bean;

/**
 * The security question that protects the user's resumes, as Gson reads it from the reply.
 */
public class ResumeQuestionModel extends JobResponseModel {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int cipher_id;
        private String cipher;
        private int ques_id;
        private String ques;
        private String answer;

        public int getCipher_id() {
            return cipher_id;
        }

        public String getCipher() {
            return cipher;
        }

        public int getQues_id() {
            return ques_id;
        }

        public String getQues() {
            return ques;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
