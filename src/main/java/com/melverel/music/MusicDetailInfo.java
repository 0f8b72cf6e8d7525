/*
 * Carries a song's lyric data. Each lyric setter forwards its value to one MusicLyc object, and
 * lyricPath is kept beside it. Only that object and the path go into a Parcel, and they are
 * written and read in the same order.
 */
package com.melverel.music;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.message.model.MessageResult;

public class MusicDetailInfo extends MessageResult implements Parcelable {
    private MusicLyc lyrics;
    private String lyricPath;

    public MusicDetailInfo() {
        // Creating the lyric object up front means the forwarding setters never meet a null field.
        lyrics = new MusicLyc();
    }

    public String getLyricPath() {
        return lyricPath;
    }

    public void setLyricPath(String lyricPath) {
        this.lyricPath = lyricPath;
    }

    public void setLyricText(String lyricText) {
        lyrics.setText(lyricText);
    }

    public void setLyricTitle(String lyricTitle) {
        lyrics.setTitle(lyricTitle);
    }

    public void setLyricSinger(String lyricSinger) {
        lyrics.setSinger(lyricSinger);
    }

    public void setLyricAlbum(String lyricAlbum) {
        lyrics.setAlbum(lyricAlbum);
    }

    public void setLyricUrl(String lyricUrl) {
        lyrics.setUrl(lyricUrl);
    }

    public String getLyricText() {
        return lyrics.getText();
    }

    public void setLyricFormat(String lyricFormat) {
        lyrics.setFormat(lyricFormat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(lyrics, 0);
        dest.writeString(lyricPath);
    }

    protected MusicDetailInfo(Parcel in) {
        // This constructor bypasses the default one, so lyrics is whatever object the parcel held.
        lyrics = in.readParcelable(MusicLyc.class.getClassLoader());
        lyricPath = in.readString();
    }

    public static final Creator<MusicDetailInfo> CREATOR = new Creator<MusicDetailInfo>() {
        @Override
        public MusicDetailInfo createFromParcel(Parcel source) {
            return new MusicDetailInfo(source);
        }

        @Override
        public MusicDetailInfo[] newArray(int size) {
            return new MusicDetailInfo[size];
        }
    };
}
