/*
 * Callbacks for a tag screen. TagViewList values can be added, removed, updated or deleted, and a
 * TagListModel or TagsModel can be added. Named tags are added or removed with a status code and a
 * name, and labelled tags are hidden or shown.
 */
package com.main.world.legend.home.view;

import com.main.common.component.base.MVP.ActivityContextHolder;
import com.main.common.component.tag.model.TagViewList;
import com.main.world.legend.model.TagListModel;
import com.main.world.legend.model.TagsModel;

public interface TagView2 extends ActivityContextHolder {
    void addTagView(TagViewList model);

    void addTagEntry(TagListModel model);

    void addTagDataItem(TagsModel model);

    void addNamedTag(int statusCode, String tagName);

    void removeTagView(TagViewList model);

    void removeNamedTag(int statusCode, String tagName);

    void updateTagView(TagViewList model);

    void deleteTagView(TagViewList model);

    void hideTag(String label);

    void showTag(String label);
}
