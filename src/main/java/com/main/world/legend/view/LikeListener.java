/*
 * Gets data and an action flag from LegendReplyJsBridge.readPost, unchanged.
 */
package com.main.world.legend.view;

public interface LikeListener {
    void onLike(String data, boolean action);
}
