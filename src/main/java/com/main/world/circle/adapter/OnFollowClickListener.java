/*
 * Callback from CircleViewHolder with the position whose join button was tapped.
 */
package com.main.world.circle.adapter;

public interface OnFollowClickListener{
    void onFollowClick(int pos);
}
