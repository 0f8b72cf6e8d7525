/*
 * Holds one file or folder entry from the msg protocol and carries it between Android components,
 * both as a Parcelable and through Java serialization. fromFileInfo builds an entry from a
 * RemoteFile, and the setters fill in the rest; setName decodes HTML and setGrid turns "0" into
 * null on the way in. equals and hashCode give an entry its identity in sets and maps, keyed on
 * pick code, fid, sha1 and name. writeToParcel and the Parcel constructor must keep the same field
 * order, because a parcel carries no field names.
 */
package com.main.partner.message.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import com.main.common.component.base.ParcelableWrapper;
import com.main.life.calendar.view.StringProvider;
import com.oblefen.androidclient.domain.RemoteFile;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * msg 协议中的文件模型
 */

public class FileModel extends ParcelableWrapper<FileModel> implements Parcelable, StringProvider, Serializable, Cloneable {
    /**
     * Values for from, which records where the entry came from. The no-arg constructor leaves
     * FILE_FROM_115_PLUS, and fromFileInfo uses FILE_FROM_115.
     */
    public static final int FILE_FROM_115 = 0;
    public static final int FILE_FROM_115_PLUS = 1;
    public static final int FILE_FROM_115_SEARCH = 2;
    public static final int FILE_FROM_115PLUS_AND_115 = 3;

    /**
     * Not written to the parcel, so it is null on any instance rebuilt from a Parcel. toString
     * still prints it.
     */
    private CharSequence highlightString;
    private int from = FILE_FROM_115_PLUS;
    private String rid;
    private String fid;
    private String uid;
    private String pid;
    private String gid;
    private String name;
    private long s;
    private String pc;

    private String t;
    private long ts;

    private String ico;
    private int fy;
    private int fc = 1; // 类型，1文件，0文件夹
    private String sha1;

    /**
     * u starts as an empty string, so getLabel on a fresh instance gives "" rather than null. An
     * instance read from a Parcel takes whatever value was written, which may be null.
     */
    private String u = "";
    private String us = "";
    private String un;
    private int eprivi;
    private int star;
    private int isMenber;

    private String thumb_800 = "";
    private String thumb_1440 = "";
    private String grid;
    private int share;
    private int aid = 1;
    private int sysdir = 0;
    private ArrayList<String> pvuids;
    private ArrayList<String> pvcids;
    private int isup;
    private int ifps = 0;

    private boolean isTotalGroup;

    private int definition = 0;
    /**
     * Public, and written last in the parcel.
     */
    public int listCount = 0;

    private boolean isVideo = false;
    private boolean isPrivate = false;
    public String searchValue;
    /**
     * Boxed so that null can mean no colour; writeValue and readValue carry that null through a
     * parcel.
     */
    public Integer highlightColor;
    private int cateMark;
    private int downloadFrom = 3;
    private String schId;
    private int schType;
    private boolean hasDownLoaded;
    private String uo;
    private int allowNetwork = 0;

    private String newFid;
    private String newName;
    private String newPc;
    private String newPid;

    private int cm;
    private String cal_id;
    private String create_user_id;
    private String cal_reply_id;
    private String parent_name;

    public FileModel() {
    }

    public FileModel(int from) {
        this.from = from;
    }

    /**
     * fc is set to 0 for a folder and 1 for a file, so isFolder on the result matches
     * remoteFile.isFolder(). The display name passes through setName, so it must not be null and
     * is stored HTML-decoded.
     */
    public static FileModel fromFileInfo(RemoteFile remoteFile) {
        FileModel shareFileModel = new FileModel(FileModel.FILE_FROM_115);
        shareFileModel.setFid(remoteFile.getFileId());
        shareFileModel.setName(remoteFile.getFileNameForDisplay());
        // 类型为 1 时取分类 id，否则取父文件夹 id
        shareFileModel.setPid(remoteFile.getType() == 1 ? remoteFile.getCategoryId() : remoteFile.getParentId());
        shareFileModel.setPickCode(remoteFile.getPickCode());
        shareFileModel.setFolderFlag(remoteFile.isFolder() ? 0 : 1);
        // Every entry built here gets the fixed gid "5", whatever the source file's group.
        shareFileModel.setGid("5");
        shareFileModel.setIco(remoteFile.getIco());
        shareFileModel.setSize(remoteFile.getFileSize());
        shareFileModel.setSha1(remoteFile.getSha1());
        shareFileModel.setVideo(remoteFile.isVideo());
        shareFileModel.setDefinition(remoteFile.getDefinition());
        return shareFileModel;
    }

    public String getNewFid() {
        return newFid;
    }

