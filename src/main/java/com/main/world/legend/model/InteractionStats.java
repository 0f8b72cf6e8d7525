/*
 * Holds a like count, a reply count and the liked, deleted and following flags as ints. Subclasses
 * or same-package code fill them from JSON through the protected parseStats. title is set only
 * through its setter.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

public class InteractionStats {
    private String title;
    //点赞个数
    private int likeCount;
    private int replyCount;
    //是否点赞
    private int liked;
    //是否删除
    private int deleted;
    //是否关注
    private int following;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    /**
     * A null object leaves every field unchanged. Otherwise each missing key sets its field to 0.
     */
    protected void parseStats(JSONObject json) {
        if (json != null) {
            setLikeCount(json.optInt("like_count"));
            setReplyCount(json.optInt("reply_count"));
            setLiked(json.optInt("is_like"));
            setDeleted(json.optInt("is_delete"));
            setFollowing(json.optInt("is_following"));
        }
    }
}
