/*
 * Gets page, user, point and revolving values from LegendActionJsBridge.showFollows.
 */
package com.main.world.legend.view;

public interface FollowsListener {
    void onFollows(int page, String user, int point, int revolving);
}
