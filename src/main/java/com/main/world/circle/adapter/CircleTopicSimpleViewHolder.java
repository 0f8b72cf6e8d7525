/*
 * Row holder for topic lists with the DEFAULT view type, so every view is looked up and bindView
 * just runs the shared bindData.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;

class CircleTopicSimpleViewHolder extends CirclePostViewHolder {

    final CircleTopicListAdapter adapter;

    public CircleTopicSimpleViewHolder(CircleTopicListAdapter adapter, View view) {
        super(adapter, view, PostViewType.DEFAULT);
        this.adapter = adapter;
    }

    @Override
    public void bindView(int position, Context context, View v) {
        super.bindData(position);
    }
}
