/*
 * Topic list row holder with the DEFAULT view type. All views are found at construction, and
 * binding is left entirely to bindData.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;

class CircleTopicViewHolder extends CirclePostViewHolder {

    final CircleTopicListAdapter adapter;

    public CircleTopicViewHolder(CircleTopicListAdapter adapter, View view) {
        super(adapter, view, PostViewType.DEFAULT);
        this.adapter = adapter;
    }

    @Override
    public void bindView(int position, Context context, View v) {
        super.bindData(position);
    }

}
