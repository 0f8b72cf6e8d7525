/*
 * Describes one song with text fields for its metadata and location, a file name taken from the
 * path, selection and favourite flags, a position index and an optional MusicDetailInfo. As a
 * Parcelable it travels inside MusicAlbum and MusicPlayer.MusicSavedState, and it can also go
 * through Java serialization.
 */
package com.melverel.music;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 定义了Music的基本信息
 */
public class MusicInfo implements Parcelable, Serializable {
    private String artist;
    private String album;
    private String path;
    private String songUrl;
    private String fileName; // 文件名（不包括后缀）
    private String title;
    private String cover;
    private boolean selected = false; // 是否已经选择
    /**
     * -1 until setIndex assigns a position.
     */
    private int index = -1;
    private boolean favorite = false;
    private MusicDetailInfo detailInfo = null;

    public MusicInfo() {
    }

    /**
     * get song artist
     */
    public String getArtist() {
        return album;
    }

    /**
     * set song artist
     */
    public void setArtist(String artist) {
        this.album = artist;
    }

    public String getAlbum() {
        return path;
    }

    public void setAlbum(String album) {
        this.path = album;
    }

    public String getPath() {
        return songUrl;
    }

    public void setPath(String path) {
        this.songUrl = path;
        // The file name is the path minus its last extension: "song.mp3" gives "song" and
        // "a.b.mp3" gives "a.b". With no dot, or a dot only at index 0, the file name stays as it
        // was. A null path makes lastIndexOf throw; that is caught and the file name is set to
        // null.
        try {
            int index = path.lastIndexOf(".");
            if (index > 0) {
                setFileName(path.substring(0, index));
            }
        } catch (Exception e) {
            setFileName(path);
        }

    }

    public String getSongUrl() {
        return title;
    }

    public void setSongUrl(String songUrl) {
        this.title = songUrl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return artist;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setTitle(String title) {
        this.artist = title;
    }

    public void toggleFavorite() {
        this.favorite = !favorite;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public MusicDetailInfo getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(MusicDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void toggleSelected() {
        setSelected(!isSelected());
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order must match the Parcel constructor. The two flags go as single bytes,
        // and detailInfo goes through its own writeToParcel.
        dest.writeString(this.artist);
        dest.writeString(this.album);
        dest.writeString(this.path);
        dest.writeString(this.songUrl);
        dest.writeString(this.fileName);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.detailInfo, 0);
        dest.writeInt(this.index);
    }

    protected MusicInfo(Parcel in) {
        this.artist = in.readString();
        this.album = in.readString();
        this.path = in.readString();
        this.songUrl = in.readString();
        this.fileName = in.readString();
        this.title = in.readString();
        this.cover = in.readString();
        this.selected = in.readByte() != 0;
        this.favorite = in.readByte() != 0;
        // The class loader lets the nested MusicDetailInfo be rebuilt while this parcel is read.
        this.detailInfo = in.readParcelable(MusicDetailInfo.class.getClassLoader());
        this.index = in.readInt();
    }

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
}
