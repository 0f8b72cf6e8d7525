/*
 * Sends a category, a list position and a tag string as one event. Category and position are
 * public fields, while the tag is readable only through getTag. Unlike most events here, post
 * sends straight to the default greenrobot EventBus rather than through EventBusUtils.
 */
package com.main.life.note.event;

import com.main.life.note.model.NoteCategoryModel;

import de.greenrobot.event.EventBus;

public class CategoryPostEvent {
    private String tag;
    public NoteCategoryModel category;
    public int position;

    public static void post(NoteCategoryModel categoryModel, int position, String tag) {
        CategoryPostEvent categoryPostEvent = new CategoryPostEvent();
        categoryPostEvent.category = categoryModel;
        categoryPostEvent.position = position;
        categoryPostEvent.tag = tag;
        EventBus.getDefault().post(categoryPostEvent);
    }

    public String getTag() {
        return tag;
    }
}
