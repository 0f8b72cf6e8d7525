/*
 * One music track record. It is built from server JSON together with a caller-supplied virtual
 * topic id and topic name, copied field by field from another record, or read back from a Parcel.
 * Equality and hashing use only musicId, and natural order is by musicId, compared as strings,
 * largest first. Apart from getBaseFileName, the other members just read or write fields.
 */
package com.main.disk.music.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class MusicInfo implements Parcelable, Comparable {

    private String musicId;//音乐id
    private String topicId;//所属专辑
    private String virtualTopicId;//所属虚拟专辑
    private String fileId;//文件id
    private String fileName;//文件名称
    private String fileSha1;//文件sha1
    private String pickCode;//提取码
    private boolean fond;//是否喜欢
    private int atime;
    private int rtime;
    private String fromUid;//来自
    private boolean receive;
    //更详细的信息(音频地址，封面，歌手，时长)
    private String downloadUrl;
    private String userId;
    private String coverUrl;
    private String artist;
    private int duration;

    /**
     * Not filled from JSON; it comes only from the setter, copyFrom or a Parcel.
     */
    private boolean downloaded;
    private String topicName;

    public MusicInfo() {
    }

    /**
     * A null source leaves every field at its default.
     */
    public MusicInfo(MusicInfo info) {
        copyFrom(info);
    }

    /**
     * optString gives "" and optInt 0 for missing keys, so string fields are never null after this
     * constructor.
     */
    public MusicInfo(JSONObject json, String virtualTopicId, String topicName) {
        musicId = json.optString("id");
        topicId = json.optString("topic_id");
        userId = json.optString("user_id");

        fileId = json.optString("file_id");
        fileName = json.optString("file_name");
        fileSha1 = json.optString("file_sha1");
        pickCode = json.optString("pick_code");
        // Any nonzero value means true; a missing key gives false.
        fond = json.optInt("fond") != 0;

        atime = json.optInt("atime");
        rtime = json.optInt("rtime");
        fromUid = json.optString("from_uid");
        receive = json.optInt("is_receive") != 0;

        downloadUrl = json.optString("url");
        coverUrl = json.optString("album_pic");
        artist = json.optString("artist");
        // With the key absent, duration keeps its default of 0.
        if (json.has("play_long")) {
            duration = json.optInt("play_long");
        }

        // These two come from the caller, not from the JSON.
        this.virtualTopicId = virtualTopicId;
        this.topicName = topicName;
    }

    /**
     * Assigns all 19 fields from the source; a null source changes nothing.
     */
    public void copyFrom(MusicInfo info) {
        if (info != null) {
            this.musicId = info.musicId;
            this.topicId = info.topicId;
            this.virtualTopicId = info.virtualTopicId;
            this.userId = info.userId;

            this.fileId = info.fileId;
            this.fileName = info.fileName;
            this.fileSha1 = info.fileSha1;
            this.pickCode = info.pickCode;
            this.fond = info.fond;

            this.atime = info.atime;
            this.rtime = info.rtime;
            this.fromUid = info.fromUid;
            this.receive = info.receive;

            this.downloadUrl = info.downloadUrl;
            this.coverUrl = info.coverUrl;
            this.artist = info.artist;
            this.duration = info.duration;
            this.downloaded = info.downloaded;
            this.topicName = info.topicName;
        }
    }

    public String getMusicId() {
        return musicId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Example: "song.mp3" gives "song" and "a.b.mp3" gives "a.b". A name with no dot, or whose
     * only dot is at position 0 such as ".mp3", is returned whole. A null or empty name is
     * returned as is.
     */
    public String getBaseFileName() {
        if (TextUtils.isEmpty(fileName)) return fileName;

        try {
            int pos = fileName.lastIndexOf(".");
            if (pos > 0) {
                return fileName.substring(0, pos);
            }
        } catch (Exception e) {
            // ignore
        }

        return fileName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getFileSha1() {
        return fileSha1;
    }

    public String getPickCode() {
        return pickCode;
    }

    public boolean isFond() {
        return fond;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MusicInfo)) return false;

        MusicInfo info = (MusicInfo) o;

        // musicId must be non-null here and in hashCode; the no-arg constructor leaves it null.
        return musicId.equals(info.musicId);
    }

    @Override
    public int hashCode() {
        return musicId.hashCode();
    }

    public int getAtime() {
        return atime;
    }

    public int getRtime() {
        return rtime;
    }

    public String getFromUid() {
        return fromUid;
    }

    public boolean isReceive() {
        return receive;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getArtist() {
        return artist;
    }

    public int getDuration() {
        return duration;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSha1(String fileSha1) {
        this.fileSha1 = fileSha1;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public void setFond(boolean fond) {
        this.fond = fond;
    }

    public void setAtime(int atime) {
        this.atime = atime;
    }

    public void setRtime(int rtime) {
        this.rtime = rtime;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getVirtualTopicId() {
        return virtualTopicId;
    }

    public void setVirtualTopicId(String virtualTopicId) {
        this.virtualTopicId = virtualTopicId;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Only musicId and virtual topic "2" are set; every other field stays null, 0 or false.
     */
    public static MusicInfo createWithMusicId(String musicId) {
        MusicInfo info = new MusicInfo();
        info.setVirtualTopicId("2");
        info.setMusicId(musicId);
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly; each boolean is written as one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.musicId);
        dest.writeString(this.topicId);
        dest.writeString(this.virtualTopicId);
        dest.writeString(this.fileId);
        dest.writeString(this.fileName);
        dest.writeString(this.fileSha1);
        dest.writeString(this.pickCode);
        dest.writeByte(this.fond ? (byte) 1 : (byte) 0);
        dest.writeInt(this.atime);
        dest.writeInt(this.rtime);
        dest.writeString(this.fromUid);
        dest.writeByte(this.receive ? (byte) 1 : (byte) 0);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.userId);
        dest.writeString(this.coverUrl);
        dest.writeString(this.artist);
        dest.writeInt(this.duration);
        dest.writeByte(this.downloaded ? (byte) 1 : (byte) 0);
        dest.writeString(this.topicName);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; a nonzero byte means true.
     */
    protected MusicInfo(Parcel in) {
        this.musicId = in.readString();
        this.topicId = in.readString();
        this.virtualTopicId = in.readString();
        this.fileId = in.readString();
        this.fileName = in.readString();
        this.fileSha1 = in.readString();
        this.pickCode = in.readString();
        this.fond = in.readByte() != 0;
        this.atime = in.readInt();
        this.rtime = in.readInt();
        this.fromUid = in.readString();
        this.receive = in.readByte() != 0;
        this.downloadUrl = in.readString();
        this.userId = in.readString();
        this.coverUrl = in.readString();
        this.artist = in.readString();
        this.duration = in.readInt();
        this.downloaded = in.readByte() != 0;
        this.topicName = in.readString();
    }

    public static final Parcelable.Creator<MusicInfo> CREATOR = new Parcelable.Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel source) {
            return new MusicInfo(source);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };

    /**
     * The cast throws ClassCastException for anything that is not a MusicInfo.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return compareByMusicId((MusicInfo) o);
    }

    /**
     * Reversed string comparison sorts ids descending. Example: this "10" against "9" gives a
     * positive result, so "9" comes before "10" even though 10 is the larger number. Both ids must
     * be non-null.
     */
    public int compareByMusicId(@NonNull MusicInfo info) {
        return info.getMusicId().compareTo(musicId);
    }
}
