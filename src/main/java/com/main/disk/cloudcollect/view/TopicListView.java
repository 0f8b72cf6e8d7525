package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.TopicTagListResponse;

/**
 * Collect and uncollect both return a TopicTagListResponse; no failure callback is declared.
 */
public interface TopicListView extends NewsEditPresenter {

    void onCollectSuccess(TopicTagListResponse response);

    void onUncollectSuccess(TopicTagListResponse response);
}
