/*
 * Callbacks for adding a news item: start and end carry the group id, while finish and fail carry
 * the response.
 */
package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.NewsInfoResponse;

public interface NewsAddView extends NewsEditPresenter {

    void onNewsAddStart(String gid);

    void onNewsAddFinish(NewsInfoResponse response);

    void onNewsAddEnd(String gid);

    void onNewsAddFail(NewsInfoResponse response);
}
