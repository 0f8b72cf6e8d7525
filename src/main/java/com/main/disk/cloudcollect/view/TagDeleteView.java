package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.TopicTagPageResponse;

/**
 * Favorite and unfavorite outcomes; only success callbacks are declared, each taking a page
 * response.
 */
public interface TagDeleteView extends NewsEditPresenter {
    void onFavoriteSuccess(TopicTagPageResponse response);

    void onUnfavoriteSuccess(TopicTagPageResponse response);
}
