/*
 * Maps one row of msg_file_model through ActiveAndroid and also passes between Android components
 * as a Parcelable. Two transient foreign-key links, to OfficeFileModel and YywFileModel, cascade
 * on delete; both are skipped by Java serialization and by the parcel. Sorting compares names.
 */
package com.main.partner.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.main.common.utils.FileUtils;

import java.io.Serializable;

/**
 * 对应 msg_file_model 表
 */
@Table(name = "msg_file_model")
public class MsgFileModel extends Model implements Parcelable, Serializable, Comparable {

    public static final String KEY_SCH_INFO = "sch_info";
    public static final String KEY_IS_FOLDER = "is_folder";
    public static final String KEY_TABLE_NAME = "msg_file_model";
    public static final String KEY_IS_VIDEO = "video";
    public static final String KEY_DEFINITION = "definition";

    public static final String KEY_ICO = "ico";
    public static final String KEY_FID = "fid";
    public static final String KEY_S = "s";
    public static final String KEY_PICK_CODE = "pick_code";
    public static final String KEY_REC_PICK_CODE = "rec_pick_code";
    public static final String KEY_NAME = "name";
    public static final String KEY_GID = "gid";
    public static final String KEY_PID = "pid";
    public static final String KEY_REC_NAME = "rec_name";
    public static final String KEY_REC_CID = "rec_cid";
    public static final String KEY_REC_FID = "rec_fid";
    public static final String KEY_SHA1 = "sha1";
    public static final String KEY_ORG_GID = "org_gid";

    /**
     * Not a column and not parceled, so it is 0 on any instance loaded from the table or rebuilt
     * from a Parcel.
     */
    public int from;
    @Column(name = "org_gid")
    public String orgGid; // 原文件夹gid
    @Column(name = "is_folder")
    public boolean isFolder;
    @Column(name = "pid")
    public String pid;
    @Column(name = "gid")
    public String gid;
    @Column(name = "rec_pick_code")
    public String recPickCode;
    @Column(name = "rec_name")
    public String recName;
    @Column(name = "rec_cid")
    public String recCid;
    @Column(name = "rec_fid")
    public String recFid;
    @Column(name = "ico")
    public String ico;
    @Column(name = "fid")
    public String fid;
    @Column(name = "s")
    public long s;
    @Column(name = "pick_code")
    public String pickCode;
    @Column(name = "name")
    public String name;
    @Column(name = "sha1")
    public String sha1;

    @Column(name = "video")
    public boolean isVideo; //是否视频文件

    @Column(name = "definition")
    public int definition; //清晰度

    @Column(name = "office_file_model", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient OfficeFileModel officeFileModel;

    @Column(name = "yyw_file_model", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient YywFileModel yywFileModel;

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setOrgGid(String orgGid) {
        this.orgGid = orgGid;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getDefinition() {
        return definition;
    }

    public MsgFileModel() {

    }

    public String getRecPickCode() {
        return recPickCode;
    }

    public void setRecPickCode(String recPickCode) {
        this.recPickCode = recPickCode;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }


    public String getRecCid() {
        return recCid;
    }

    public void setRecCid(String recCid) {
        this.recCid = recCid;
    }

    public void setRecFid(String recFid) {
        this.recFid = recFid;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public long getSize() {
        return s;
    }

    public void setSize(long size) {
        this.s = size;
    }

    public String getPickCode() {
        return pickCode;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Formats the byte count s; the text format comes from FileUtils.formatBytesShort.
     */
    public String getFormattedSize() {
        return FileUtils.formatBytesShort(s);
    }

    /**
     * Writes 15 fields. orgGid, from and both linked models are not written, so they come back
     * null or 0. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isFolder ? (byte) 1 : (byte) 0);
        dest.writeString(this.ico);
        dest.writeString(this.fid);
        dest.writeString(this.sha1);
        dest.writeLong(this.s);
        dest.writeString(this.pickCode);
        dest.writeString(this.name);
        dest.writeString(this.gid);
        dest.writeString(this.recPickCode);
        dest.writeString(this.pid);
        dest.writeString(this.recName);
        dest.writeString(this.recCid);
        dest.writeString(this.recFid);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeInt(this.definition);
    }

    /**
     * Must read in the same order and with the same types as writeToParcel, or every later field
     * shifts.
     */
    protected MsgFileModel(Parcel in) {
        this.isFolder = in.readByte() != 0;
        this.ico = in.readString();
        this.fid = in.readString();
        this.sha1 = in.readString();
        this.s = in.readLong();
        this.pickCode = in.readString();
        this.name = in.readString();
        this.gid = in.readString();
        this.recPickCode = in.readString();
        this.pid = in.readString();
        this.recName = in.readString();
        this.recCid = in.readString();
        this.recFid = in.readString();
        this.isVideo = in.readByte() != 0;
        this.definition = in.readInt();
    }

    /**
     * The static CREATOR is how Parcel rebuilds MsgFileModel instances through the protected
     * constructor.
     */
    public static final Creator<MsgFileModel> CREATOR = new Creator<MsgFileModel>() {
        @Override
        public MsgFileModel createFromParcel(Parcel source) {
            return new MsgFileModel(source);
        }

        @Override
        public MsgFileModel[] newArray(int size) {
            return new MsgFileModel[size];
        }
    };

    @Override
    public int compareTo(@NonNull Object f) {
        return compareName((MsgFileModel) f);
    }

    public int compareName(@NonNull MsgFileModel o) {
        // Uses String.compareTo, which is case-sensitive and by character code, so "B" sorts
        // before "a". A null name on either side throws NullPointerException, so every entry needs
        // a name before it is sorted.
        return name.compareTo(o.getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
