package com.oblefen.androidclient.circle.event;

import com.oblefen.androidclient.circle.model.CategoryItem2;

/**
 * Posted on EventBus when a category is to be selected, in the recommend list or the
 * discussion area.
 */
public class CategorySelectEvent {

    private final CategoryItem2 category;
    private final boolean recommend;

    public CategorySelectEvent(CategoryItem2 category, boolean recommend) {
        this.category = category;
        this.recommend = recommend;
    }

    public CategoryItem2 getCategory() {
        return category;
    }

    public boolean isRecommend() {
        return recommend;
    }
}
