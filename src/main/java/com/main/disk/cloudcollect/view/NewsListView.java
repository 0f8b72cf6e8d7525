/*
 * Receives a page of the news list, or an error code and message text.
 */
package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.NewsListResponse;

public interface NewsListView extends NewsEditPresenter {
    void onGetNewsListSuccess(NewsListResponse response);

    void onGetNewsListFailed(int code, String errors);
}
