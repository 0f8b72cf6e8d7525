package com.main.disk.cloudcollect.mvp.view;

import com.main.disk.cloudcollect.model.NewsTopicResponse;

/**
 * Progress and result of editing a news item's topics.
 */
public interface NewsTopicEditView {
    void onEditNewsTopicStart();

    void onEditNewsTopicEnd();

    void onEditNewsTopicFinish(NewsTopicResponse result);

    void onEditNewsTopicFail(NewsTopicResponse result);
}
