/*
 * Stores an unsent message draft per tid as an ActiveAndroid row in the drafts table and passes it
 * between components as a Parcelable. The Parcel constructor and writeToParcel must handle the six
 * fields in the same order. Each new Draft is stamped with the signed-in user's id when it is
 * created.
 */
package com.main.partner.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.main.common.utils.AccountManager2;

@Table(name = "drafts")
public class Draft extends Model implements Parcelable {
    @Column(name = "tid")
    private String tid;
    @Column(name = "show_data")
    private String showContent;
    @Column(name = "data")
    private String content;
    @Column(name = "save_time")
    private long saveTime;
    @Column(name = "user_id")
    private String userId = AccountManager2.getUserId();
    @Column(name = "h5_edit")
    boolean isH5Editor;


    /**
     * Stores saveTime as given, without the division that setSaveTime applies, and leaves
     * showContent null.
     */
    public Draft(String tid, String content, long saveTime, boolean isH5Editor) {
        this.tid = tid;
        this.content = content;
        this.saveTime = saveTime;
        this.isH5Editor = isH5Editor;
    }

    public long getSaveTime() {
        return saveTime;
    }

    // milliseconds are stored as seconds
    public void setSaveTime(long saveTime) {
        // Integer division truncates: 5999 ms becomes 5.
        this.saveTime = saveTime / 1000;
    }

    public Draft() {
    }

    /**
     * Read order must match writeToParcel exactly, isH5Editor last.
     */
    protected Draft(Parcel in) {
        tid = in.readString();
        content = in.readString();
        showContent = in.readString();
        saveTime = in.readLong();
        userId = in.readString();
        isH5Editor = in.readByte() != 0;
    }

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
        // No file descriptors are written, so the flags mask is 0.
        return 0;
    }

    /**
     * The write order tid, content, showContent, saveTime, userId, isH5Editor must stay in step with the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(content);
        dest.writeString(showContent);
        dest.writeLong(saveTime);
        dest.writeString(userId);
        // The boolean travels as one byte, 1 or 0. When it is read back, any non-zero byte means
        // true.
        dest.writeByte((byte) (isH5Editor ? 1 : 0));
    }

    public boolean isH5Editor() {
        return isH5Editor;
    }
}
