/*
 * Models one reply or topic post in a circle. It is built either from a bare JSON object or from a
 * full response string carrying state, message, code and data. Both paths go through parseFields,
 * which copies the scalar fields, collects the "links" array as NameValue pairs (url as name, text
 * as value) and then builds processedContent from content and those links. Two replies are equal
 * when comment id, author uid and gid all match.
 */
package com.main.world.circle.model;

import android.text.TextUtils;

import com.common.log.Logger;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子话题回复model
 *
 */
public class ReplyComment extends BaseResponse {
    private int authorUid;
    private String userFace;
    private String authorUsername;
    private String content;
    private int commentId;
    private long postTime;
    private boolean allowDelete;
    private int vipFlag;
    public String processedContent;
    public String taskId;
    public String gid;
    public String rawJson;
    public long updateTime;

    public int replyCount;
    public int status;
    public String replyPid;
    public boolean topic;
    public boolean hasAttachment;

    private ArrayList<NameValue> links = new ArrayList<>();

    public ReplyComment() {
    }

    /**
     * Used for a bare reply object, such as a list item; no state, message or code is read.
     */
    public ReplyComment(JSONObject obj) {
        parseFields(obj);
    }

    /**
     * rawJson keeps the whole input even when parsing stops. The fields are filled only when state
     * is true and "data" is an object.
     */
    public ReplyComment(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        this.state = obj.optBoolean("state");
        this.message = obj.optString("message");
        this.code = obj.optInt("code");
        this.rawJson = json;

        JSONObject parent = obj.optJSONObject("data");
        if (parent == null || !state) {
            return;
        }
        parseFields(parent);
    }

    private void parseFields(JSONObject parent) {
        this.commentId = parent.optInt("comid");
        this.authorUid = parent.optInt("author_uid");
        this.authorUsername = parent.optString("author_username");
        this.userFace = parent.optString("user_face");
        this.content = parent.optString("content");
        this.postTime = parent.optLong("post_time");
        this.vipFlag = parent.optInt("is_vip", 0);
        this.allowDelete = (parent.optInt("allow_delete") == 1);
        this.replyPid = parent.optString("reply_pid");
        // A missing or zero "comid" falls back to "pid", so topic posts and replies both end up
        // with an id.
        if (commentId == 0) {
            commentId = parent.optInt("pid");
        }
        this.taskId = parent.optString("task_id");
        this.gid = parent.optString("gid");
        this.updateTime = parent.optLong("update_time");
        this.topic = (parent.optInt("is_topic") == 1);
        this.hasAttachment = (parent.optInt("has_attachment") == 1);
        this.replyCount = parent.optInt("replies");
        this.status = parent.optInt("status");

        // A link element that is not an object throws inside the try. The error is logged and the
        // loop stops, keeping the links read before it.
        JSONArray jsonArr = parent.optJSONArray("links");
        if (jsonArr != null) {
            try {
                for (int i = 0, l = jsonArr.length(); i < l; i++) {
                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                    NameValue nv = new NameValue();
                    nv.setName(jsonObj.optString("url"));
                    nv.setValue(jsonObj.optString("text"));
                    links.add(nv);
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }

        processedContent = replaceLinkTags(content, links);
    }

    public String getProcessedContent() {
        return this.processedContent;
    }

    /**
     * Null links or empty content returns the input unchanged, and placeholders with no matching
     * link stay as they are. For example, "see {:/link idx=1}" with link texts A and B gives "see
     * B".
     */
    static public String replaceLinkTags(String sContent, final ArrayList<NameValue> links) {
        String content = sContent;
        if (links == null || TextUtils.isEmpty(content)) {
            return content;
        }
        if (links.size() > 0) {
            // replace each {:/link idx=N} tag with the text of the N-th link
            for (int i = 0; i < links.size(); i++) {
                String tag = String.format("\\{:/link idx=%s\\}", i);
                // The value is quoted before use as a regex replacement string, so any "$" or "\"
                // in the link text is kept literally.
                content = content.replaceAll(tag, Matcher.quoteReplacement(links.get(i).getValue()));
            }
        }
        return content;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getAuthorUid() {
        return authorUid;
    }

    public String getAuthorUsername() {
        return authorUsername;
    }

    public String getContent() {
        return content;
    }

    public long getPostTime() {
        return postTime;
    }

    public ArrayList<NameValue> getLinks() {
        return links;
    }

    public boolean isAllowDelete() {
        return allowDelete;
    }

    /**
     * Compares id and author first, then gid.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ReplyComment that = (ReplyComment) o;

        if (this.commentId != that.commentId || this.authorUid != that.authorUid) {
            return false;
        }

        return gid.equals(that.gid);
    }

    @Override
    public int hashCode() {
        int result = commentId;
        result = 31 * result + authorUid;
        result = 31 * result + gid.hashCode();
        return result;
    }
}
