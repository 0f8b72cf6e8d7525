/*
 * Album or category entry built from server JSON, from defaults, or from a Parcel. A type tag sets
 * it as album, category or category divider. The id and sort codes decide whether it is a system
 * album. Equality and hashing use only the id. Natural order is by numeric id, largest first.
 * Cover URLs that do not start with "http" are dropped.
 */
package com.main.disk.music.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONObject;

public class MusicAlbum implements Parcelable, Comparable {

    private String id;
    private String name;
    private String sort;
    private String coverUrl;
    private int count;
    private String userId;
    private int listOrder;

    /**
     * Not parceled, so an entry read back from a Parcel is always MUSIC_ALBUM.
     */
    private int type = MUSIC_ALBUM;

    public static final int MUSIC_ALBUM = 0;//专辑
    public static final int MUSIC_CATEGORY = 1;//分类
    public static final int MUSIC_CATEGORY_DIVIDER = 2;//分类分隔

    /**
     * Sort "999" makes a default-built album count as a default-sort, and so system, album; count
     * -1 marks it as not yet known.
     */
    public MusicAlbum() {
        count = -1;
        listOrder = 1;
        sort = "999";
    }

    /**
     * optString yields "" and optInt 0 for missing keys.
     */
    public MusicAlbum(JSONObject json) {
        listOrder = 1;
        id = json.optString("topic_id");
        name = json.optString("topic_name");
        sort = json.optString("topic_sort");
        coverUrl = json.optString("pic");
        count = json.optInt("music_count");
        userId = json.optString("user_id");

        // Runs the URL filter on the raw pic value.
        setCoverUrl(coverUrl);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Example: "cover.jpg" becomes null, while "" and "http..." values are kept as they are.
     */
    public void setCoverUrl(String coverUrl) {
        if (TextUtils.isEmpty(coverUrl) || coverUrl.startsWith("http")) {
            this.coverUrl = coverUrl;
        } else {
            this.coverUrl = null;
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * An empty user id is filled from AccountManager2 and kept for later calls.
     */
    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = AccountManager2.getUserId();
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isDefaultSort() {
        return "999".equals(sort);
    }

    public boolean isUnknownAlbum() {
        return "-1".equals(id);
    }

    public boolean isIdOne() {
        return "1".equals(id);
    }

    public boolean isIdTwo() {
        return "2".equals(id);
    }

    public boolean isTrashSort() {
        return "142".equals(sort);
    }

    /**
     * True if any one of the five id or sort checks matches.
     */
    public boolean isSystemAlbum() {
        boolean b = isDefaultSort() || isUnknownAlbum()
                || isIdOne() || isIdTwo() || isTrashSort();
        return b;
    }

    public int getListOrder() {
        return listOrder;
    }

    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }

    /**
     * A null source leaves the current order unchanged.
     */
    public void copyListOrderFrom(MusicAlbum album) {
        if (album == null) return;
        listOrder = album.listOrder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MusicAlbum)) return false;

        MusicAlbum album = (MusicAlbum) o;

        // id must be non-null here and in hashCode; the no-arg constructor leaves it null.
        return id.equals(album.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor; type is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sort);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.count);
        dest.writeString(this.userId);
        dest.writeInt(this.listOrder);
    }

    protected MusicAlbum(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.sort = in.readString();
        this.coverUrl = in.readString();
        this.count = in.readInt();
        this.userId = in.readString();
        this.listOrder = in.readInt();
    }

    public static final Parcelable.Creator<MusicAlbum> CREATOR = new Parcelable.Creator<MusicAlbum>() {
        @Override
        public MusicAlbum createFromParcel(Parcel source) {
            return new MusicAlbum(source);
        }

        @Override
        public MusicAlbum[] newArray(int size) {
            return new MusicAlbum[size];
        }
    };

    /**
     * Sort "142" makes this item pass isTrashSort, so isSystemAlbum is true for it.
     */
    public static MusicAlbum createDownloadItem() {
        MusicAlbum album = new MusicAlbum();
        album.id = "777";
        album.sort = "142";
        album.name = DiskApplication.getInstance().getString(R.string.music_download_item_title);
        return album;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return compareById((MusicAlbum) o);
    }

    /**
     * Both ids must parse as long, or NumberFormatException is thrown. Example: an id of 3 against
     * an id of 7 returns 1, so 3 sorts after 7 and the order is descending.
     */
    public int compareById(@NonNull MusicAlbum album) {
        long otherId = Long.parseLong(album.getId());
        long ownId = Long.parseLong(id);
        return otherId == ownId
                ? 0
                : (otherId > ownId ? 1 : -1);
    }
}
