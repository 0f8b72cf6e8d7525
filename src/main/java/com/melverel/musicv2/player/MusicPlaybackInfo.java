/*
 * Holds the playback state of one track: its url, position and duration in milliseconds, an
 * integer mode, and a metadata object. Both public constructors build a new MusicInfo from the one
 * they are given rather than keeping the caller's reference, and setMusicInfo copies into that
 * held object instead of replacing it. The metadata getters return null or false when the held
 * metadata is null, which can happen when a parcel carried none. Instances cross component
 * boundaries as a Parcelable, so writeToParcel and the Parcel constructor must handle the fields
 * in the same order.
 */
package com.melverel.musicv2.player;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melverel.musicv2.model.MusicInfo;

public class MusicPlaybackInfo implements Parcelable {
    private String url;
    private long position; // ms
    private long duration; // ms
    private int mode;
    private final MusicInfo musicInfo;

    /**
     * Goes through the metadata constructor so the metadata is rebuilt, then copies url and mode,
     * which the other constructors leave as null and 0.
     */
    public MusicPlaybackInfo(MusicPlaybackInfo playbackInfo) {
        this(playbackInfo.musicInfo);
        url = playbackInfo.url;
        position = playbackInfo.position;
        duration = playbackInfo.duration;
        mode = playbackInfo.mode;
    }

    public MusicPlaybackInfo(MusicInfo musicInfo) {
        this(musicInfo, 0, 0);
    }

    public MusicPlaybackInfo(MusicInfo musicInfo, long position, long duration) {
        // A new object is built here, so setFavorite and setMusicInfo change this instance's own
        // metadata and not the caller's.
        this.musicInfo = new MusicInfo(musicInfo);
        this.position = position;
        this.duration = duration;
    }

    public long getPosition() {
        return position;
    }

    /**
     * The cast to int wraps any value above Integer.MAX_VALUE milliseconds, about 24.8 days;
     * getDurationInt does the same.
     */
    public int getPositionInt() {
        return (int) getPosition();
    }

    public String getPositionText() {
        return formatTime(getPosition());
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getDuration() {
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

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean hasUrl() {
        // Null and an empty string both count as having no url.
        return !TextUtils.isEmpty(this.url);
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public String getTopicId() {
        return (musicInfo != null) ? musicInfo.getTopicId() : null;
    }

    public String getFolderId() {
        return (musicInfo != null) ? musicInfo.getFolderId() : null;
    }

    public String getId() {
        return (musicInfo != null) ? musicInfo.getId() : null;
    }

    public String getPickCode() {
        return (musicInfo != null) ? musicInfo.getPickCode() : null;
    }

    public String getBaseName() {
        return (musicInfo != null) ? musicInfo.getBaseName() : null;
    }

    public String getAlbumPic() {
        return (musicInfo != null) ? musicInfo.getAlbumPic() : null;
    }

    public String getFileSha1() {
        return (musicInfo != null) ? musicInfo.getFileSha1() : null;
    }

    public boolean isFavorite() {
        return this.musicInfo != null && this.musicInfo.isFavorite();
    }

    public void setFavorite(boolean favorite) {
        if (musicInfo != null) {
            musicInfo.setFavorite(favorite);
        }
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        // Because the field is final, the new values are copied into the held object instead of
        // replacing it.
        this.musicInfo.copyFrom(musicInfo);
    }

    public boolean isLocalFile() {
        return !TextUtils.isEmpty(url) && !url.toLowerCase().startsWith("http");
    }

    public static String formatTime(long timeMillis) {
        // format in minutes and seconds
        {
            // Integer division drops the milliseconds, and small negative inputs such as -500
            // truncate to 0. For example, 125999 ms becomes 125 s, which prints as "02:05". Hours
            // are not split out, so 3600000 ms prints as "60:00".
            long timeSeconds = Math.max(0, timeMillis / 1000);
            long seconds = timeSeconds % 60;
            long minutes = timeSeconds / 60;
            String text = "";
            text += (minutes < 10) ? "0" + minutes : "" + minutes;
            text += ":";
            text += (seconds < 10) ? "0" + seconds : seconds;
            return text;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back in exactly this order; changing one side without the
        // other corrupts every field after the change.
        dest.writeParcelable(this.musicInfo, 0);
        dest.writeString(this.url);
        dest.writeLong(this.position);
        dest.writeLong(this.duration);
        dest.writeInt(this.mode);
    }

    protected MusicPlaybackInfo(Parcel in) {
        // This may return null if a null was written, which is why the getters above guard against
        // a null musicInfo.
        this.musicInfo = in.readParcelable(MusicInfo.class.getClassLoader());
        this.url = in.readString();
        this.position = in.readLong();
        this.duration = in.readLong();
        this.mode = in.readInt();
    }

    public static final Creator<MusicPlaybackInfo> CREATOR = new Creator<MusicPlaybackInfo>() {
        public MusicPlaybackInfo createFromParcel(Parcel source) {
            return new MusicPlaybackInfo(source);
        }

        public MusicPlaybackInfo[] newArray(int size) {
            return new MusicPlaybackInfo[size];
        }
    };
}
