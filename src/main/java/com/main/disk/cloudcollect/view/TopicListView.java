package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.TopicTagListResponse;

/**
 * Outcome of adding topic tags: the TopicTagListResponse when they were added, or when it failed.
 */
public interface TopicListView extends NewsEditPresenter {

    void onTopicsLoaded(TopicTagListResponse response);

    void onTopicsError(TopicTagListResponse response);
}
