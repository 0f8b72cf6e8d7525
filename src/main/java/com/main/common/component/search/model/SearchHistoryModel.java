/*
 * Plain data holder for one search-history entry: id, user id, module, type, text and search time.
 * The text serves both as display text through SearchItem and as the search keyword, so both
 * accessor pairs read and write one field.
 */
package com.main.common.component.search.model;

import com.main.common.component.search.view.SearchItem;

public class SearchHistoryModel implements SearchItem {

    private int id;
    private String userId;
    private int module;
    private int type;
    private String text;
    private long searchTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getModule() {
        return module;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getText() {
        return text;
    }

    /**
     * Same field as getText; changing it through either pair changes both.
     */
    public String getKeyword() {
        return text;
    }

    public void setKeyword(String keyword) {
        this.text = keyword;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }

    @Override
    public String toString() {
        // Includes userId and searchTime, which have setters but no getters here.
        return "SearchHistoryModel{" +
                "id=" + id +
                ", userID='" + userId + '\'' +
                ", module=" + module +
                ", searchHistoryText='" + text + '\'' +
                ", searchTime=" + searchTime +
                '}';
    }
}
