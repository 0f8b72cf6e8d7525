/*
 * Carries one search keyword set at construction; post wraps the given string and sends it through
 * EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class KeywordEvent {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public KeywordEvent(String keyword) {
        this.keyword = keyword;
    }

    public static void post(String k) {
        EventBusUtils.post(new KeywordEvent(k));
    }
}
