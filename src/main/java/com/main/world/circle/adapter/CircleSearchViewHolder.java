/*
 * Holds the views of one circle search result row, which CircleSearchAdapter caches as the row's
 * tag.
 */
package com.main.world.circle.adapter;

import android.widget.TextView;

import com.main.common.view.circleimage.CircleImageView;

class CircleSearchViewHolder {
    CircleImageView iconView;
    TextView joinView;
    TextView titleView;
    TextView resCountView;
    TextView topicCountView;
    TextView descriptionView;
}
