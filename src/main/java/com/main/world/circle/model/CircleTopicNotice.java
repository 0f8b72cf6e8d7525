package com.main.world.circle.model;

import java.io.Serializable;

/**
 * Extra of a notice about a circle topic: the circle and topic ids, its link, title and picture.
 */
public class CircleTopicNotice implements Serializable {
    final ExtraData owner;
    private String gid;
    private String tid;
    private String url;
    private String topicTitle;
    private String pic;
    private String picThumb;

    public CircleTopicNotice(ExtraData owner, String gid, String tid, String url, String topicTitle, String pic,
            String picThumb) {
        this.owner = owner;
        this.gid = gid;
        this.tid = tid;
        this.url = url;
        this.topicTitle = topicTitle;
        this.pic = pic;
        this.picThumb = picThumb;
    }

    public String getGid() {
        return gid;
    }

    public String getTopicTitle() {
        return topicTitle;
    }
}
