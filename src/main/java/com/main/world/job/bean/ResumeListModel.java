package com.main.world.job.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the user's resumes, as Gson reads it from the reply.
 */
public class ResumeListModel extends JobResponseModel {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int resume_id;
            private String uid;
            private String name;
            private String head;
            private String info_string;
            private int is_default;
            private int is_homepage;
            private int public_to_company;
            private String remarks;
            private int templet;
            private long update_time;
            /** Marks the placeholder row that ends the list; never read from the reply. */
            private transient boolean empty;
            /** Whether the row is checked in the list; never read from the reply. */
            private transient boolean select;
            private boolean hasUserResumeSnap;

            public ListBean() {
            }

            public ListBean(boolean empty) {
                this.empty = empty;
            }

            public boolean isEmpty() {
                return empty;
            }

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

            public int getIs_default() {
                return is_default;
            }

            public int getIs_homepage() {
                return is_homepage;
            }

            public int getPublic_to_company() {
                return public_to_company;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public int getTemplet() {
                return templet;
            }

            public long getUpdate_time() {
                return update_time;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isHasUserResumeSnap() {
                return hasUserResumeSnap;
            }
        }
    }
}
