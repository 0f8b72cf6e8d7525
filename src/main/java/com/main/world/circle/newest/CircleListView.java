/*
 * Receives CircleListPresenter's outcomes: recent visits, the circle list, or an error with a code
 * and message.
 */
package com.main.world.circle.newest;

import com.main.world.circle.model.PostListResult;
import com.main.world.circle.mvp.view.MvpView;

public interface CircleListView extends MvpView<CircleListPresenter> {
    void onError(int code, String msg);

    void getRecentVisitData(PostListResult result);

    void getCircleList(PostListResult result);
}
