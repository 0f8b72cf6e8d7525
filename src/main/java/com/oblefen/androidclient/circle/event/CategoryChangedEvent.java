package com.oblefen.androidclient.circle.event;

import com.oblefen.androidclient.circle.model.CategoryItem2;

import java.util.ArrayList;

/**
 * Posted on EventBus when the order of a circle's categories has been changed.
 */
public class CategoryChangedEvent {

    public final ArrayList<CategoryItem2> practicalList;
    public final ArrayList<CategoryItem2> favoriteList;

    public CategoryChangedEvent(ArrayList<CategoryItem2> practicalList, ArrayList<CategoryItem2> favoriteList) {
        this.practicalList = practicalList;
        this.favoriteList = favoriteList;
    }
}
