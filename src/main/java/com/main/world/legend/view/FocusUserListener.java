/*
 * Gets the user id and follow int from LegendReplyJsBridge.foucusUser.
 */
package com.main.world.legend.view;

public interface FocusUserListener {
    void onFocusUser(String uid, int follow);
}
