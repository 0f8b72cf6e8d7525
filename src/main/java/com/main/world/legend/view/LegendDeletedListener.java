/*
 * Gets the data string from LegendReplyJsBridge.onLegendDeleted as its pid argument.
 */
package com.main.world.legend.view;

public interface LegendDeletedListener {
    void callback(String pid);
}
