/*
 * Callback that receives the clicked TagItem itself rather than a position.
 */
package com.main.world.legend.adapter;

import com.main.world.legend.model.TagItem;

public interface ItemClickListener {
    void itemClick(TagItem tagItem);
}
