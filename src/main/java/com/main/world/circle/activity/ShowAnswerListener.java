/*
 * Callback asked to show an answer identified by a key string.
 */
package com.main.world.circle.activity;

public interface ShowAnswerListener {
    void onShowAnswer(String key);
}
