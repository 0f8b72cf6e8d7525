/*
 * Event carrying a keyword to search plus an int; SearchFragment fills that int with the
 * SearchCircleActivity search type, otherwise 0.
 */
package com.main.common.component.search.event;

public class SearchKeywordEvent {

    private String keyword;

    private int module;

    public SearchKeywordEvent(String keyword, int module) {
        this.keyword = keyword;
        this.module = module;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getModule() {
        return module;
    }
}
