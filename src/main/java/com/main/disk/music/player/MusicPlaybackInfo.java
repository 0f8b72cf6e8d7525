/*
 * Holds the playback state of one track: the track's metadata, the stream or file address, the
 * current position and length in milliseconds, and an integer state code. Most getters read
 * through to the wrapped MusicInfo and return null or false when it is absent. The static
 * formatters turn times into "mm:ss" text for display. The object can be copied or sent through an
 * Android Parcel, and both paths carry the same five fields.
 */
package com.main.disk.music.player;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.main.disk.music.model.MusicInfo;

/**
 * 歌曲播放信息
 */
public class MusicPlaybackInfo implements Parcelable {
    /**
     * The public constructors store a new MusicInfo built from the caller's object, not the
     * caller's object itself.
     */
    private final MusicInfo musicInfo;
    private String playUrl;
    /**
     * 当前播放时间, 毫秒
     */
    private long currentPosition;
    /**
     * 播放时长, 毫秒
     */
    private long duration;
    private int state;

    /**
     * Goes through the MusicInfo constructor, so the copy gets its own MusicInfo object; the other
     * four fields are then copied directly.
     */
    public MusicPlaybackInfo(MusicPlaybackInfo playbackInfo) {
        this(playbackInfo.musicInfo);
        playUrl = playbackInfo.playUrl;
        currentPosition = playbackInfo.currentPosition;
        duration = playbackInfo.duration;
        state = playbackInfo.state;
    }

    public MusicPlaybackInfo(MusicInfo musicInfo) {
        this(musicInfo, 0, 0);
    }

    /**
     * playUrl stays null and state stays 0 until their setters are called.
     */
    public MusicPlaybackInfo(MusicInfo musicInfo, long currentPosition, long duration) {
        this.musicInfo = new MusicInfo(musicInfo);
        this.currentPosition = currentPosition;
        this.duration = duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    /**
     * The cast keeps values up to 2,147,483,647 ms intact and wraps larger ones.
     */
    public int getCurrentPositionInt() {
        return (int) getCurrentPosition();
    }

    public String getCurrentPositionText() {
        return formatTime(getCurrentPosition());
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * 若记录的时长与歌曲信息中的时长(秒)相差一分钟以上, 以歌曲信息为准
     */
    public long getDuration() {
        // The recorded milliseconds are cut to whole seconds before comparing. For example, a
        // recorded 200000 ms against 185 s differs by 15 s, so 200000 is returned. A recorded 0
        // against 185 s differs by 185 s, so 185000 is returned.
        if (getMusicInfo() != null && getMusicInfo().getDuration() > 0 && Math.abs(duration / 1000 - getMusicInfo().getDuration()) >= 60) {
            return getMusicInfo().getDuration() * 1000L;
        }

        return duration;
    }

    public int getDurationInt() {
        return (int) getDuration();
    }

    public String getDurationText() {
        return formatTime(getDuration());
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getMusicId() {
        return musicInfo != null ? musicInfo.getFileId() : null;
    }

    public String getTopicId() {
        return musicInfo != null ? musicInfo.getTopicId() : null;
    }

    public String getPickCode() {
        return musicInfo != null ? musicInfo.getPickCode() : null;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Null and empty strings both count as having no address.
     */
    public boolean hasPlayUrl() {
        return !TextUtils.isEmpty(playUrl);
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public String getArtistName() {
        return musicInfo != null ? musicInfo.getTopicId() : null;
    }

    public String getAlbumName() {
        return musicInfo != null ? musicInfo.getVirtualTopicId() : null;
    }

    public String getSourceName() {
        return musicInfo != null ? musicInfo.getMusicId() : null;
    }

    public String getCoverUrl() {
        return musicInfo != null ? musicInfo.getPickCode() : null;
    }

    public String getLyricUrl() {
        return musicInfo != null ? musicInfo.getBaseFileName() : null;
    }

    public String getFileName() {
        return musicInfo != null ? musicInfo.getFileName() : null;
    }

    public String getFileSize() {
        return musicInfo != null ? musicInfo.getFileSha1() : null;
    }

    /** Whether the track has a downloaded copy on the device. */
    public boolean isDownloaded() {
        return musicInfo != null && musicInfo.isDownloaded();
    }

    /** The SHA-1 of the track's file. */
    public String getFileHash() {
        return musicInfo != null ? musicInfo.getFileSha1() : null;
    }

    public boolean isAvailable() {
        return musicInfo != null && musicInfo.isFond();
    }

    public void setAvailable(boolean available) {
        if (musicInfo != null) {
            musicInfo.setFond(available);
        }
    }

    /**
     * Copies into the existing MusicInfo, so the field keeps pointing at the same object.
     */
    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo.copyFrom(musicInfo);
    }

    /**
     * 是否是本地文件
     */
    public boolean isLocal() {
        // Lower-casing first lets "HTTP" and "https" count as remote too; a null or empty address
        // is not local.
        return !TextUtils.isEmpty(playUrl) && !playUrl.toLowerCase().startsWith("http");
    }

    public static String formatTime(long time) {
        // Milliseconds are cut to whole seconds and negatives are clamped to 0. For example,
        // 125000 becomes 125 s, which gives "02:05". Minutes are not capped, so 6000000 gives
        // "100:00".
        time = Math.max(0, time / 1000);
        long minutes = time / 60;
        time = time % 60;
        StringBuilder format = new StringBuilder();
        format.append(minutes < 10 ? "0" + minutes : minutes + "");
        format.append(":");

        if (time < 10) {
            format.append("0" + time + "");
        } else {
            format.append("" + time);
        }

        return format.toString();
    }

    public static String formatTimeInt(int time) {
        // Takes seconds, not milliseconds; for example, 65 gives "01:05".
        if (time == 0) {
            return "00:00";
        }

        int minutes = time / 60;
        time = time % 60;
        StringBuilder format = new StringBuilder();
        format.append(minutes < 10 ? "0" + minutes : minutes + "");
        format.append(":");

        if (time < 10) {
            format.append("0" + time + "");
        } else {
            format.append("" + time);
        }
        return format.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these fields in this same order and with the same
        // types, or every later field is misread.
        dest.writeParcelable(this.musicInfo, 0);
        dest.writeString(this.playUrl);
        dest.writeLong(this.currentPosition);
        dest.writeLong(this.duration);
        dest.writeInt(this.state);
    }

    protected MusicPlaybackInfo(Parcel in) {
        // The MusicInfo read here is stored as-is, without the copy the public constructors make.
        this.musicInfo = in.readParcelable(MusicInfo.class.getClassLoader());
        this.playUrl = in.readString();
        this.currentPosition = in.readLong();
        this.duration = in.readLong();
        this.state = in.readInt();
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel, and to create arrays of
     * them, by calling the protected constructor.
     */
    public static final Parcelable.Creator<MusicPlaybackInfo> CREATOR = new Parcelable.Creator<MusicPlaybackInfo>() {
        @Override
        public MusicPlaybackInfo createFromParcel(Parcel source) {
            return new MusicPlaybackInfo(source);
        }

        @Override
        public MusicPlaybackInfo[] newArray(int size) {
            return new MusicPlaybackInfo[size];
        }
    };
}
