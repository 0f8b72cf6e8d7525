/*
 * Click handler that drops the first and last character of its stored topic and opens
 * HomeSubjectInfoListActivity for what remains.
 */
package com.main.world.legend.links;

import android.view.View;

import com.main.world.legend.activity.HomeSubjectInfoListActivity;

class TopicLinkClickListener implements View.OnClickListener {

    private String topic;

    TopicLinkClickListener(String topic) {
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        String finalTopic = topic.substring(1,topic.length()-1);
        HomeSubjectInfoListActivity.launch(v.getContext(),"", finalTopic);
    }
}
