/*
 * Gets the topic id and name from LegendReplyJsBridge.onClickTopic.
 */
package com.main.world.legend.view;

public interface TagClickListener {
    void onTagClick(String tagId, String tagName);
}
