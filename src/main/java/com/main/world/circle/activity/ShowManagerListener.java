/*
 * Callback asked to show management for the given gid.
 */
package com.main.world.circle.activity;

public interface ShowManagerListener {
    public void onShowManager(String gid);
}
