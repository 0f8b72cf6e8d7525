/*
 * Reports an expanded flag together with the Category it concerns; both are read through
 * isExpanded and getItem.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.Category;
import de.greenrobot.event.EventBus;

public class ExpandEvent {

    boolean expanded;
    Category item;

    public ExpandEvent(boolean expanded, Category item) {
        this.expanded = expanded;
        this.item = item;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public Category getItem() {
        return item;
    }

    /**
     * Constructs the event from both arguments and posts it on the default EventBus to subscribers
     * of this type.
     */
    public static void post(boolean expanded, Category item) {
        EventBus instance = EventBus.getDefault();
        ExpandEvent event = new ExpandEvent(expanded,item);
        instance.post(event);
    }
}
