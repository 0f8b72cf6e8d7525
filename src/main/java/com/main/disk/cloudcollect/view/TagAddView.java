package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.TopicTagNamedResponse;

/**
 * Outcome of a search for topic tags by name: the named tag response when it loaded, or when it failed.
 */
public interface TagAddView extends NewsEditPresenter {

    void onTopicNamedLoaded(TopicTagNamedResponse response);

    void onTopicNamedError(TopicTagNamedResponse response);
}
