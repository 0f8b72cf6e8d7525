/*
 * Reloads the fragment's member list whenever a broadcast with the circle member refresh action
 * arrives. The constant string is the receiver of equals, so an intent with no action is simply
 * ignored.
 */
package com.main.world.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CircleGroupRefreshReceiver extends BroadcastReceiver {
    final CircleGroupFragment fragment;

    CircleGroupRefreshReceiver(CircleGroupFragment circleGroupFragment) {
        fragment = circleGroupFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.main.world.circle.refresh.circle.member".equals(intent.getAction())) {
            fragment.loadMembers();
        }
    }
}
