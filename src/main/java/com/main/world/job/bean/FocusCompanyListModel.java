package com.main.world.job.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the companies the user follows, as Gson reads it from the reply.
 */
public class FocusCompanyListModel extends JobResponseModel {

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
            private int gid;
            private String company_name;
            private String company_face;
            private String company_industry;
            private String company_type;
            private String company_number;
            private String location_name;
            private int valid_position_num;
            private long create_time;
            private List<CompanyLabelBean> company_label = new ArrayList<>();
            /** Marks the placeholder row that ends the list; never read from the reply. */
            private transient boolean empty;

            public ListBean() {
            }

            public ListBean(boolean empty) {
                this.empty = empty;
            }

            public boolean isEmpty() {
                return empty;
            }

            public int getGid() {
                return gid;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getCompany_face() {
                return company_face;
            }

            public String getCompany_industry() {
                return company_industry;
            }

            public String getCompany_type() {
                return company_type;
            }

            public String getCompany_number() {
                return company_number;
            }

            public String getLocation_name() {
                return location_name;
            }

            public int getValid_position_num() {
                return valid_position_num;
            }

            public long getCreate_time() {
                return create_time;
            }

            public List<CompanyLabelBean> getCompany_label() {
                return company_label;
            }

            public static class CompanyLabelBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
