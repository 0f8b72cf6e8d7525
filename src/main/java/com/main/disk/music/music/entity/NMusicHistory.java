/*
 * Holds one play-history record, made of a track name, a track id and a duration, and carries it
 * through a Parcel so it can travel as an Intent extra. writeToParcel and the Parcel constructor
 * must handle the three fields in the same order: name, id, then duration. CREATOR rebuilds
 * instances through that protected constructor.
 */
package com.main.disk.music.music.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 音乐播放历史
 */
public class NMusicHistory implements Parcelable {

    /**
     * 歌曲名
     */
    private String musicName;
    /**
     * 歌曲id
     */
    private String musicId;
    /**
     * 歌曲时长
     */
    private int duration;


    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor; swapping the two
        // string writes would silently swap name and id on the receiving side.
        dest.writeString(this.musicName);
        dest.writeString(this.musicId);
        dest.writeInt(this.duration);
    }

    public NMusicHistory() {
    }

    protected NMusicHistory(Parcel in) {
        this.musicName = in.readString();
        this.musicId = in.readString();
        this.duration = in.readInt();
    }

    public static final Parcelable.Creator<NMusicHistory> CREATOR = new Parcelable.Creator<NMusicHistory>() {
        @Override
        public NMusicHistory createFromParcel(Parcel source) {
            return new NMusicHistory(source);
        }

        @Override
        public NMusicHistory[] newArray(int size) {
            return new NMusicHistory[size];
        }
    };
}
