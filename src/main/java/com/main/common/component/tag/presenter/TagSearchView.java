/*
 * Callbacks the presenter uses, one pair per operation: the show method when the state succeeds
 * and the hide method otherwise. Each receives the whole TagViewList.
 */
package com.main.common.component.tag.presenter;

import com.main.common.component.base.MVP.ActivityContextHolder;
import com.main.common.component.tag.model.TagViewList;

public interface TagSearchView extends ActivityContextHolder {
    void showLastTags(TagViewList tagViewList);

    void hideLastTags(TagViewList tagViewList);

    void showAllTags(TagViewList tagViewList);

    void hideAllTags(TagViewList tagViewList);

    void showSearchTags(TagViewList tagViewList);

    void hideSearchTags(TagViewList tagViewList);

    void showDeletedTags(TagViewList tagViewList);

    void hideDeletedTags(TagViewList tagViewList);
}
