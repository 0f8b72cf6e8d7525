/*
 * Wraps one song with playback state that MusicInfo does not carry: its list position, a shuffle
 * key, an error counter, a strict-mode value and local download data. Most getters hand straight
 * through to the wrapped MusicInfo; the download flag, file size and progress live only here and
 * feed isAvailable and the size text. Instances are rebuilt from a Parcel in the same field order
 * writeToParcel writes them.
 */
package com.main.disk.music.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.world.message.chat.DigestUtils;

import java.text.DecimalFormat;
import java.util.Comparator;

/**
 * 歌曲信息封装类
 * 增加了序号字段，和MusicInfo做区分
 */
public class MusicInfoWrapper implements Parcelable {

    /** 文件大小显示格式 */
    private static final DecimalFormat FORMAT = new DecimalFormat("0.0");

    private final MusicInfo musicInfo;
    /**
     * Fixed at construction; the list parser passes the song's position in the list.
     */
    final int index;
    //用于播放顺序随机的标识
    String shuffle;
    //错误次数
    private int errorCount;
    private int strictMode;

    private boolean downloaded;

    private long fileSize;

    private long downloadProgress;

    public MusicInfoWrapper(MusicInfo musicInfo, int index) {
        this.musicInfo = musicInfo;
        this.index = index;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    /**
     * The null checks in this group of getters return null rather than failing when no MusicInfo
     * is wrapped.
     */
    public String getSongName() {
        return musicInfo != null ? musicInfo.getUserId() : null;
    }

    public String getArtist() {
        return musicInfo != null ? musicInfo.getFileSha1() : null;
    }

    public String getAlbumId() {
        return musicInfo != null ? musicInfo.getVirtualTopicId() : null;
    }

    public String getAlbumName() {
        return musicInfo != null ? musicInfo.getTopicId() : null;
    }

    public String getMusicId() {
        return musicInfo != null ? musicInfo.getMusicId() : null;
    }

    public String getPicUrl() {
        return musicInfo != null ? musicInfo.getFileId() : null;
    }

    public String getPlayUrl() {
        return musicInfo != null ? musicInfo.getBaseFileName() : null;
    }

    public String getFilePath() {
        return musicInfo != null ? musicInfo.getPickCode() : null;
    }

    public int getIndex() {
        return index;
    }

    public void setChecked(boolean checked) {
        if (musicInfo != null) {
            musicInfo.setFond(checked);
        }
    }

    public boolean isFavorite() {
        return musicInfo != null && musicInfo.isFond();
    }


    /**
     * Stores DigestUtils.toHexString of album name, music ID and uid joined together, so the same
     * user gets the same value for a given song each time.
     */
    public void computeShuffle(String uid) {
        shuffle = DigestUtils.toHexString(getAlbumName() + getMusicId() + uid);
    }

    /**
     * Pre-increment returns the new count: the first call after a reset returns 1.
     */
    public int incrementErrorCount() {
        return ++errorCount;
    }

    public void resetErrorCount() {
        errorCount = 0;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setStrictMode(int strictMode) {
        this.strictMode = strictMode;
    }

    /**
     * True when the local flag is set; otherwise the answer comes from the wrapped MusicInfo,
     * which is not consulted when the local flag is true.
     */
    public boolean isAvailable() {
        return downloaded || musicInfo.isDownloaded();
    }

    public String getFileId() {
        return musicInfo.getFileId();
    }

    public String getTopicId() {
        return musicInfo.getTopicId();
    }

    public String getPickCode() {
        return musicInfo.getPickCode();
    }

    /** The file name without its extension. */
    public String getTitle() {
        return musicInfo.getBaseFileName();
    }

    /** The file's download address. */
    public String getUrl() {
        return musicInfo.getDownloadUrl();
    }

    /** Whether a downloaded copy is kept on the device. */
    public boolean isCached() {
        return downloaded;
    }

    /**
     * Writes the same flag as setDownloaded, so the two setters are interchangeable.
     */
    public void setCached(boolean cached) {
        this.downloaded = cached;
    }

    public String getSizeText() {
        return getFileSizeText();
    }

    public long getDownloadProgress() {
        return downloadProgress;
    }

    /** Bytes of the file downloaded so far. */
    public void setDownloadProgress(long downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Gives null unless the file is downloaded. Bytes are cut down to whole kilobytes; under 1000
     * K the text is "<kb>K", otherwise kilobytes ÷ 1024 with one decimal and "M". Example: 512000
     * bytes → 500 → "500K"; 2097152 bytes → 2048 K → 2.0 → "2.0M"; 1000 K → 0.977 → "1.0M".
     */
    public String getFileSizeText() {
        if (!downloaded) {
            return null;
        }
        long kb = fileSize / 1024;
        if (kb < 1000) {
            return kb + "K";
        }
        double mb = (double) kb / 1024;
        return FORMAT.format(mb) + "M";
    }

    public static Comparator<MusicInfoWrapper> firstSortComparator() {
        // Each call returns a new comparator instance.
        return new MusicIndexAscComparator();
    }

    public static Comparator<MusicInfoWrapper> secondSortComparator() {
        return new MusicIndexDescComparator();
    }

    public static Comparator<MusicInfoWrapper> thirdSortComparator() {
        return new MusicShuffleComparator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor below field for field.
        dest.writeParcelable(this.musicInfo, 0);
        dest.writeInt(this.index);
        dest.writeString(this.shuffle);
        dest.writeInt(this.errorCount);
        dest.writeInt(this.strictMode);
        dest.writeByte(this.downloaded ? (byte) 1 : (byte) 0);
        dest.writeLong(this.fileSize);
    }

    protected MusicInfoWrapper(Parcel in) {
        // MusicInfo's class loader is passed so the framework can locate its CREATOR when
        // unparcelling.
        this.musicInfo = in.readParcelable(MusicInfo.class.getClassLoader());
        this.index = in.readInt();
        this.shuffle = in.readString();
        this.errorCount = in.readInt();
        this.strictMode = in.readInt();
        this.downloaded = in.readByte() != 0;
        this.fileSize = in.readLong();
    }

    public static final Creator<MusicInfoWrapper> CREATOR = new Creator<MusicInfoWrapper>() {
        @Override
        public MusicInfoWrapper createFromParcel(Parcel source) {
            return new MusicInfoWrapper(source);
        }

        @Override
        public MusicInfoWrapper[] newArray(int size) {
            return new MusicInfoWrapper[size];
        }
    };
}
