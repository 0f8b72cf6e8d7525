/*
 * Carries a recommended-company list response (state, code, message, and a DataBean holding a
 * total, is_115_job_admin and a list of CompanyBean entries) and lets it travel between Android
 * components as a Parcelable. Each of the three classes writes its fields in writeToParcel and
 * reads them back in its Parcel constructor in the same order, and each exposes a CREATOR that
 * calls that constructor. The DataBean goes through the outer parcel by writeParcelable and
 * readParcelable, and the companies go through as a typed list. isRxError always reports no error.
 */
package com.main.world.job.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.RxResult;

import java.util.ArrayList;
import java.util.List;

public class RecommendCompanyListModel implements Parcelable, RxResult {

    private int state;
    private int code;
    private String message;
    private DataBean data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (state, code, message, data) must match the Parcel constructor exactly;
        // changing one side alone misreads every later field.
        dest.writeInt(this.state);
        dest.writeInt(this.code);
        dest.writeString(this.message);
        // writeParcelable records the class name ahead of the fields and writes a marker for a
        // null data, which readParcelable turns back into null.
        dest.writeParcelable(this.data, flags);
    }

    public RecommendCompanyListModel() {
    }

    protected RecommendCompanyListModel(Parcel in) {
        this.state = in.readInt();
        this.code = in.readInt();
        this.message = in.readString();
        // The class loader lets readParcelable resolve the DataBean class name that
        // writeParcelable recorded.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android locates this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<RecommendCompanyListModel> CREATOR = new Creator<RecommendCompanyListModel>() {
        @Override
        public RecommendCompanyListModel createFromParcel(Parcel source) {
            return new RecommendCompanyListModel(source);
        }

        @Override
        public RecommendCompanyListModel[] newArray(int size) {
            // Only allocates the array; its elements start as null.
            return new RecommendCompanyListModel[size];
        }
    };

    @Override
    public boolean isRxError() {
        return false;
    }

    public static class DataBean implements Parcelable {
        /**
         * Declared before total but written and read after it; only the write and read order
         * matter for the parcel.
         */
        private int is_115_job_admin;
        private int total;
        /**
         * May be null: writeTypedList writes a length of -1 for null, and createTypedArrayList
         * then returns null.
         */
        private List<CompanyBean> list;

        public int getIs_115_job_admin() {
            return is_115_job_admin;
        }

        public void setIs_115_job_admin(int is_115_job_admin) {
            this.is_115_job_admin = is_115_job_admin;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<CompanyBean> getList() {
            return list;
        }

        public void setList(List<CompanyBean> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static class CompanyBean implements Parcelable {
            private int page_id;
            private int gid;
            private String avatar;
            private String company_name;
            private String company_brief_intro;
            private String position_brief_intro;
            // 期望公司福利，不参与 Parcel 序列化
            private List<String> welfare_labels = new ArrayList<>();

            public List<String> getWelfare_labels() {
                return welfare_labels;
            }

            public void setWelfare_labels(List<String> welfare_labels) {
                this.welfare_labels = welfare_labels;
            }

            public int getPage_id() {
                return page_id;
            }

            public void setPage_id(int page_id) {
                this.page_id = page_id;
            }

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getCompany_brief_intro() {
                return company_brief_intro;
            }

            public void setCompany_brief_intro(String company_brief_intro) {
                this.company_brief_intro = company_brief_intro;
            }

            public String getPosition_brief_intro() {
                return position_brief_intro;
            }

            public void setPosition_brief_intro(String position_brief_intro) {
                this.position_brief_intro = position_brief_intro;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order page_id, gid, avatar, company_name, company_brief_intro,
                // position_brief_intro must match the Parcel constructor below.
                dest.writeInt(this.page_id);
                dest.writeInt(this.gid);
                dest.writeString(this.avatar);
                dest.writeString(this.company_name);
                dest.writeString(this.company_brief_intro);
                dest.writeString(this.position_brief_intro);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public CompanyBean() {
            }

            /**
             * welfare_labels is not read here, so after unparceling it holds its initializer, an
             * empty list.
             */
            protected CompanyBean(Parcel in) {
                this.page_id = in.readInt();
                this.gid = in.readInt();
                this.avatar = in.readString();
                this.company_name = in.readString();
                this.company_brief_intro = in.readString();
                this.position_brief_intro = in.readString();
            }

            /**
             * createTypedArrayList in DataBean uses this CREATOR to rebuild each list element.
             */
            public static final Creator<CompanyBean> CREATOR = new Creator<CompanyBean>() {
                @Override
                public CompanyBean createFromParcel(Parcel source) {
                    return new CompanyBean(source);
                }

                @Override
                public CompanyBean[] newArray(int size) {
                    return new CompanyBean[size];
                }
            };
        }

        public DataBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // total then is_115_job_admin, the same order the Parcel constructor reads them in.
            dest.writeInt(this.total);
            dest.writeInt(this.is_115_job_admin);
            // writeTypedList writes each CompanyBean's fields without its class name, so reading
            // must be given CompanyBean.CREATOR.
            dest.writeTypedList(this.list);
        }

        protected DataBean(Parcel in) {
            this.total = in.readInt();
            this.is_115_job_admin = in.readInt();
            this.list = in.createTypedArrayList(CompanyBean.CREATOR);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
