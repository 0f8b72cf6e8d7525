/*
 * Callback receiving the share type as an integer.
 */
package com.main.world.circle.activity;

public interface ShareTypeListener {
    public void onShare(int type);
}
