/*
 * Holds an album's metadata and its song list, and keeps loaded in step with whether the list size
 * matches the expected count. setMusicList and setCount recompute that flag with the same test, so
 * either can be called last. As a Parcelable, the reading constructor must take fields in the same
 * order that writeToParcel writes them.
 */
package com.melverel.music;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicAlbum implements Parcelable, Serializable {
    private String id;
    private ArrayList<MusicInfo> musicList;
    private String title;
    private String artist;
    private int count = 0;
    private String url;
    private String sourceCode;
    private boolean loaded = false;

    public ArrayList<MusicInfo> getMusicList() {
        return musicList;
    }

    /**
     * The songs are copied into the album's own list, so later changes to the caller's list don't
     * show here; getMusicList hands out that internal list itself.
     */
    public void setMusicList(List<MusicInfo> musicList) {
        if (this.musicList == null) {
            this.musicList = new ArrayList<MusicInfo>();
        }
        this.musicList.clear();
        if (musicList != null) {
            this.musicList.addAll(musicList);
        }
        // The flag is true when the list size equals count. With count 10, a 10-item list
        // gives true and 3 items gives false. A null list gives true only when count <= 0.
        setLoaded(!(musicList == null && this.count > 0 || musicList != null && musicList.size() != this.count));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // Same test as setMusicList: with 10 songs stored, setCount(10) sets loaded to true and
        // setCount(12) sets it to false.
        setLoaded(!(musicList == null && this.count > 0 || musicList != null && musicList.size() != this.count));
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    @SuppressLint("DefaultLocale")
    public boolean isRemoteUrl() {
        return url != null && url.toLowerCase().startsWith("http");
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isOfficial() {
        return "1000".equals(sourceCode);
    }

    public MusicAlbum() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (list, title, artist, count, url, sourceCode, then loaded as one byte)
        // must match the Parcel constructor below.
        dest.writeTypedList(musicList);
        dest.writeString(this.title);
        dest.writeString(this.artist);
        dest.writeInt(this.count);
        dest.writeString(this.url);
        dest.writeString(this.sourceCode);
        dest.writeByte(this.loaded ? (byte) 1 : (byte) 0);
    }

    protected MusicAlbum(Parcel in) {
        this.musicList = in.createTypedArrayList(MusicInfo.CREATOR);
        this.title = in.readString();
        this.artist = in.readString();
        this.count = in.readInt();
        this.url = in.readString();
        this.sourceCode = in.readString();
        // Any non-zero byte reads back as true.
        this.loaded = in.readByte() != 0;
    }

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
}
