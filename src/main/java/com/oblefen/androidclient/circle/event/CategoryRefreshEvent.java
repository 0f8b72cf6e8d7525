package com.oblefen.androidclient.circle.event;

import de.greenrobot.event.EventBus;

/**
 * Posted on EventBus to show the posts of a category; the tag names the pane that posted it.
 */
public class CategoryRefreshEvent {

    private final String tag;
    private final String categoryId;

    public CategoryRefreshEvent(String tag, String categoryId) {
        this.tag = tag;
        this.categoryId = categoryId;
    }

    public static void post(String tag, String categoryId) {
        EventBus.getDefault().post(new CategoryRefreshEvent(tag, categoryId));
    }

    public String getTag() {
        return tag;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
