/*
 * Callback asked to show the news list for a topic id.
 */
package com.main.world.circle.activity;

public interface ShowNewsListByTopicListener {
    void showNewsListByTopic(String topic_id);
}
