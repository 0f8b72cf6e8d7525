/*
 * Gets user JSON from LegendReplyJsBridge.showUserHome, unchanged.
 */
package com.main.world.legend.view;

public interface UserClickListener {
    void onClickUser(String userJson);
}
