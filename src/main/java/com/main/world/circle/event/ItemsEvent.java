/*
 * Carries a list of ForumBrief items and a title, both public; getItems returns the same list
 * reference the constructor stored.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.ForumBrief;

import java.util.List;

public class ItemsEvent {

    public List<ForumBrief> items;
    public String title;

    public ItemsEvent(List<ForumBrief> items, String title) {
        this.items=items;
        this.title=title;
    }

    public List<ForumBrief> getItems() {
        return items;
    }
}
