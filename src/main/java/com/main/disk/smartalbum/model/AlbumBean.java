/*
 * Describes one album image or video entry that is both an ActiveAndroid table row and an Android
 * Parcelable. Only the fields annotated @Column are stored in the table. A different, overlapping
 * set of fields travels through a Parcel, and writeToParcel and the Parcel constructor must handle
 * that set in the same order. Fields in neither set, such as sourcesUrl, originUrl and ico, live
 * only in memory, have no setters here and read as null after unparcelling.
 */
package com.main.disk.smartalbum.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "db_alibean_image")
public class AlbumBean extends Model implements Parcelable {
    @Column
    private String path;
    /**
     * Not a column, but it is parcelled and returned by getFileIds. This differs from camerTime,
     * user_id, parent_id, photo_time and PickCode, which are never parcelled.
     */
    private String File_IDs;
    @Column
    private String camerTime;
    private String updateTime;
    private String user_id;
    private String parent_id;
    private String photo_time;
    private String PickCode;
    public long date;
    public String address;
    @Column
    private String sha1;
    private String fileName;
    private long fileSize;
    private String fileSizeStr;
    private String userPtime;
    private String thumbUrl;
    @Column
    private String videoDuration;
    /**
     * Stored as a column but not parcelled, so a copy rebuilt from a Parcel holds 0 here.
     */
    @Column
    private int videoSencod;
    /**
     * Selection state is parcelled but never stored as a column, so it keeps its false default
     * unless setChecked changes it.
     */
    private boolean isChecked=false;
    @Column
    private boolean isVideo=false;
    //判断该item是否显示选择框
    private boolean isShowSelected=false;
    private String title;
    private Object tragetHolder=null;
    private boolean isClouds=false;
    private String ico;
    private String sourcesUrl;
    private String originUrl;
    public String getFileIds() {
        return File_IDs;
    }

    public String getSourcesUrl() {
        return sourcesUrl;
    }

    /**
     * Every field keeps its declared default; of all the fields, only isChecked has a setter in
     * this class.
     */
    public AlbumBean(){

    }

    public String getOriginUrl() {
        return originUrl;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: twelve string or long values,
     * three flag bytes, title, then one more flag byte. Any byte other than 0 means true. Adding
     * or moving a field on one side without the other shifts every later read.
     */
    protected AlbumBean(Parcel in) {
        path = in.readString();
        File_IDs = in.readString();
        updateTime = in.readString();
        date = in.readLong();
        address = in.readString();
        sha1 = in.readString();
        fileName = in.readString();
        fileSize = in.readLong();
        fileSizeStr = in.readString();
        userPtime = in.readString();
        thumbUrl = in.readString();
        videoDuration = in.readString();
        isChecked = in.readByte() != 0;
        isVideo = in.readByte() != 0;
        isShowSelected = in.readByte() != 0;
        title = in.readString();
        isClouds = in.readByte() != 0;
    }


    public boolean isClouds() {
        return isClouds;
    }

    public String getIco() {
        return ico;
    }

    /**
     * Android looks up this static field by name to rebuild AlbumBean objects and arrays from a
     * Parcel.
     */
    public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
        @Override
        public AlbumBean createFromParcel(Parcel in) {
            return new AlbumBean(in);
        }

        @Override
        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }


    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVideoDuration() {
        return videoDuration;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public boolean isShowSelected() {
        return isShowSelected;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns 0 because only strings, longs and bytes are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(path);
        parcel.writeString(File_IDs);
        parcel.writeString(updateTime);
        parcel.writeLong(date);
        parcel.writeString(address);
        parcel.writeString(sha1);
        parcel.writeString(fileName);
        parcel.writeLong(fileSize);
        parcel.writeString(fileSizeStr);
        parcel.writeString(userPtime);
        parcel.writeString(thumbUrl);
        parcel.writeString(videoDuration);
        parcel.writeByte((byte) (isChecked ? 1 : 0));
        parcel.writeByte((byte) (isVideo ? 1 : 0));
        parcel.writeByte((byte) (isShowSelected ? 1 : 0));
        parcel.writeString(title);
        parcel.writeByte((byte) (isClouds ? 1 : 0));
    }

    /**
     * Prints every field, including those that are neither stored nor parcelled, so it shows only
     * this object's in-memory state.
     */
    @Override
    public String toString() {
        return "AlbumBean{" +
                "path='" + path + '\'' +
                ", camerTime='" + camerTime + '\'' +
                ", File_IDs='" + File_IDs + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", user_id='" + user_id + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", photo_time='" + photo_time + '\'' +
                ", PickCode='" + PickCode + '\'' +
                ", date=" + date +
                ", address='" + address + '\'' +
                ", sha1='" + sha1 + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", fileSizeStr='" + fileSizeStr + '\'' +
                ", userPtime='" + userPtime + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", videoDuration='" + videoDuration + '\'' +
                ", videoSencod=" + videoSencod +
                ", isChecked=" + isChecked +
                ", isVideo=" + isVideo +
                ", isShowSelected=" + isShowSelected +
                ", title='" + title + '\'' +
                ", tragetHolder=" + tragetHolder +
                ", isClouds=" + isClouds +
                ", ico='" + ico + '\'' +
                ", sourcesUrl='" + sourcesUrl + '\'' +
                ", originUrl='" + originUrl + '\'' +
                '}';
    }
}
