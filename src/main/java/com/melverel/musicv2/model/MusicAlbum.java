/*
 * Holds one music playlist (album), either parsed from a JSON object or restored from a Parcel, so
 * it can be passed between Android components. Equality, hashing and ordering all rest on topicId.
 * Reserved entries are recognised by fixed topicId or topicSort values, and createDownloadItem
 * builds one such entry locally. displayMode is the only field not read from JSON, so it keeps its
 * default of 1 unless it is set or copied from another album with copyModeFrom.
 */
package com.melverel.musicv2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONObject;

//音乐播放列表
public class MusicAlbum implements Comparable, Parcelable {
    public static final Creator<MusicAlbum> CREATOR = new Creator<MusicAlbum>() {
        @Override
        public MusicAlbum createFromParcel(Parcel source) {
            return new MusicAlbum(source);
        }

        @Override
        public MusicAlbum[] newArray(int size) {
            return new MusicAlbum[size];
        }
    };
    private String topicId; //专辑id
    private String topicName; //专辑名字
    private String topicSort; //专辑排序
    private String pic; //封面
    /**
     * Stays -1 only for albums built with the no-arg constructor; the JSON constructor stores
     * optInt's 0 when "music_count" is missing.
     */
    private int musicCount = -1; //音乐数量
    private String userId; //用户id
    private int displayMode = 1; //列表显示的模式，默认为1
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back one for one, so a
     * new field has to be added to both in the same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        dest.writeString(this.topicName);
        dest.writeString(this.topicSort);
        dest.writeString(this.pic);
        dest.writeInt(this.musicCount);
        dest.writeString(this.userId);
        dest.writeInt(this.displayMode);
    }

    public MusicAlbum() {
    }

    protected MusicAlbum(Parcel in) {

        this.topicId = in.readString();
        this.topicName = in.readString();
        this.topicSort = in.readString();
        this.pic = in.readString();
        this.musicCount = in.readInt();
        this.userId = in.readString();
        this.displayMode = in.readInt();
    }

    /**
     * Missing keys become empty strings through optString, and the cover goes through setPic, so a
     * value that does not start with http is dropped to null.
     */
    public MusicAlbum(JSONObject object) {
        this.topicId = object.optString("topic_id");
        this.topicName = object.optString("topic_name");
        this.topicSort = object.optString("topic_sort");
        this.pic = object.optString("pic");
        this.musicCount = object.optInt("music_count");
        this.userId = object.optString("user_id");
        setPic(this.pic);
    }

    public String getTopicId() {
        return this.topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return this.topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicSort() {
        return this.topicSort;
    }

    public void setTopicSort(String topicSort) {
        this.topicSort = topicSort;
    }

    public String getPic() {
        return this.pic;
    }

    /**
     * Null or empty values are kept as they are, and so is any value starting with "http", which
     * includes "https"; for example "/covers/a.jpg" becomes null.
     */
    public void setPic(String pic) {
        // 非 http 开头的封面地址视为无效
        if (TextUtils.isEmpty(pic) || pic.startsWith("http")) {
            this.pic = pic;
        } else {
            this.pic = null;
        }
    }

    public int getMusicCount() {
        return this.musicCount;
    }

    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    /**
     * Lazily fills an empty userId from the signed-in account and stores it, so later calls return
     * that same id even if the account changes.
     */
    public String getUserId() {
        if (TextUtils.isEmpty(this.userId)) {
            this.userId = DiskApplication.getInstance().getAccount().getUserId();
        }
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSort999() {
        return "999".equals(this.topicSort);
    }

    public boolean isIdMinusOne() {
        return "-1".equals(this.topicId);
    }

    public boolean isIdOne() {
        return "1".equals(this.topicId);
    }

    public boolean isIdTwo() {
        return "2".equals(this.topicId);
    }

    public boolean isSort142() {
        return "142".equals(this.topicSort);
    }

    /**
     * True when any one of the five id or sort checks matches; the album from createDownloadItem
     * is reserved through its topicSort of "142".
     */
    public boolean isReserved() {
        if (isSort999() || isIdMinusOne() || isIdOne() || isIdTwo() || isSort142()) {
            return true;
        }
        return false;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Copies only the display mode and leaves identity and content untouched; a null source is
     * ignored.
     */
    public void copyModeFrom(MusicAlbum album) {
        if (album != null) {
            this.displayMode = album.displayMode;
        }
    }

    /**
     * Two albums are equal when their topicId strings match, whatever their name, cover or count;
     * hashCode uses the same field, so hashed collections stay consistent.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MusicAlbum)) {
            return false;
        }
        return this.topicId.equals(((MusicAlbum) o).topicId);
    }

    public int hashCode() {
        return this.topicId.hashCode();
    }

    public static MusicAlbum createDownloadItem() {
        MusicAlbum downloadItem = new MusicAlbum();
        downloadItem.topicId = "777";
        downloadItem.topicSort = "142";
        downloadItem.topicName = DiskApplication.getInstance().getString(R.string.music_download_item_title);
        return downloadItem;
    }

    public int compareTo(Object another) {
        return compareIdTo((MusicAlbum) another);
    }

    /**
     * Both ids must be decimal strings, because Long.parseLong throws otherwise. The result is
     * positive when the other id is larger, so sorting yields descending ids: ids 5 and 12 sort as
     * 12, 5.
     */
    public int compareIdTo(MusicAlbum another) {
        long anotherId = Long.parseLong(another.getTopicId());
        long thisId = Long.parseLong(this.topicId);
        if (anotherId == thisId) {
            return 0;
        }
        return anotherId > thisId ? 1 : -1;
    }
}
