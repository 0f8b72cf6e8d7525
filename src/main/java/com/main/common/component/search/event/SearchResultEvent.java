/*
 * Event carrying loaded history entries; SearchFragment shows them and treats a null or empty list
 * as the empty state.
 */
package com.main.common.component.search.event;

import com.main.common.component.search.model.SearchHistoryModel;

import java.util.List;

public class SearchResultEvent {
    private List<SearchHistoryModel> results;

    public SearchResultEvent(List<SearchHistoryModel> results) {
        this.results = results;
    }

    public List<SearchHistoryModel> getResults() {
        return results;
    }
}
