package com.oblefen.androidclient.circle.event;

import com.oblefen.androidclient.circle.model.PostCategoryList;

/**
 * Posted on EventBus when a circle's post categories have been loaded; the tag names the
 * screen that asked for them.
 */
public class CategoryChangeEvent {

    public final PostCategoryList categoryList;
    public final PostCategoryList result;
    public final String tag;

    public CategoryChangeEvent(PostCategoryList categoryList, String tag) {
        this.categoryList = categoryList;
        this.result = categoryList;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
