/*
 * Holds one news entry as filled by NewsInfoResponse and NewsListResponse: ids, subject, post
 * time, source name and URL, topic tags, and a list of media. The media list starts empty and
 * grows only through addMedia, which wraps each source, type and video duration in a
 * CloudCollectNewsImage. Topics stay null until setTopics is called.
 */
package com.main.disk.cloudcollect.model;

import com.main.world.legend.model.TopicTag;

import java.util.ArrayList;

public class NewsItem {
    private String userId;
    private String newsId;
    private String subject;
    private String url;
    private long postTime;
    /**
     * Created together with the item, so getMedia never returns null. getMedia hands out this live
     * list, so a caller that modifies it changes the item.
     */
    private ArrayList<CloudCollectNewsImage> media = new ArrayList<>();
    private String from;
    private String fromUrl;
    private boolean favorite;
    /**
     * Stays null until setTopics is called. NewsInfoResponse passes a list it also keeps, while
     * NewsListResponse passes a fresh list for each item.
     */
    private ArrayList<TopicTag> topics;
    private String summary;
    private long postTimestamp;

    public long getPostTimestamp() {
        return postTimestamp;
    }

    public String getSummary() {
        return summary;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public ArrayList<CloudCollectNewsImage> getMedia() {
        return media;
    }

    /**
     * Duration is stored for every entry. The parsers' optLong gives 0 when "video_duration" is
     * absent.
     */
    public void addMedia(String src, int type,long duration) {
        this.media.add(new CloudCollectNewsImage(src, type,duration));
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public ArrayList<TopicTag> getTopics() {
        return topics;
    }

    public void setTopics(ArrayList<TopicTag> topics) {
        this.topics = topics;
    }
}
