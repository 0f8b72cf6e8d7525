/*
 * Callback that receives the ForumBrief the user asked to remove.
 */
package com.main.world.circle.adapter;

import com.main.world.circle.model.ForumBrief;

public interface OnDeleteItemListener {
    void onDeleteItem(ForumBrief item);
}
