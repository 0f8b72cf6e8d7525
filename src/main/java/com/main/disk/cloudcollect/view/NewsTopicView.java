/*
 * Callbacks around editing a news topic: start and end carry nothing, while finish and fail each
 * receive a NewsTopicResponse.
 */
package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.NewsTopicResponse;

/**
 * 信息频道接口
 */

public interface NewsTopicView extends NewsEditPresenter {

    void onEditNewsTopicStart();

    void onEditNewsTopicFinish(NewsTopicResponse response);

    void onEditNewsTopicEnd();

    void onEditNewsTopicFail(NewsTopicResponse response);
}
