/*
 * Callback for a tag tap, passing the tag and the isShow flag.
 */
package com.main.life.note.adapter;

import com.main.common.component.tag.model.TagItem;

public interface TagClickListener {
    void onClickTag(TagItem tagItem, boolean isShow);
}
