/*
 * Collects launch options for TagMainActivity through chained setters, each returning this, then
 * passes them all to TagMainActivity.launch. Unset fields keep their defaults: false flags,
 * tagType 0, a null list and eventTag, and maxSize 9.
 */
package com.main.common.component.tag.activity;

import android.content.Context;

import com.main.common.component.tag.model.TagViewList;

public class TagMainActivityBuilder {
    private TagViewList topicList;
    private String eventTag;
    private int tagType;
    private boolean showAdd;
    private boolean showLast;
    private boolean showAll;
    private boolean showText;
    private boolean showMenu;
    private boolean requestColor;
    private Context context;
    /**
     * Has no setter, so launch always passes 9.
     */
    private int maxSize = 9;

    public TagMainActivityBuilder setTagType(int type) {
        this.tagType = type;
        return this;
    }

    public TagMainActivityBuilder setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
        return this;
    }

    public TagMainActivityBuilder setShowLast(boolean showLast) {
        this.showLast = showLast;
        return this;
    }

    public TagMainActivityBuilder setShowAll(boolean showAll) {
        this.showAll = showAll;
        return this;
    }

    public TagMainActivityBuilder setTopicList(TagViewList topicList) {
        this.topicList = topicList;
        return this;
    }

    public TagMainActivityBuilder setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
        return this;
    }

    public TagMainActivityBuilder setRequestColor(boolean requestColor) {
        this.requestColor = requestColor;
        return this;
    }

    public TagMainActivityBuilder setEventTag(String eventTag) {
        this.eventTag = eventTag;
        return this;
    }

    public TagMainActivityBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Without a context nothing happens. A caller whose context resolves to null gets no screen
     * and no error.
     */
    public void launch() {
        if (context != null) {
            TagMainActivity.launch(
                    this.context,
                    this.topicList,
                    this.eventTag,
                    this.tagType,
                    this.showAdd,
                    this.showLast,
                    this.showAll,
                    this.showText,
                    this.requestColor,
                    this.showMenu,
                    this.maxSize);
        }
    }
}
