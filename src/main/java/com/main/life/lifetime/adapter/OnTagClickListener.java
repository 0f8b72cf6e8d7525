/*
 * Receives the clicked tag item and the open flag passed with the click.
 */
package com.main.life.lifetime.adapter;

import com.main.common.component.tag.model.TagItem;

public interface OnTagClickListener {

    void onClickTag(TagItem tagItem, boolean isOpen);
}
