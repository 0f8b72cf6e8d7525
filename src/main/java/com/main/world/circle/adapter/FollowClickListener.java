/*
 * Callback for a row's follow button; FollowViewHolder passes the row position as the argument.
 */
package com.main.world.circle.adapter;

public interface FollowClickListener {

    public void onFollowClick(int type);
}
