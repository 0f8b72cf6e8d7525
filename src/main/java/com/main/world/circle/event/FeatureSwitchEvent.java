package com.main.world.circle.event;

import com.main.common.utils.EventBusUtils;

/**
 * Posted by a circle page once it has loaded: the tag of the fragment that loaded and the
 * category or page it shows.
 */
public class FeatureSwitchEvent {

    private final String tag;
    private final String value;

    public FeatureSwitchEvent(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }

    public static void post(String tag, String value) {
        EventBusUtils.post(new FeatureSwitchEvent(tag, value));
    }
}