    public void setNewFid(String newFid) {
        this.newFid = newFid;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getNewPc() {
        return newPc;
    }

    public void setNewPc(String newPc) {
        this.newPc = newPc;
    }

    public String getNewPid() {
        return newPid;
    }

    public void setNewPid(String newPid) {
        this.newPid = newPid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // A null name throws NullPointerException, because replace runs before anything else.
        // Spaces become tabs, and then Html.fromHtml turns entities and markup into plain text;
        // for example "a&amp;b c" is stored with an ampersand and with a tab in place of the
        // space.
        this.name = Html.fromHtml(name.replace(" ", "\t")).toString();
    }

    public long getSize() {
        return s;
    }

    public void setSize(long s) {
        this.s = s;
    }

    public String getPickCode() {
        return pc;
    }

    public void setPickCode(String pc) {
        this.pc = pc;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setFolderFlag(int fc) {
        this.fc = fc;
    }

    /**
     * True only when fc is 0. The field defaults to 1, so a fresh entry counts as a file until
     * setFolderFlag(0) is called.
     */
    public boolean isFolder() {
        return fc == 0;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setGrid(String grid) {
        // "0" is stored as null, so later reads see null instead of "0". A null argument also ends
        // up as null.
        if ("0".equals(grid)) {
            this.grid = null;
        } else {
            this.grid = grid;
        }
    }

    public int getDownloadFrom() {
        return downloadFrom;
    }

    public void setDownloadFrom(int downloadFrom) {
        this.downloadFrom = downloadFrom;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    public void setSchType(int schType) {
        this.schType = schType;
    }

    /**
     * Returns the same field as getPickCode.
     */
    public String getPickCodeValue() {
        return pc;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setCalId(String cal_id) {
        this.cal_id = cal_id;
    }

    public void setCreateUserId(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setCalReplyId(String cal_reply_id) {
        this.cal_reply_id = cal_reply_id;
    }

    /**
     * This object's own fields choose which key is compared. It falls through to false when the
     * first branch finds both pc and fid empty.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof FileModel) {
            FileModel fileModel = (FileModel) o;
            // The pick-code/fid branch runs when both fids are set, or when this sha1 is empty;
            // otherwise the sha1 branch runs. Example: this has sha1 "x", fid null and name
            // "a.txt"; another has sha1 "x" and name "a.txt"; they compare equal through the sha1
            // branch.
            if (fid != null && fileModel.fid != null || TextUtils.isEmpty(sha1)) {
                // The pick code wins over fid: two entries with pc "abc" are equal even when their
                // fids differ.
                if (!TextUtils.isEmpty(pc)) {
                    return pc.equals(fileModel.pc);
                } else if (!TextUtils.isEmpty(fid)) {
                    return fid.equals(fileModel.fid);
                }
            } else {
                // When this entry has a name, the names must match as well as the sha1s, so the
                // same content under two names stays distinct.
                if (!TextUtils.isEmpty(name)) {
                    return sha1.equals(fileModel.sha1) && name.equals(fileModel.name);
                } else {
                    return sha1.equals(fileModel.sha1);
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Picks the key in this order: sha1 when present, then pick code, then fid, then
        // identity hash. Changes here must stay consistent with the key order in equals.
        if (!TextUtils.isEmpty(sha1)) {
            return sha1.hashCode();
        } else if (!TextUtils.isEmpty(pc)) {
            return pc.hashCode();
        } else if (!TextUtils.isEmpty(fid)) {
            return fid.hashCode();
        } else {
            return super.hashCode();
        }
    }

    /**
     * Leaves out isTotalGroup, listCount, cal_id, create_user_id, cal_reply_id and parent_name.
     */
    @Override
    public String toString() {
        return "FileModel{" +
                "from=" + from +
                ", rid='" + rid + '\'' +
                ", fid='" + fid + '\'' +
                ", uid='" + uid + '\'' +
                ", pid='" + pid + '\'' +
                ", gid='" + gid + '\'' +
                ", name='" + name + '\'' +
                ", s=" + s +
                ", pc='" + pc + '\'' +
                ", t='" + t + '\'' +
                ", ts=" + ts +
                ", ico='" + ico + '\'' +
                ", fy=" + fy +
                ", fc=" + fc +
                ", sha1='" + sha1 + '\'' +
                ", u='" + u + '\'' +
                ", us='" + us + '\'' +
                ", un='" + un + '\'' +
                ", eprivi=" + eprivi +
                ", star=" + star +
                ", isMenber=" + isMenber +
                ", thumb_800='" + thumb_800 + '\'' +
                ", thumb_1440='" + thumb_1440 + '\'' +
                ", grid='" + grid + '\'' +
                ", share=" + share +
                ", aid=" + aid +
                ", sysdir=" + sysdir +
                ", pvuids=" + pvuids +
                ", pvcids=" + pvcids +
                ", isup=" + isup +
                ", highlightString=" + highlightString +
                ", searchValue='" + searchValue + '\'' +
                ", highlightColor=" + highlightColor +
                ", definition=" + definition +
                ", isVideo=" + isVideo +
                ", isPrivate=" + isPrivate +
                ", cateMark=" + cateMark +
                ", downloadFrom=" + downloadFrom +
                ", schId='" + schId + '\'' +
                ", schType=" + schType +
                ", hasDownLoaded=" + hasDownLoaded +
                ", uo='" + uo + '\'' +
                ", newFid='" + newFid + '\'' +
                ", newName='" + newName + '\'' +
                ", newPc='" + newPc + '\'' +
                ", newPid='" + newPid + '\'' +
                ", allowNetwork=" + allowNetwork +
                ", cm=" + cm +
                ", ifps=" + ifps +
                '}';
    }

    /**
     * The StringProvider label is the u field.
     */
    @Override
    public String getLabel() {
        return u;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The flag argument is ignored. Each write here must match, in position and type, a read in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(this.searchValue);
        dest.writeValue(this.highlightColor);
        dest.writeInt(this.from);
        dest.writeString(this.rid);
        dest.writeString(this.fid);
        dest.writeString(this.uid);
        dest.writeString(this.pid);
        dest.writeString(this.gid);
        dest.writeString(this.name);
        dest.writeLong(this.s);
        dest.writeString(this.pc);
        dest.writeString(this.t);
        dest.writeLong(this.ts);
        dest.writeString(this.ico);
        dest.writeInt(this.fy);
        dest.writeInt(this.fc);
        dest.writeString(this.sha1);
        dest.writeString(this.u);
        dest.writeString(this.us);
        dest.writeString(this.un);
        dest.writeInt(this.eprivi);
        dest.writeInt(this.star);
        dest.writeInt(this.isMenber);
        dest.writeString(this.thumb_800);
        dest.writeString(this.thumb_1440);
        dest.writeString(this.grid);
        dest.writeInt(this.share);
        dest.writeInt(this.aid);
        dest.writeInt(this.sysdir);
        // A null list is written as a null marker, and createStringArrayList turns it back into
        // null.
        dest.writeStringList(this.pvuids);
        dest.writeStringList(this.pvcids);
        dest.writeInt(this.isup);
        dest.writeInt(this.ifps);
        // Booleans go out as one byte, 1 or 0, and are read back as true for any non-zero byte.
        dest.writeByte(this.isTotalGroup ? (byte) 1 : (byte) 0);
        dest.writeInt(this.definition);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPrivate ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cateMark);
        dest.writeInt(this.downloadFrom);
        dest.writeString(this.schId);
        dest.writeInt(this.schType);
        dest.writeByte(this.hasDownLoaded ? (byte) 1 : (byte) 0);
        dest.writeString(this.uo);
        dest.writeInt(this.allowNetwork);
        dest.writeString(this.newFid);
        dest.writeString(this.newName);
        dest.writeString(this.newPc);
        dest.writeString(this.newPid);
        dest.writeInt(this.cm);
        dest.writeString(this.cal_id);
        dest.writeString(this.create_user_id);
        dest.writeString(this.cal_reply_id);
        dest.writeString(this.parent_name);
        // Comes last. A new field must be appended at the same position here and in the Parcel
        // constructor, or every later read shifts.
        dest.writeInt(this.listCount);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A missing or reordered read shifts every
     * field after it. Fields that are never written keep their Java default, not their declared
     * initializer.
     */
    protected FileModel(Parcel in) {
        this.searchValue = in.readString();
        this.highlightColor = (Integer) in.readValue(Integer.class.getClassLoader());
        this.from = in.readInt();
        this.rid = in.readString();
        this.fid = in.readString();
        this.uid = in.readString();
        this.pid = in.readString();
        this.gid = in.readString();
        this.name = in.readString();
        this.s = in.readLong();
        this.pc = in.readString();
        this.t = in.readString();
        this.ts = in.readLong();
        this.ico = in.readString();
        this.fy = in.readInt();
        this.fc = in.readInt();
        this.sha1 = in.readString();
        this.u = in.readString();
        this.us = in.readString();
        this.un = in.readString();
        this.eprivi = in.readInt();
        this.star = in.readInt();
        this.isMenber = in.readInt();
        this.thumb_800 = in.readString();
        this.thumb_1440 = in.readString();
        this.grid = in.readString();
        this.share = in.readInt();
        this.aid = in.readInt();
        this.sysdir = in.readInt();
        this.pvuids = in.createStringArrayList();
        this.pvcids = in.createStringArrayList();
        this.isup = in.readInt();
        this.ifps = in.readInt();
        this.isTotalGroup = in.readByte() != 0;
        this.definition = in.readInt();
        this.isVideo = in.readByte() != 0;
        this.isPrivate = in.readByte() != 0;
        this.cateMark = in.readInt();
        this.downloadFrom = in.readInt();
        this.schId = in.readString();
        this.schType = in.readInt();
        this.hasDownLoaded = in.readByte() != 0;
        this.uo = in.readString();
        this.allowNetwork = in.readInt();
        this.newFid = in.readString();
        this.newName = in.readString();
        this.newPc = in.readString();
        this.newPid = in.readString();
        this.cm = in.readInt();
        this.cal_id = in.readString();
        this.create_user_id = in.readString();
        this.cal_reply_id = in.readString();
        this.parent_name = in.readString();
        this.listCount = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written.
        return 0;
    }

    /**
     * The static CREATOR is how Parcel rebuilds FileModel instances through the protected
     * constructor.
     */
    public static final Parcelable.Creator<FileModel> CREATOR = new Parcelable.Creator<FileModel>() {
        @Override
        public FileModel createFromParcel(Parcel source) {
            return new FileModel(source);
        }

        @Override
        public FileModel[] newArray(int size) {
            return new FileModel[size];
        }
    };
}
