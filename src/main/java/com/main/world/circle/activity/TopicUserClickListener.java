/*
 * Callback given a topic id and c for showing topic users.
 */
package com.main.world.circle.activity;

public interface TopicUserClickListener {
    void showtopicuser(String topicId, String c);
}
