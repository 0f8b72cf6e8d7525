/*
 * Reloads the first page of CircleMemberFragment when a REFRESH_CIRCLE_MEMBER_ACTION broadcast
 * arrives, as sent by CircleBroadcaster.sendMemberRefresh; other actions are ignored.
 */
package com.main.world.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.main.world.circle.format.CircleBroadcaster;

class CircleMemberReceiver extends BroadcastReceiver {
    final CircleMemberFragment fragment;

    CircleMemberReceiver(CircleMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CircleBroadcaster.REFRESH_CIRCLE_MEMBER_ACTION.equals(intent.getAction())) {
            fragment.loadFirstPage();
        }
    }
}
