/*
 * Callback for a throw-flowers action, given a cover string.
 */
package com.main.world.circle.activity;

public interface ThrowFlowersClickListener {
    void onThrowFlowers(String cover);
}
