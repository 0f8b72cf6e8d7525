/*
 * View contract for showing, hiding, adding, removing, refreshing, clearing and setting a tag
 * list; each call receives the TagViewList to act on, and implementers must also satisfy
 * ActivityContextHolder.
 */
package com.main.disk.file.uidisk.tag;

import com.main.common.component.base.MVP.ActivityContextHolder;
import com.main.common.component.tag.model.TagViewList;

public interface TagListView extends ActivityContextHolder {
    void showTagList(TagViewList tagList);

    void hideTagList(TagViewList tagList);

    void addTagList(TagViewList tagList);

    void removeTagList(TagViewList tagList);

    void refreshTagList(TagViewList tagList);

    void clearTagList(TagViewList tagList);

    void setTagList(TagViewList tagList);
}
