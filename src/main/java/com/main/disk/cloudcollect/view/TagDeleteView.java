package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.TopicTagPageResponse;

/**
 * Outcome of loading the topic tags of one content: the page response when it loaded, or when it
 * failed.
 */
public interface TagDeleteView extends NewsEditPresenter {
    void onTopicTagPageFinish(TopicTagPageResponse response);

    void onTopicTagPageFail(TopicTagPageResponse response);
}
