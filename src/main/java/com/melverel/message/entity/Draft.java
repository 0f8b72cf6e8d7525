/*
 * Persists a draft in the drafts table, keyed by tid and tagged with the user id of the account
 * signed in when the object is built. It can also cross Android component boundaries as a
 * Parcelable. Parcelling writes six fields, and the ActiveAndroid Model id is not among them, so
 * the copy built from a parcel does not carry it.
 */
package com.melverel.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.oblefen.androidclient.DiskApplication;

/**
 * 草稿实体类
 */
@Table(name = "drafts")
public class Draft extends Model implements Parcelable {

    /**
     * Set from the application's current account each time any constructor runs; a later
     * assignment, such as setUserId or the parcel read, replaces it.
     */
    @Column(name = "user_id")
    private String userId = DiskApplication.getInstance().getAccount().getUserId();
    /**
     * 草稿标识
     */
    @Column(name = "tid")
    private String tid;
    /**
     * 草稿内容
     */
    @Column(name = "data")
    private String content;
    /**
     * 展示内容
     */
    @Column(name = "show_data")
    private String showContent;

    @Column(name = "save_time")
    private long saveTime;

    /**
     * Written to the Parcel after userId, so a Draft that crosses a Parcel keeps its
     * isH5Editor value.
     */
    @Column(name = "h5_edit")
    boolean isH5Editor = false;

    /**
     * Stores saveTime exactly as given, whereas setSaveTime divides its argument by 1000.
     */
    public Draft(String tid, String content, long saveTime, boolean isH5Editor) {
        super();
        this.tid = tid;
        this.content = content;
        this.saveTime = saveTime;
        this.isH5Editor = isH5Editor;
    }

    public long getSaveTime() {
        return saveTime;
    }

    /**
     * Stores the argument divided by 1000 with integer truncation, so 5999 becomes 5 and
     * getSaveTime then returns 5.
     */
    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime / 1000;
    }

    /**
     * Leaves tid, content and showContent null, saveTime 0 and isH5Editor false, with userId taken
     * from the current account.
     */
    public Draft() {
        super();
    }

    /**
     * The read order must match writeToParcel exactly: tid, content, showContent, saveTime,
     * userId, isH5Editor. The field initializer still runs first and is then overwritten by the parcelled
     * userId.
     */
    protected Draft(Parcel in) {
        tid = in.readString();
        content = in.readString();
        showContent = in.readString();
        saveTime = in.readLong();
        userId = in.readString();
        isH5Editor = in.readByte() != 0;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(content);
        dest.writeString(showContent);
        dest.writeLong(saveTime);
        dest.writeString(userId);
        dest.writeByte((byte) (isH5Editor ? 1 : 0));
    }

    /**
     * Android rebuilds Draft objects from a Parcel through this creator: createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<Draft> CREATOR = new Creator<Draft>() {
        @Override
        public Draft createFromParcel(Parcel in) {
            return new Draft(in);
        }

        @Override
        public Draft[] newArray(int size) {
            return new Draft[size];
        }
    };

    public boolean isH5Editor() {
        return isH5Editor;
    }

}
