/*
 * Carries a search keyword, its result strings and a completion flag on the default EventBus.
 * Senders use post to publish a snapshot, and receivers call isValid before using the keyword or
 * results. The complete flag lets one search deliver several events before the last one.
 */
package com.main.disk.music.event;

import android.text.TextUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

public class MusicSearchEvent {
    private String keyword;
    private List<String> results;
    private boolean complete;

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setResults(List<String> results) {
        this.results = results;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getResults() {
        return results;
    }

    public static void post(String keyword, List<String> results, boolean complete) {
        MusicSearchEvent event = new MusicSearchEvent();
        event.setResults(results);
        event.setKeyword(keyword);
        event.setComplete(complete);
        EventBus.getDefault().post(event);
    }

    /**
     * Requires a non-null event, a non-empty keyword and a non-null, non-empty result list. For
     * example, keyword "a" with results ["x"] passes, while keyword "a" with an empty list, or an
     * empty keyword with ["x"], fails.
     */
    public static boolean isValid(MusicSearchEvent event) {
        return event != null && !TextUtils.isEmpty(event.keyword) && event.results != null && !event.results.isEmpty();
    }
}
