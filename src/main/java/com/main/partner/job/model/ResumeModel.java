/*
 * A selectable resume entry tagged with its group, whose id carries a numeric sort index after a
 * dash. It can be written to a Parcel and compares by that index. It equals any other ResumeModel
 * of the same class with the same id. The name and checkable fields are inherited from its
 * superclass.
 */
package com.main.partner.job.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ResumeModel extends androidwheelview.dusunboy.github.com.library.data.a_2 implements Parcelable, Comparable {
    /**
     * Sort key taken from the id in the four-argument constructor. It is 0 when the id has no dash
     * or no parsable number after it.
     */
    public int index;
    private String mGroupId;
    private String mGroupName;//分组名称
    private String mId;

    @Override
    public int compareTo(Object o) {
        return compareIndex((ResumeModel) o);
    }

    public String getGroupId() {
        return mGroupId;
    }

    public ResumeModel(String groupId, String groupName, String id, String name) {
        this.mGroupId = groupId;
        this.mId = id;
        this.name = name;
        this.mGroupName = groupName;
        // Takes the second dash-separated part: "5-12" gives 12, and "5-12-3" also gives 12. "5-"
        // splits into one part and "5-x" fails to parse; in both cases the exception is logged and
        // index stays 0.
        try {
            if (!TextUtils.isEmpty(mId) && mId.contains("-")) {
                index = Integer.valueOf(mId.split("-")[1]);
            }
        } catch (Exception e) {
            com.common.log.Logger.e(e);
        }
    }

    public ResumeModel() {
    }

    public String getGroupName() {
        return mGroupName;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.name);
        dest.writeString(this.mGroupId);
    }

    protected ResumeModel(Parcel in) {
        this.mId = in.readString();
        this.name = in.readString();
        this.mGroupId = in.readString();
    }

    /**
     * Equality and hashCode both use the id alone, so two entries with the same id but different
     * names match in sets and list lookups.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ResumeModel liveHumanModel = (ResumeModel) obj;
        return mId.equals(liveHumanModel.getId());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 17;
        result = prime * result + mId.hashCode();
        return result;
    }

    /**
     * Sorts ascending by index and returns -1, 0 or 1 rather than a difference.
     */
    public int compareIndex(ResumeModel model) {
        int thisIndex = this.index;
        int thatIndex = model.index;
        if (thisIndex == thatIndex) {
            return 0;
        }
        return thisIndex > thatIndex ? 1 : -1;
    }

    public static final Creator<ResumeModel> CREATOR = new Creator<ResumeModel>() {
        @Override
        public ResumeModel createFromParcel(Parcel source) {
            return new ResumeModel(source);
        }

        @Override
        public ResumeModel[] newArray(int size) {
            return new ResumeModel[size];
        }
    };
}
