/*
 * Callbacks that receive a TagViewList when tags are added, removed, updated, selected, deselected
 * or refreshed, with activity context access inherited.
 */
package com.main.life.diary.tagview;

import com.main.common.component.base.MVP.ActivityContextHolder;
import com.main.common.component.tag.model.TagViewList;

public interface TagListView extends ActivityContextHolder {
    void addTagList(TagViewList model);
    void removeTagList(TagViewList model);
    void updateTagList(TagViewList model);
    void selectTagList(TagViewList model);
    void deselectTagList(TagViewList model);
    void refreshTagList(TagViewList model);
}
