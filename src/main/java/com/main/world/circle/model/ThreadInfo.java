/*
 * Holds one thread summary read from a notice-list response; fromJson copies each key with opt
 * reads, so absent keys give empty strings, 0 or false. The NoticeListResponse passed at
 * construction is kept in a final field, and everything else is filled by fromJson, read through
 * the getters and changed through the setters.
 */
package com.main.world.circle.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThreadInfo implements Serializable {
    private String groupId;
    private String threadId;
    private String groupName;
    private String avatar;
    private String subject;
    private int category;
    private String authorUid;
    private String authorUsername;
    private String userFace;
    /**
     * postTime and updateTime keep the raw seconds from the server as ints, unlike
     * PostModelParser, which scales its times to milliseconds.
     */
    private int postTime;
    private int updateTime;
    /**
     * views is kept as a string exactly as optString renders it, so a numeric 42 becomes "42".
     */
    private String views;
    private int replies;
    /**
     * isTop, isDigest and isLocked keep the raw integers, while hasImage becomes a boolean that is
     * true only for 1.
     */
    private int isTop;
    private int isDigest;
    private int isLocked;
    private boolean hasImage;
    private int hasPri;
    private String abstractSubject;
    private String imageThumbs[];

    /**
     * parent holds the NoticeListResponse given to the constructor and cannot be reassigned.
     */
    final NoticeListResponse parent;

    /**
     * Only parent is set here; all data fields stay null, 0 or false until fromJson runs.
     */
    public ThreadInfo(NoticeListResponse parent) {
        this.parent = parent;
    }

    /**
     * Each call overwrites every field except imageThumbs, which keeps its previous array when the
     * new JSON has no image_thumbs array or an empty one.
     */
    public void fromJson(JSONObject json) {
        setGroupId(json.optString("gid"));
        threadId = json.optString("tid");
        setGroupName(json.optString("gp_name"));
        setAvatar(json.optString("avatar"));
        setSubject(json.optString("subject"));
        setCategory(json.optInt("category"));
        setAuthorUid(json.optString("author_uid"));
        setAuthorUsername(json.optString("author_username"));
        setUserFace(json.optString("user_face"));
        // optInt also converts numeric strings, so "1500" gives 1500, while a non-numeric value
        // gives 0.
        setPostTime(json.optInt("post_time"));
        setUpdateTime(json.optInt("update_time"));
        setViews(json.optString("views"));
        setReplies(json.optInt("replies"));
        setIsTop(json.optInt("is_top"));
        setIsDigest(json.optInt("is_digest"));
        setIsLocked(json.optInt("is_locked"));
        setHasImage(json.optInt("has_image") == 1);
        setHasPri(json.optInt("has_pri"));
        setAbstractSubject(json.optString("abstractsubject"));

        JSONArray images = json.optJSONArray("image_thumbs");

        // An empty array is treated like a missing one, so on a fresh object imageThumbs stays
        // null rather than becoming a zero-length array.
        if (images != null && images.length() > 0) {
            String urls[] = new String[images.length()];

            for (int i = 0; i < images.length(); i++) {
                urls[i] = images.optString(i);
            }

            setImageThumbs(urls);
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setAuthorUid(String authorUid) {
        this.authorUid = authorUid;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUsername(String authorUsername) {
        this.authorUsername = authorUsername;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public int getPostTime() {
        return postTime;
    }

    public void setPostTime(int postTime) {
        this.postTime = postTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsDigest() {
        return isDigest;
    }

    public void setIsDigest(int isDigest) {
        this.isDigest = isDigest;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public boolean getHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public void setHasPri(int hasPri) {
        this.hasPri = hasPri;
    }

    public String getAbstractSubject() {
        return abstractSubject;
    }

    public void setAbstractSubject(String abstractSubject) {
        this.abstractSubject = abstractSubject;
    }

    public void setImageThumbs(String[] imageThumbs) {
        this.imageThumbs = imageThumbs;
    }
}
