/*
 * Caches the avatar, name, uid, status and checkbox views of one CircleSilentAdapter row. The
 * holder is stored in the row's tag, so recycled rows skip view lookups.
 */
package com.main.world.circle.fragment;

import android.widget.CheckBox;
import android.widget.TextView;

import com.main.common.view.circleimage.CircleImageView;

class CircleSilentViewHolder {
    final CircleSilentAdapter adapter;
    CheckBox checkBox;
    CircleImageView avatar;
    TextView nameView;
    TextView statusView;
    TextView idView;

    CircleSilentViewHolder(CircleSilentAdapter circleSilentAdapter) {
        adapter = circleSilentAdapter;
    }
}
