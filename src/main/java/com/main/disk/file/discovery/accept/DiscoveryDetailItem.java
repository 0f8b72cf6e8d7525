/*
 * Holds the details of a shared music track or album on the radar list. They are copied from a
 * MusicInfo2 when the item is built and completed later through setters with the album id, file
 * id, texts and links. An item is identified by musicId, or by topicId when musicId is empty, and
 * isSameItem, hasMusicId and isEnabled all follow that rule.
 */
package com.main.disk.file.discovery.accept;

import android.text.TextUtils;

import com.main.disk.file.discovery.share.MusicInfo2;

public class DiscoveryDetailItem {
    private String musicId;
    private String topicId;
    private String name;
    private String url;
    private String fileSize;
    private String albumId;//音乐所在专辑id
    private String fileId;
    // Texts and links learnt after the item was received (the topic and music ids of the answer).
    private String firstText;
    private String secondText;
    private String firstLink;
    private String secondLink;

    /**
     * Only five fields are copied; albumId, fileId and the texts and links stay null until their
     * setters run.
     */
    public DiscoveryDetailItem(MusicInfo2 item) {
        musicId = item.getMusicId();
        topicId = item.getTopicId();
        name = item.getName();
        url = item.getUrl();
        fileSize = item.getFileSize();
    }

    /**
     * 音乐专辑没有musicId，用topicId来判断是否为同一个
     */
    public boolean isSameItem(DiscoveryDetailItem item) {
        // Example: with an empty musicId and topicId "t1", any item whose topicId is "t1" matches,
        // even one that has a musicId, and a null topicId matches nothing. With musicId "m1", only
        // an item with musicId "m1" matches and topic ids are ignored.
        if (item == null) return false;
        if (TextUtils.isEmpty(this.musicId)) {//如果是专辑
            return (topicId != null && topicId.equals(item.topicId));
        }
        return this.musicId.equals(item.musicId);
    }

    public String getMusicId() {
        return musicId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public boolean hasMusicId() {
        // The adapter uses this to pick the track or album placeholder image; an empty string
        // counts as no id.
        return !TextUtils.isEmpty(musicId);
    }

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public String getFirstLink() {
        return firstLink;
    }

    public void setFirstLink(String firstLink) {
        this.firstLink = firstLink;
    }

    public String getSecondLink() {
        return secondLink;
    }

    public void setSecondLink(String secondLink) {
        this.secondLink = secondLink;
    }

    /** The link learnt first, or null. */
    public String getLink() {
        // Same value as getFirstLink.
        return firstLink;
    }

    /** Whether the item names something to open: a music or an album. */
    public boolean isEnabled() {
        // Example: an empty musicId with topicId "t1" is enabled; both empty or null is not.
        return !TextUtils.isEmpty(musicId) || !TextUtils.isEmpty(topicId);
    }
}
