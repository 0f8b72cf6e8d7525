/*
 * Watch-history record filled by WatchHistoryParser; only viewLong can be read back. Identity for
 * hashing and equality rests solely on movieId, so two records of different episodes of the same
 * movie count as equal.
 */
package com.main.disk.video.model2;

import java.io.Serializable;

public class WatchHistory implements Serializable {
    private String historyId;   // 观看历史id
    /**
     * 影视id
     */
    private String movieId;
    private String userId;   // 用户id
    private String viewTime;   // 观看时间
    private int viewLong;   // 观看时长
    private String pickCode;   // 文件提取码
    private String episodeId;   // 当前播放剧集的集数标识
    private String title;   // 当前播放剧集的名称
    private String definition;   // 播放的清晰度

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViewTime(String viewTime) {
        this.viewTime = viewTime;
    }

    public int getViewLong() {
        return viewLong;
    }

    public void setViewLong(int viewLong) {
        this.viewLong = viewLong;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    /**
     * Parses movieId as an int, so "123" hashes to 123. A null, empty, non-numeric or out-of-range
     * id such as "3000000000" falls back to 0, which keeps the hash consistent with equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        try {
            hash = Integer.parseInt(movieId);
        } catch (Exception e) {
        }
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;

        WatchHistory history = (WatchHistory) obj;
        // A null movieId is never equal to another instance, even one whose movieId is also null.
        return movieId != null ? movieId.equals(history.movieId) : false;
    }

}
