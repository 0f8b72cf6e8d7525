/*
 * Event carrying a search keyword; SearchFragment turns it into a history entry for its module.
 */
package com.main.common.component.search.event;

public class HistoryAddEvent {
    private String keyword;

    public HistoryAddEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
