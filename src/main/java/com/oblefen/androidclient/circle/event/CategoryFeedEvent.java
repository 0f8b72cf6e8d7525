package com.oblefen.androidclient.circle.event;

import com.oblefen.androidclient.circle.model.CategoryItem2;

/**
 * Posted (sticky) on EventBus when a category has been picked in the category panel: the tag
 * names the panel, the category is the one picked and the filter is the panel's category
 * position (the filter the post lists use).
 */
public class CategoryFeedEvent {

    public final String tag;
    public final String gid;
    private final int position;
    private final CategoryItem2 category;
    private final CategoryItem2 postCategory;

    public CategoryFeedEvent(String tag, String gid, int position, CategoryItem2 category, CategoryItem2 postCategory) {
        this.tag = tag;
        this.gid = gid;
        this.position = position;
        this.category = category;
        this.postCategory = postCategory;
    }

    public CategoryItem2 getCategory() {
        return category;
    }

    public int getPosition() {
        return position;
    }

    public int getFilter() {
        return position;
    }

    public CategoryItem2 getPostCategory() {
        return postCategory;
    }
}
