/*
 * Serializable holder for the player's current settings, covering playback, subtitles, picture,
 * sound, screen lock and whether the file is local or downloaded. Setters store whatever value
 * they are given with no range checks, so any bounds must be enforced by the code that fills this
 * object.
 */
package com.main.disk.video.model;

import java.io.Serializable;

import com.main.disk.video.fragment.SortOrder;

/**
 * 视频播放配置信息
 */
public class VideoPlaySettings implements Serializable {
    /**
     * 播放模式
     */
    private int playMode = 0;
    // 字幕是否开启
    private boolean subtitleOn;
    // 播放速度
    private float playSpeed;
    // 字幕模式
    private int subtitleMode;
    // 清晰度
    private int definition;
    /**
     * Null until setSortOrder is called; as an enum it is serialized along with the other fields.
     */
    private SortOrder sortOrder;
    // 是否显示进度条
    private boolean progressBar;
    /**
     * Plain int, starting at 0, with no range enforced here.
     */
    private int albumCover;
    // 是否自动播放下一集
    private boolean autoNext = false;
    /**
     * Starts false, like autoNext, and changes only through setNeedConfirm.
     */
    private boolean needConfirm = false;
    // 画面比例
    private int videoLayout;
    // 亮度
    private int brightness;
    // 是否锁屏
    private boolean locked;
    /**
     * An int, unlike the float volume below; no relation between the two is enforced here.
     */
    private int maxVolume;
    /**
     * Any float is accepted; nothing here caps it at maxVolume.
     */
    private float volume;
    // 是否播放本地文件
    private boolean localPlay;
    // 是否已下载
    private boolean downloaded;

    /**
     * Returns 0, the int default, until setDefinition is called.
     */
    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    /**
     * Returns 0, from the field's initializer, until setPlayMode is called.
     */
    public int getPlayMode() {
        return playMode;
    }

    public boolean isSubtitleOn() {
        return subtitleOn;
    }

    public void setSubtitleOn(boolean subtitleOn) {
        this.subtitleOn = subtitleOn;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setSubtitleMode(int subtitleMode) {
        this.subtitleMode = subtitleMode;
    }

    public void setProgressBar(boolean progressBar) {
        this.progressBar = progressBar;
    }

    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    public void setAlbumCover(int albumCover) {
        this.albumCover = albumCover;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public boolean isAutoNext() {
        return autoNext;
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public int getVideoLayout() {
        return videoLayout;
    }

    public void setVideoLayout(int videoLayout) {
        this.videoLayout = videoLayout;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * localPlay and downloaded are independent flags; setting one never changes the other.
     */
    public boolean isLocalPlay() {
        return localPlay;
    }

    public void setLocalPlay(boolean localPlay) {
        this.localPlay = localPlay;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Returns the flag stored by setProgressBar, false by default.
     */
    public boolean isProgressBar() {
        return progressBar;
    }
}
