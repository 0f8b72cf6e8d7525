/*
 * Callback through which the host receives the topic tag a user picked.
 */
package com.main.disk.cloudcollect.fragment;

import com.main.world.legend.model.TopicTag;

public interface OnTopicTagSelectListener {
    void onTopicTagSelected(TopicTag topicTag);
}
