/*
 * Callback asked to show a finish time for the given key.
 */
package com.main.world.circle.activity;

public interface ShowFinishTimeListener {
    public void onShowFinishTime(String key);
}
