/*
 * Holder for a VISIT_TIME row in a topic list. Its constructor keeps only the face view, and
 * bindView fills nothing.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;

class CircleVisitTimeViewHolder extends CirclePostViewHolder {

    final CircleTopicListAdapter adapter;

    public CircleVisitTimeViewHolder(CircleTopicListAdapter adapter, View view) {
        super(adapter, view, PostViewType.VISIT_TIME);
        this.adapter = adapter;
    }

    @Override
    public void bindView(int position, Context context, View v) {

    }

}
