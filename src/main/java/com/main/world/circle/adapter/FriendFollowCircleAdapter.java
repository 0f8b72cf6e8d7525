/*
 * Reuses the base friend-follow-circle adapter unchanged, except for the row layout it inflates
 * for each item.
 */
package com.main.world.circle.adapter;

import android.content.Context;

import com.oblefen.androidclient.R;

public class FriendFollowCircleAdapter extends BaseFriendFollowCircleAdapter {


    public FriendFollowCircleAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_of_friend_follow_circle;
    }

}
