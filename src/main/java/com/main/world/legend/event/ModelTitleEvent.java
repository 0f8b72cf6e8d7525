/*
 * Holds a PostModel2 together with a title and an optional subtitle; the class has no post helper
 * of its own.
 */
package com.main.world.legend.event;

import com.main.world.legend.model.PostModel2;

/**
 * 模块标题事件
 */

public class ModelTitleEvent {
    private String title;
    private String subtitle;

    public String getTitle() {
        return title;
    }

    PostModel2 model;

    public ModelTitleEvent(PostModel2 model, String title, String subtitle) {
        this.model = model;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Leaves subtitle null, so getSubtitle returns null for events built this way.
     */
    public ModelTitleEvent(PostModel2 model, String title) {
        this.model = model;
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
