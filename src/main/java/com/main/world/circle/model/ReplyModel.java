package com.main.world.circle.model;

import com.main.world.circle.format.CircleUtils;
import com.main.world.message.adapter.SerializableSpannableText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One reply (floor) of a circle topic, with its comments, pictures, links and rewards. The
 * display text is built from the content once the reply is read.
 */
public class ReplyModel extends BaseResponse {

    private String gid;
    private String tid;
    private String pid;
    private String authorUid;
    private String authorUsername;
    private String authorName;
    private String userFace;
    private String content;
    private long postTime;
    private String floor;
    private int vip;
    private int status;
    private boolean allowDelete;
    private int supports;
    private int commentTotal;
    private ArrayList<ReplyComment> comments = new ArrayList<>();
    private ArrayList<NameValue> links = new ArrayList<>();
    private ArrayList<RewardItem> rewardModels = new ArrayList<>();

    /**
     * Floor number of a reply added locally, before the server gives it one.
     */
    public int floorId;
    public ArrayList<NamedCounter> images = new ArrayList<>();
    public SerializableSpannableText spannable;

    public ReplyModel() {
    }

    public ReplyModel(JSONObject obj) throws JSONException {
        parseFields(obj);
    }

    /**
     * Reads the status fields, then the reply from "data" when the state is true.
     */
    public ReplyModel(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        this.state = obj.optBoolean("state");
        this.message = obj.optString("message");
        this.code = obj.optInt("code");
        JSONObject data = obj.optJSONObject("data");
        if (data == null || !state) {
            return;
        }
        parseFields(data);
    }

    private void parseFields(JSONObject obj) throws JSONException {
        gid = obj.optString("gid");
        tid = obj.optString("tid");
        pid = obj.optString("pid");
        authorUid = obj.optString("author_uid");
        authorUsername = obj.optString("author_username");
        authorName = obj.optString("author_name", authorUsername);
        userFace = obj.optString("user_face");
        content = obj.optString("content");
        postTime = obj.optLong("post_time");
        floor = obj.optString("floor");
        vip = obj.optInt("is_vip");
        status = obj.optInt("status");
        allowDelete = obj.optInt("allow_delete") == 1;
        supports = obj.optInt("supports");
        commentTotal = obj.optInt("comment_total");

        JSONArray commentArr = obj.optJSONArray("comments");
        if (commentArr != null) {
            for (int i = 0; i < commentArr.length(); i++) {
                comments.add(new ReplyComment(commentArr.getJSONObject(i)));
            }
        }
        // Each link maps "url" to name and "text" to value, in tag order.
        JSONArray linkArr = obj.optJSONArray("links");
        if (linkArr != null) {
            for (int i = 0; i < linkArr.length(); i++) {
                JSONObject linkObj = linkArr.getJSONObject(i);
                NameValue nv = new NameValue();
                nv.setName(linkObj.optString("url"));
                nv.setValue(linkObj.optString("text"));
                links.add(nv);
            }
        }
        JSONArray imageArr = obj.optJSONArray("images");
        if (imageArr != null) {
            for (int i = 0; i < imageArr.length(); i++) {
                JSONObject imageObj = imageArr.getJSONObject(i);
                NamedCounter image = new NamedCounter();
                image.setName(imageObj.optString("url"));
                image.setCount(imageObj.optInt("count"));
                image.setLimit(imageObj.optInt("limit"));
                images.add(image);
            }
        }
        JSONArray rewardArr = obj.optJSONArray("rewards");
        if (rewardArr != null) {
            for (int i = 0; i < rewardArr.length(); i++) {
                rewardModels.add(new RewardItem(rewardArr.getJSONObject(i)));
            }
        }
        spannable = CircleUtils.buildReplySpannable(this);
    }

    public String getGid() {
        return gid;
    }

    public String getTid() {
        return tid;
    }

    public String getPid() {
        return pid;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public String getAuthorUsername() {
        return authorUsername;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getUserFace() {
        return userFace;
    }

    public String getContent() {
        return content;
    }

    public long getPostTime() {
        return postTime;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getVip() {
        return vip;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAllowDelete() {
        return allowDelete;
    }

    public void setSupports(Integer supports) {
        this.supports = supports;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public ArrayList<ReplyComment> getComments() {
        return comments;
    }

    public ArrayList<NameValue> getLinks() {
        return links;
    }

    public ArrayList<NamedCounter> getImages() {
        return images;
    }

    public ArrayList<RewardItem> getRewardModels() {
        return rewardModels;
    }
}
