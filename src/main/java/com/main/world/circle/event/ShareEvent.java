/*
 * Carries a CategoryListResult in a public field, plus a private title and flag read through
 * getTitle and isFlagged.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.CategoryListResult;

public class ShareEvent {

    private String title;
    private boolean flagged;
    public CategoryListResult model;

    /**
     * Takes its arguments in the order model, flag, title, which differs from the field
     * declaration order.
     */
    public ShareEvent(CategoryListResult model, boolean flagged, String title) {
        this.model = model;
        this.title = title;
        this.flagged=flagged;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isFlagged() {
        return this.flagged;
    }
}
