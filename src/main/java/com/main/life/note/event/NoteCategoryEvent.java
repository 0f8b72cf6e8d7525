/*
 * Posts a NoteCategoryModel as an event. The constructor is private, so the static post method,
 * which sends through EventBusUtils, is the only creator shown.
 */
package com.main.life.note.event;

import com.main.common.utils.EventBusUtils;
import com.main.life.note.model.NoteCategoryModel;

public class NoteCategoryEvent {
    private NoteCategoryModel category;

    private NoteCategoryEvent(NoteCategoryModel category) {
        this.category = category;
    }

    public NoteCategoryModel getCategory() {
        return category;
    }

    public static void post(NoteCategoryModel categoryModel){
        EventBusUtils.post(new NoteCategoryEvent(categoryModel));
    }
}
