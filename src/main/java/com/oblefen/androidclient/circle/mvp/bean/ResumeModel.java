/*
 * Represents a sortable, checkable list entry with a title, subtitle and sort key, keeping its
 * checked state in the inherited field a and its detail text in b. Entries are ordered by
 * sortIndex, which the four-argument constructor parses from the sort key, while equality and
 * hashing depend only on sortKey. Only sortKey, b and title are carried through a Parcel.
 */
package com.oblefen.androidclient.circle.mvp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.main.common.utils.LogUtils;

public class ResumeModel extends androidwheelview.dusunboy.github.com.library.data.a_2 implements Parcelable, Comparable {

    private String title;
    private String subtitle;
    private String sortKey;
    public int sortIndex;

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException when compared with anything that is not a ResumeModel.
        return compareSortIndex((ResumeModel) another);
    }

    public String getTitle() {
        return title;
    }

    public ResumeModel(String name, String sex, String sortKey, String areaInfo) {
        this.title = name;
        this.sortKey = sortKey;
        this.b = areaInfo;
        this.subtitle = sex;
        try {
            // Takes the text after the first dash: sortKey "A-12" gives sortIndex 12; for "A-x" or
            // "A-" the parse or the array access throws, the exception is logged and sortIndex
            // stays 0.
            if (!TextUtils.isEmpty(this.sortKey) && sortKey.contains("-")) {
                sortIndex = Integer.valueOf(sortKey.split("-")[1]);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    public ResumeModel() {
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isChecked() {
        return a;
    }

    public void setChecked(boolean checked) {
        this.a = checked;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getDetail() {
        return b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order sortKey, b, title must match the protected Parcel constructor; subtitle and
        // sortIndex are not written, so a rebuilt entry has them as null and 0.
        dest.writeString(this.sortKey);
        dest.writeString(this.b);
        dest.writeString(this.title);
    }

    protected ResumeModel(Parcel in) {
        this.sortKey = in.readString();
        this.b = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<ResumeModel> CREATOR = new Parcelable.Creator() {
        public ResumeModel readResume(Parcel source) {
            return new ResumeModel(source);
        }

        public ResumeModel[] newResumeArray(int i) {
            return new ResumeModel[i];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return readResume(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newResumeArray(size);
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            if (this != obj) {
                if (getClass() == obj.getClass()) {
                    ResumeModel o = (ResumeModel) obj;
                    // Two distinct objects are equal only when their runtime classes match exactly
                    // and their sort keys are equal.
                    return sortKey.equals(o.getSortKey());
                }
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Derived from sortKey alone, in step with equals.
        return sortKey.hashCode() + 527;
    }


    public int compareSortIndex(ResumeModel o) {
        // Orders by sortIndex; equal indexes compare as 0.
        return Integer.compare(sortIndex, o.sortIndex);
    }
}
