/*
 * Holds the résumé details attached to a chat, stored as a row of the ActiveAndroid table
 * "resume_info", with the KEY_ constants serving as both column names and shared key strings. Each
 * row points back to its RecentContact through a foreign key that cascades on delete. The object
 * can also cross component boundaries: as a Parcelable it carries its seven string fields in a
 * fixed order, and the parent link is left out of both parceling and Java serialization.
 */
package com.main.partner.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 简历信息
 */

@Table(name = ResumeInfo.KEY_TABLE_NAME)
public class ResumeInfo extends Model implements Parcelable, Serializable {
    /**
     * This string names the table and is also used as the name of the foreign-key column that
     * holds contact.
     */
    public static final String KEY_TABLE_NAME = "resume_info";

    public static final String KEY_UID = "key_uid"; // uid

    public static final String KEY_QID = "key_qid"; // qid

    public static final String KEY_SQ_TID = "key_sq_tid"; // 聊天关联id

    public static final String KEY_APPLICANT_NAME = "key_applicant_name"; // 申请人名字

    public static final String KEY_POSITION = "key_position"; // 申请职位

    public static final String KEY_CLOSE_USER = "key_close_user"; // 驳回人

    public static final String KEY_MOBILE = "key_mobile"; // 申请人电话

    @Column(name = KEY_UID)
    public String uid;

    @Column(name = KEY_QID)
    public String qid;

    @Column(name = KEY_SQ_TID)
    public String sqTid;

    @Column(name = KEY_APPLICANT_NAME)
    public String applicantName;

    @Column(name = KEY_POSITION)
    public String position;

    @Column(name = KEY_CLOSE_USER)
    public String closeUser;

    @Column(name = KEY_MOBILE)
    public String mobile;

    /**
     * Deleting the referenced RecentContact row deletes this row as well. The field is transient
     * and is not parceled, so a copy that was serialized or parceled has a null contact.
     */
    @Column(name = KEY_TABLE_NAME, onDelete = Column.ForeignKeyAction.CASCADE)
    public transient RecentContact contact;

    public ResumeInfo() {
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setSqTid(String sqTid) {
        this.sqTid = sqTid;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setCloseUser(String closeUser) {
        this.closeUser = closeUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven strings in this order, and the Parcel constructor reads them in the same
     * order; any null field travels as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.qid);
        dest.writeString(this.sqTid);
        dest.writeString(this.applicantName);
        dest.writeString(this.position);
        dest.writeString(this.closeUser);
        dest.writeString(this.mobile);
    }

    protected ResumeInfo(Parcel in) {
        this.uid = in.readString();
        this.qid = in.readString();
        this.sqTid = in.readString();
        this.applicantName = in.readString();
        this.position = in.readString();
        this.closeUser = in.readString();
        this.mobile = in.readString();
    }

    /**
     * Android uses this field to rebuild a ResumeInfo from a Parcel, for example when
     * RecentContact reads its nested info.
     */
    public static final Creator<ResumeInfo> CREATOR = new Creator<ResumeInfo>() {
        @Override
        public ResumeInfo createFromParcel(Parcel source) {
            return new ResumeInfo(source);
        }

        @Override
        public ResumeInfo[] newArray(int size) {
            return new ResumeInfo[size];
        }
    };
}
