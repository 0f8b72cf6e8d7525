package com.oblefen.androidclient.circle.event;

import com.oblefen.androidclient.circle.model.CategoryItem2;

/**
 * Posted on EventBus to reload a circle's posts, in the given category when one is carried.
 */
public class CircleRefreshEvent4 {

    public final CategoryItem2 category;

    public CircleRefreshEvent4() {
        this(null);
    }

    public CircleRefreshEvent4(CategoryItem2 category) {
        this.category = category;
    }
}
