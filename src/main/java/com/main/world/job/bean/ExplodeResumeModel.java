package com.main.world.job.bean;

/**
 * The exported (PDF) resume file as Gson reads it from the reply: where it was saved on the disk.
 */
public class ExplodeResumeModel extends JobResponseModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private String message;
        private DataBean data;

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private long aid;
            private long cid;
            private String file_name;
            private long file_ptime;
            private int file_status;
            private long file_size;
            private String pick_code;
            private String sha1;
            private int file_type;

            public long getAid() {
                return aid;
            }

            public long getCid() {
                return cid;
            }

            public String getFile_name() {
                return file_name;
            }

            public long getFile_ptime() {
                return file_ptime;
            }

            public int getFile_status() {
                return file_status;
            }

            public long getFile_size() {
                return file_size;
            }

            public String getPick_code() {
                return pick_code;
            }

            public String getSha1() {
                return sha1;
            }

            public int getFile_type() {
                return file_type;
            }
        }
    }
}
