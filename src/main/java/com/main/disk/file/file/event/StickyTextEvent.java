/*
 * Carries one text value, built only through post, which sends it with EventBusUtils.postSticky
 * instead of post.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class StickyTextEvent {
    private String text;

    public String getText() {
        return text;
    }

    private StickyTextEvent(String value) {
        text = value;
    }

    public static void post(String value) {
        EventBusUtils.postSticky(new StickyTextEvent(value));
    }
}
