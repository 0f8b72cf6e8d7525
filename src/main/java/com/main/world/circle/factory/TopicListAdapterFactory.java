/*
 * Builds one CircleTopicListAdapter in the constructor, passing the Activity and 1 as its
 * arguments. Every getAdapter call then returns that same instance.
 */
package com.main.world.circle.factory;

import android.app.Activity;

import com.main.world.circle.adapter.CirclePostBaseAdapter;
import com.main.world.circle.adapter.CircleTopicListAdapter;

public class TopicListAdapterFactory implements CircleAdapterFactory {
    private CirclePostBaseAdapter adapter;

    public TopicListAdapterFactory(Activity activity) {
        adapter = new CircleTopicListAdapter(activity, 1);
    }

    @Override
    public CirclePostBaseAdapter getAdapter() {
        return adapter;
    }
}
