/*
 * Holds one thread entry from a list reply, built by the static fromJson. fromJson reads every
 * field with opt getters, so missing keys become 0 or empty strings. Thumbnails come from
 * "image_thumbs" or, when that array is absent, from "pics", and full images come from "images" as
 * MediaItem objects. toPostModel copies most fields into a new PostModel, turning ids into strings
 * and integer flags into booleans.
 */
package com.main.world.circle.model;


import com.oblefen.androidclient.circle.model.PostModel;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThreadItem {
    private int gid;
    private int tid;
    /**
     * Filled from behot_time with optInt, so it never holds more than an int range despite being a
     * long. ThreadListResponse derives its time range from this value.
     */
    private long behotTime;
    private String subject;
    private int category;
    private int authorUid;
    private String authorName;
    private String userFace;
    private long postTime;
    private long lastPostTime;
    private int views;
    private int replies;
    private int supports;
    private int againsts;
    /**
     * These fields, through hasPri, hold integer flags exactly as received; toPostModel treats any
     * non-zero value as true.
     */
    private int top;
    private int digest;
    private int locked;
    private int canReply;
    private int activity;
    private int hasImage;
    private int hasVideo;
    private int hasPri;
    private String desc;

    private String highlight;

    private String gpName;

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public long getBehotTime() {
        return behotTime;
    }

    public void setBehotTime(long behotTime) {
        this.behotTime = behotTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setAuthorUid(int authorUid) {
        this.authorUid = authorUid;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public long getLastPostTime() {
        return lastPostTime;
    }

    public void setLastPostTime(long lastPostTime) {
        this.lastPostTime = lastPostTime;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public void setSupports(int supports) {
        this.supports = supports;
    }

    public void setAgainsts(int againsts) {
        this.againsts = againsts;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setCanReply(int canReply) {
        this.canReply = canReply;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public void setHasImage(int hasImage) {
        this.hasImage = hasImage;
    }

    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHasPri(int hasPri) {
        this.hasPri = hasPri;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageThumbs(List imageThumbs) {
        this.imageThumbs = imageThumbs;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getGpName() {
        return gpName;
    }

    public void setGpName(String gpName) {
        this.gpName = gpName;
    }

    /**
     * Assigned only through setImageThumbs. fromJson always stores a list here, possibly empty,
     * but the class has no getter for it and toPostModel does not copy it.
     */
    private List<String> imageThumbs;

    /**
     * Set only by the boolean constructor. fromJson uses the no-argument constructor, so parsed
     * items always report false.
     */
    private boolean preloaded = false;
    /**
     * Starts empty with room for three entries; fromJson appends to it directly rather than
     * through a setter.
     */
    private List<MediaItem> images = new ArrayList<>(3);

    public ThreadItem() {
    }

    public ThreadItem(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public boolean getPreloaded() {
        return this.preloaded;
    }

    /**
     * Reads every key with a default, so an empty object yields zeros, empty strings, an empty
     * thumb list and no images. The argument must not be null, because the first opt call would
     * throw NullPointerException.
     */
    public static ThreadItem fromJson(JSONObject json) {
        ThreadItem item = new ThreadItem();
        item.setGid(json.optInt("gid"));
        item.setTid(json.optInt("tid"));
        // Read with optInt, unlike post_time and last_post_time, which use optLong, so the value
        // passes through an int before being widened to long.
        item.setBehotTime(json.optInt("behot_time"));
        item.setSubject(json.optString("subject"));
        item.setCategory(json.optInt("category"));
        item.setAuthorUid(json.optInt("author_uid"));
        item.setAuthorName(json.optString("author_username"));
        item.setUserFace(json.optString("user_face"));
        item.setPostTime(json.optLong("post_time"));
        item.setLastPostTime(json.optLong("last_post_time"));
        item.setViews(json.optInt("views"));
        item.setReplies(json.optInt("replies"));
        item.setSupports(json.optInt("supports"));
        item.setAgainsts(json.optInt("againsts"));
        // The JSON keys is_top, is_digest, is_locked, is_canreply and is_activity map onto the
        // shorter field names, and their values stay integers.
        item.setTop(json.optInt("is_top"));
        item.setDigest(json.optInt("is_digest"));
        item.setLocked(json.optInt("is_locked"));
        item.setCanReply(json.optInt("is_canreply"));
        item.setActivity(json.optInt("is_activity"));
        item.setHasImage(json.optInt("has_image"));
        item.setHasVideo(json.optInt("has_video"));
        item.setHasPri(json.optInt("has_pri"));
        item.setGpName(json.optString("gp_name"));
        item.setDesc(json.optString("abstract"));

        // A raw List is used, so the String element type is not checked by the compiler. optString
        // turns a non-string entry into its text form.
        List imageThumbs = new ArrayList<String>();
        JSONArray thumbs = json.optJSONArray("image_thumbs");
        if (thumbs != null) {
            for (int i = 0; i < thumbs.length(); i++)
                imageThumbs.add(thumbs.optString(i));
        } else {
            // "pics" is only a fallback. When "image_thumbs" is present, even as an empty array,
            // "pics" is ignored: {"pics":["a","b"]} gives [a, b], but
            // {"image_thumbs":[],"pics":["a"]} gives an empty list.
            thumbs = json.optJSONArray("pics");

            if(thumbs != null) {
                for (int i = 0; i < thumbs.length(); i++)
                    imageThumbs.add(thumbs.optString(i));
            }
        }
        item.setImageThumbs(imageThumbs);

        item.setHighlight(json.optString("highlight"));

        JSONArray picArray = json.optJSONArray("images");
        if (picArray != null) {
            int count = picArray.length();
            // save all images
            for (int i = 0; i < count; i++) {
                JSONObject jsonObj = picArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so images may end up shorter than
                // the array.
                if (jsonObj != null) {
                    MediaItem imageEntity = new MediaItem(jsonObj);
                    item.images.add(imageEntity);
                }
            }
        }

        return item;
    }

    public List<MediaItem> getImages() {
        return images;
    }

    /**
     * Builds a new PostModel on each call. gid, tid and authorUid become decimal strings, so a
     * missing tid becomes "0". supports becomes likeCount, digest goes through setEssence, locked
     * becomes closed, and any non-zero flag becomes true, while activity stays an integer.
     * behotTime, gpName, the thumbs, the images and preloaded are not copied.
     */
    public PostModel toPostModel() {
        PostModel model = new PostModel();
        model.gid = String.valueOf(gid);
        model.tid = String.valueOf(tid);
        model.title = subject;
        model.category = category;
        model.creatorId = String.valueOf(authorUid);
        model.creatorName = authorName;
        model.userFace = userFace;
        model.createTime = postTime;
        model.lastReplyTime = lastPostTime;
        model.views = views;
        model.replies = replies;
        model.likeCount = supports;
        model.againsts = againsts;
        model.top = top != 0;
        model.setEssence(digest != 0);
        model.closed = locked != 0;
        model.canReply = canReply != 0;
        model.activity = activity;
        model.hasImage = hasImage != 0;
        model.hasPri = hasPri != 0;
        model.desc = desc;
        model.highlight = highlight;
        model.setHasVideo(hasVideo != 0);

        return model;
    }

}
