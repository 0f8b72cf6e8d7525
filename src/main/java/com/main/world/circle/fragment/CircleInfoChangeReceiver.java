/*
 * Applies circle name and description edits, broadcast under the info-changed action, to the
 * fragment's circleInfo and its views.
 */
package com.main.world.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oblefen.androidclient.R;

class CircleInfoChangeReceiver extends BroadcastReceiver {
    final CircleInfoDetailsFragment fragment;

    CircleInfoChangeReceiver(CircleInfoDetailsFragment circleInfoDetailsFragment) {
        fragment = circleInfoDetailsFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.main.world.circle.info.changed_action".equals(intent.getAction())) {
            String stringExtra = intent.getStringExtra("circle_info_name");
            String stringExtra2 = intent.getStringExtra("circle_info_desc");
            // A non-empty name is stored as both name and newName, marked as under audit, and the
            // info area is refreshed; an empty or missing name leaves all of these untouched.
            if (!TextUtils.isEmpty(stringExtra)) {
                fragment.circleInfo.setName(stringExtra);
                fragment.circleInfo.setNameAuditing(true);
                fragment.circleInfo.setNewName(stringExtra);
                fragment.refreshCircleInfo();
            }
            // The description is always overwritten, even with null, and an empty one is displayed
            // as the not_available string.
            fragment.circleInfo.setDesc(stringExtra2);
            fragment.circle_intro.setText(TextUtils.isEmpty(stringExtra2) ? fragment.getString(R.string.not_available) : stringExtra2);
        }
    }
}
