/*
 * Event holding a keyword string that the static post wraps in a new instance and sends on the
 * default greenrobot EventBus.
 */
package com.main.world.message.event;

import de.greenrobot.event.EventBus;

public class KeywordEvent {

    private String keyword;

    public KeywordEvent(String keyword) {
        this.keyword = keyword;
    }

    public static void post(String keyword) {
        KeywordEvent event = new KeywordEvent(keyword);
        EventBus.getDefault().post(event);
    }
}
