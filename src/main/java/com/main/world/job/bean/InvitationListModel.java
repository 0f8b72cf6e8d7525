package com.main.world.job.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of interview invitations, as Gson reads it from the reply.
 */
public class InvitationListModel extends JobResponseModel {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<invitationBean> list = new ArrayList<>();

        public List<invitationBean> getList() {
            return list;
        }

        public static class invitationBean {
            private int job_id;
            private int gid;
            private String job_name;
            private String job_pay_name;
            private String group_name;
            private String group_pic;
            private String inviter_face_m;
            private String inviter_name;
            private int is_allow;
            private int is_deliver;
            private String speech;
            private long create_time;
            /** Marks the placeholder row that ends the list; never read from the reply. */
            private transient boolean empty;

            public invitationBean() {
            }

            public invitationBean(boolean empty) {
                this.empty = empty;
            }

            public boolean isEmpty() {
                return empty;
            }

            public int getJob_id() {
                return job_id;
            }

            public int getGid() {
                return gid;
            }

            public String getJob_name() {
                return job_name;
            }

            public String getJob_pay_name() {
                return job_pay_name;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getGroup_pic() {
                return group_pic;
            }

            public String getInviter_face_m() {
                return inviter_face_m;
            }

            public String getInviter_name() {
                return inviter_name;
            }

            public int getIs_allow() {
                return is_allow;
            }

            public int getIs_deliver() {
                return is_deliver;
            }

            public String getSpeech() {
                return speech;
            }

            public long getCreate_time() {
                return create_time;
            }
        }
    }
}
