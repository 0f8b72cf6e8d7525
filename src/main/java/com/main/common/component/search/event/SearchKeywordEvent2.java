package com.main.common.component.search.event;

/**
 * A keyword that was searched, for the search history to record.
 */
public class SearchKeywordEvent2 {

    private final String keyword;

    public SearchKeywordEvent2(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
