package com.melverel.music;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lyric of a song as the music detail reply gives it: text, title, singer, album, source URL and
 * format.
 */
public class MusicLyc implements Parcelable {
    private String text;
    private String title;
    private String singer;
    private String album;
    private String url;
    private String format;

    public MusicLyc() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(title);
        dest.writeString(singer);
        dest.writeString(album);
        dest.writeString(url);
        dest.writeString(format);
    }

    protected MusicLyc(Parcel in) {
        text = in.readString();
        title = in.readString();
        singer = in.readString();
        album = in.readString();
        url = in.readString();
        format = in.readString();
    }

    public static final Creator<MusicLyc> CREATOR = new Creator<MusicLyc>() {
        @Override
        public MusicLyc createFromParcel(Parcel source) {
            return new MusicLyc(source);
        }

        @Override
        public MusicLyc[] newArray(int size) {
            return new MusicLyc[size];
        }
    };
}
