/*
 * Describes one track in the user's storage, built from a JSON item plus a folder id and name
 * supplied by the caller, copied from another instance, or restored from a Parcel. Identity,
 * hashing and ordering use only the id field. Writing to and reading from a Parcel must list the
 * fields in the same order, and that order differs from the declaration order: topicId is written
 * before folderId. playCount and played are never read from JSON, so parsed tracks start with 0
 * and false.
 */
package com.melverel.musicv2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

//音乐数据封装
public class MusicInfo implements Parcelable, Comparable {
    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel source) {
            return new MusicInfo(source);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };
    private String id; //音乐的id
    private boolean favorite; //是否已经收藏
    private String folderId; //所在文件夹id
    private String topicId; //专辑id
    private String fileId; //文件id
    private String fileName; //文件名字
    private String fileSha1; //文件sha1
    private String pickCode; //提取码
    /**
     * Holds the raw "atime" number from JSON unchanged; no unit conversion happens in this class.
     */
    private int accessTime; //存取时间
    private int receiveTime; //接收时间
    private String fromUserId; //来自哪个用户
    private boolean received; //是否已经接收
    private String url; //音乐的地址
    private String userId; //用户id
    private String albumPic; //海报的地址
    private String artist; //艺术家的名字
    private int playCount; //播放的数量
    private boolean played;
    private String folderName; //文件夹名字

    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as single bytes of 1 or 0, and the Parcel constructor treats any non-zero
     * byte as true.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.topicId);
        dest.writeString(this.folderId);
        dest.writeString(this.fileId);
        dest.writeString(this.fileName);
        dest.writeString(this.fileSha1);
        dest.writeString(this.pickCode);
        dest.writeByte((byte) (this.favorite ? 1 : 0));
        dest.writeInt(this.accessTime);
        dest.writeInt(this.receiveTime);
        dest.writeString(this.fromUserId);
        dest.writeByte((byte) (this.received ? 1 : 0));
        dest.writeString(this.url);
        dest.writeString(this.userId);
        dest.writeString(this.albumPic);
        dest.writeString(this.artist);
        dest.writeInt(this.playCount);
        dest.writeByte((byte) (this.played ? 1 : 0));
        dest.writeString(this.folderName);
    }

    /**
     * Reads in exactly the order writeToParcel writes; any mismatch would shift every later value
     * into the wrong field.
     */
    protected MusicInfo(Parcel in) {
        this.id = in.readString();
        this.topicId = in.readString();
        this.folderId = in.readString();
        this.fileId = in.readString();
        this.fileName = in.readString();
        this.fileSha1 = in.readString();
        this.pickCode = in.readString();
        this.favorite = in.readByte() != (byte) 0;
        this.accessTime = in.readInt();
        this.receiveTime = in.readInt();
        this.fromUserId = in.readString();
        this.received = in.readByte() != (byte) 0;
        this.url = in.readString();
        this.userId = in.readString();
        this.albumPic = in.readString();
        this.artist = in.readString();
        this.playCount = in.readInt();
        this.played = in.readByte() != (byte) 0;
        this.folderName = in.readString();
    }

    public MusicInfo() {
    }

    /**
     * Delegates to copyFrom, so a null source yields an instance with every field at its default.
     */
    public MusicInfo(MusicInfo info) {
        copyFrom(info);
    }

    /**
     * optString gives "" for absent keys, so string fields from JSON are empty rather than null.
     * "fond" and "is_receive" count as true for any non-zero number. The folder id and name come
     * from the caller, not from the item.
     */
    public MusicInfo(JSONObject json, String folderId, String folderName) {
        this.id = json.optString("id");
        this.topicId = json.optString("topic_id");
        this.userId = json.optString("user_id");
        this.fileId = json.optString("file_id");
        this.fileName = json.optString("file_name");
        this.fileSha1 = json.optString("file_sha1");
        this.pickCode = json.optString("pick_code");
        this.favorite = json.optInt("fond") != 0;
        this.accessTime = json.optInt("atime");
        this.receiveTime = json.optInt("rtime");
        this.fromUserId = json.optString("from_uid");
        this.received = json.optInt("is_receive") != 0;
        this.url = json.optString("url");
        this.albumPic = json.optString("album_pic");
        this.artist = json.optString("artist");
        this.folderId = folderId;
        this.folderName = folderName;
    }

    /**
     * Copies every field, including playCount and played, which the JSON constructor leaves unset;
     * a null source leaves this instance unchanged. Any new field must be added here as well.
     */
    public void copyFrom(MusicInfo info) {
        if (info != null) {
            this.id = info.id;
            this.topicId = info.topicId;
            this.folderId = info.folderId;
            this.userId = info.userId;
            this.fileId = info.fileId;
            this.fileName = info.fileName;
            this.fileSha1 = info.fileSha1;
            this.pickCode = info.pickCode;
            this.favorite = info.favorite;
            this.accessTime = info.accessTime;
            this.receiveTime = info.receiveTime;
            this.fromUserId = info.fromUserId;
            this.received = info.received;
            this.url = info.url;
            this.albumPic = info.albumPic;
            this.artist = info.artist;
            this.playCount = info.playCount;
            this.played = info.played;
            this.folderName = info.folderName;
        }
    }

    public String getId() {
        return this.id;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public String getFileId() {
        return this.fileId;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * Strips the text after the last dot only when that dot is past the first character:
     * "song.mp3" gives "song", "a.b.mp3" gives "a.b", and ".mp3" or "song" come back whole. Null
     * or empty names are returned as they are.
     */
    public String getBaseName() {
        if (TextUtils.isEmpty(this.fileName)) {
            return this.fileName;
        }
        try {
            int pos = this.fileName.lastIndexOf(".");
            if (pos > 0) {
                return this.fileName.substring(0, pos);
            }
            return this.fileName;
        } catch (Exception e) {
            return this.fileName;
        }
    }

    public String getFolderName() {
        return this.folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFileSha1() {
        return this.fileSha1;
    }

    public String getPickCode() {
        return this.pickCode;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    /**
     * Matches on id alone, so two instances of the same track with differing favourite or play
     * state are equal; hashCode follows the same field.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MusicInfo)) {
            return false;
        }
        return this.id.equals(((MusicInfo) o).id);
    }

    public int hashCode() {
        return this.id.hashCode();
    }

    public int compareTo(Object another) {
        return compareById((MusicInfo) another);
    }

    /**
     * Compares the ids as strings with the operands swapped, which gives descending lexicographic
     * order; "9" therefore sorts before "10", because '9' is greater than '1'.
     */
    public int compareById(MusicInfo another) {
        return another.getId().compareTo(this.id);
    }

    public int getAccessTime() {
        return this.accessTime;
    }

    public int getReceiveTime() {
        return this.receiveTime;
    }

    public String getFromUserId() {
        return this.fromUserId;
    }

    public boolean isReceived() {
        return this.received;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getAlbumPic() {
        return this.albumPic;
    }

    public String getArtist() {
        return this.artist;
    }

    public int getPlayCount() {
        return this.playCount;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setAccessTime(int accessTime) {
        this.accessTime = accessTime;
    }

    public void setReceiveTime(int receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderId() {
        return this.folderId;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public boolean isPlayed() {
        return this.played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    /**
     * Builds a bare instance holding only the id and a folderId of "2", with every other field at
     * its default; equals and hashCode still treat it as the same track as any full instance with
     * that id.
     */
    public static MusicInfo createWithId(String id) {
        MusicInfo info = new MusicInfo();
        info.setFolderId("2");
        info.setId(id);
        return info;
    }
}
