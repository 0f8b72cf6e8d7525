/*
 * Caches the views of one CircleGroupAdapter row. Group rows fill groupNameView, memberCountView
 * and checkBox; member rows fill avatar, nameView, postTimeView and checkBox, and leave the rest
 * null.
 */
package com.main.world.circle.fragment;

import android.widget.CheckBox;
import android.widget.TextView;

import com.main.common.view.circleimage.CircleImageView;

class CircleGroupViewHolder {//分组viewHolder
    TextView groupNameView;
    TextView memberCountView;
    final CircleGroupAdapter adapter;
    CheckBox checkBox;
    CircleImageView avatar;
    TextView nameView;
    TextView postTimeView;

    CircleGroupViewHolder(CircleGroupAdapter groupAdapter) {
        adapter = groupAdapter;
    }
}
