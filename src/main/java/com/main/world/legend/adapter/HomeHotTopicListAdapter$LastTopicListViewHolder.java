/*
 * Holds the topic-name label of one HomeHotTopicListAdapter row, found with findViewById in the
 * constructor, so the row layout needs tv_topic_name or topicName stays null.
 */
package com.main.world.legend.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

public class HomeHotTopicListAdapter$LastTopicListViewHolder extends RecyclerView.ViewHolder {
    TextView topicName;

    final HomeHotTopicListAdapter homeHotTopicListAdapter;

    public HomeHotTopicListAdapter$LastTopicListViewHolder(HomeHotTopicListAdapter adapter, View view) {
        super(view);
        this.homeHotTopicListAdapter = adapter;

        topicName = view.findViewById(R.id.tv_topic_name);
    }
}
