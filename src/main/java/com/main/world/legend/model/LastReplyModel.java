/*
 * Holds the latest reply shown under a post and prepares its display text. parseLastReply copies
 * from JSON the reply's ids, author, content, read and deleted flags, floor, second-reply flag and
 * vote counts. It then builds displayText as a bold author label followed by the content.
 * PostModel2.parsePost calls it with the "the_last_reply" object whenever that object is present.
 */
package com.main.world.legend.model;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import org.json.JSONObject;

/**
 * 回帖数据模型
 */
public class LastReplyModel {

    private String tid;
    private String pid;

    private String userId;
    private String userName;
    private String content;
    //用于展示
    private SpannableStringBuilder displayText;
    //是否已读
    private int readStatus;

    /**
     * Read from "is_deleted"; when it is 1, parseLastReply shows the user id in place of the user
     * name.
     */
    private int deletedFlag;

    private int floor;

    //回复是否折叠显示（1 折叠）
    private int collapseState;

    private int upCount;

    private int downCount;

    /**
     * Stores the "is_second_reply" value, which is 0 when the key is missing.
     */
    public void setSecondReply(int secondReply) {
        isSecondReply = secondReply;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }


    //是否是二级回复
    private int isSecondReply;

    public int getCollapseState() {
        return collapseState;
    }

    public void setCollapseState(int collapseState) {
        this.collapseState = collapseState;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SpannableStringBuilder getDisplayText() {
        return displayText;
    }

    public void setDisplayText(SpannableStringBuilder displayText) {
        this.displayText = displayText;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setDeletedFlag(int deletedFlag) {
        this.deletedFlag = deletedFlag;
    }

    public int getDeletedFlag() {
        return deletedFlag;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getPid() {
        return pid;
    }

    public static LastReplyModel parseLastReply(JSONObject json) {
        LastReplyModel result = new LastReplyModel();
        result.setTid(json.optString("tid"));
        result.setDeletedFlag(json.optInt("is_deleted"));
        result.setUserId(json.optString("user_id"));
        result.setUserName(json.optString("user_name"));
        result.setContent(json.optString("content"));
        result.setReadStatus(json.optInt("read_status"));
        result.setFloor(json.optInt("floor"));
        // pid falls back to an empty string when the key is missing.
        result.setPid(json.optString("pid", ""));
        result.setSecondReply(json.optInt("is_second_reply",0));
        result.setUpCount(json.optInt("up_count"));
        result.setDownCount(json.optInt("down_count"));
        // A reply with is_deleted 1 is labelled with its user id instead of its user name.
        String name = result.getDeletedFlag() == 1 ? result.getUserId() : result.getUserName();
        // The label ends in a full-width colon, and the bold span covers only the name and colon.
        // Example: name abc with content hi gives abc：hi, with the first four characters bold.
        SpannableString spannableString = new SpannableString(name + "：");
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The content is appended without spans, so only the label is bold. Missing content reads
        // as an empty string, which leaves just the label.
        SpannableString str = new SpannableString(result.getContent());
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(spannableString);
        ssb.append(str);
        result.setDisplayText(ssb);
        return result;
    }
}
