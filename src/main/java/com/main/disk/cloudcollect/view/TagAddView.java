package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.TopicTagNamedResponse;

/**
 * Like and unlike outcomes; only success callbacks are declared, each with the named tag response.
 */
public interface TagAddView extends NewsEditPresenter {

    void onUnlikeSuccess(TopicTagNamedResponse response);

    void onLikeSuccess(TopicTagNamedResponse response);
}
