/*
 * Forwards every delivered message to the fragment's onPublishMessage, without checking whether
 * the fragment still has an activity.
 */
package com.main.world.circle.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class TopicPublishActivitiesHandler extends WeakHandler<TopicPublishActivitiesFragment> {
    public TopicPublishActivitiesHandler(TopicPublishActivitiesFragment publishActivitiesFragment) {
        super(publishActivitiesFragment);
    }

    @Override
    public void onMessage(Message message, TopicPublishActivitiesFragment publishActivitiesFragment) {
        publishActivitiesFragment.onPublishMessage(message);
    }
}
