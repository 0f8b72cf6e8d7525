/*
 * Holds one page of topic-list data: header fields, paging numbers, a timestamp, the parsed posts
 * and the ad types. The state and message accessors of BaseResponse are overridden to read and
 * write state2 and message2, and the code is written through setCode3 and read through getCode2,
 * both backed by code2.
 */
package com.main.world.circle.model;


import com.oblefen.androidclient.circle.model.PostModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostListResult extends BaseResponse implements Serializable {
    private boolean           state2;
    private String            message2;
    private int               page;
    private int               pageSize;
    private int               code2;
    private int               offset;
    private int               count;
    private int               totalCount;
    private long              timestamp;
    private boolean           hasData;
    /**
     * setPosts replaces this reference without copying, so the caller's list becomes the stored
     * one.
     */
    private ArrayList<PostModel> posts = new ArrayList<PostModel>();
    /**
     * adList is public and filled directly by PostListParser; the initial capacity of 2 is only a
     * sizing hint.
     */
    public List<IntValue>     adList = new ArrayList<IntValue>(2);

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public boolean getState() {
        return state2;
    }

    @Override
    public void setState(boolean state) {
        this.state2 = state;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String getMessage() {
        return message2;
    }

    @Override
    public void setMessage(String message) {
        this.message2 = message;
    }

    public ArrayList<PostModel> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<PostModel> posts) {
        this.posts = posts;
    }

    /**
     * @param timestamp
     *            the timestamp to set
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCode2() {
        return code2;
    }

    public void setCode3(int code) {
        this.code2 = code;
    }

    @Override
    public String toString() {
        // Summarises state, total, count and the number of posts, e.g.
        // "isstate:true,subjectTotalCount:85,subjectCount:20,SubjectTipSize:20".
        StringBuilder buf = new StringBuilder();
        buf.append("isstate:").append(getState()).append(",")
                .append("subjectTotalCount:").append(getTotalCount()).append(",")
                .append("subjectCount:").append(getCount()).append(",")
                .append("SubjectTipSize:").append(posts.size());
        return buf.toString();
    }
}
