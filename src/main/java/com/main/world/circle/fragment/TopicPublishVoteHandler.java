/*
 * Passes every message delivered to onMessage straight to the fragment's handleMessage, with no
 * activity check.
 */
package com.main.world.circle.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class TopicPublishVoteHandler extends WeakHandler<TopicPublishVoteFragment> {
    public TopicPublishVoteHandler(TopicPublishVoteFragment publishVoteFragment) {
        super(publishVoteFragment);
    }

    @Override
    public void onMessage(Message message, TopicPublishVoteFragment publishVoteFragment) {
        publishVoteFragment.handleMessage(message);
    }
}
