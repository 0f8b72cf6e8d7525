/*
 * Callback for a click on a circle row, with its membership and id.
 */
package com.main.world.circle.adapter;

public interface CircleItemClickListener {
    void onItemClick(int position, boolean isJoined, String circleId);
}
