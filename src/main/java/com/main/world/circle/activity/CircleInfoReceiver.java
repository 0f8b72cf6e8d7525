/*
 * Applies broadcast changes to CircleBackendActivity's shared circleInfo and redraws it through
 * updateCircleInfo: an edited name and description, or a new avatar path. An added-friends
 * broadcast only calls onFriendsAdded, and unknown actions are ignored.
 */
package com.main.world.circle.activity;


import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 圈子信息变动接收器
 */
class CircleInfoReceiver extends BroadcastReceiver {
    final CircleBackendActivity activity;

    CircleInfoReceiver(CircleBackendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.main.world.circle.info.changed_action".equals(intent.getAction())) {

            String name = intent.getStringExtra("circle_info_name");
            String circleDesc = intent.getStringExtra("circle_info_desc");
            // A null or empty name leaves the name untouched; a new name is stored as both name
            // and newName and flagged as under audit.
            if (!TextUtils.isEmpty(name)) {
                activity.circleInfo.setName(name);
                activity.circleInfo.setNameAuditing(true);
                activity.circleInfo.setNewName(name);
            }
            // The description is set even when the extra is missing, so it can become null.
            activity.circleInfo.setDesc(circleDesc);
            activity.updateCircleInfo(activity.circleInfo);
        } else if ("com.main.world.circle.add.friends".equals(intent.getAction())) {
            activity.onFriendsAdded();
        } else if ("update_circle_avatar".equals(intent.getAction())) {
            String path = intent.getStringExtra("data");
            activity.circleInfo.setAvatar(path);
            activity.updateCircleInfo(activity.circleInfo);
        }
    }
}
