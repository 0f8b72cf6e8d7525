/*
 * Declares the two requests a circle-list screen can make: recent visits, and a paged list of
 * circles.
 */
package com.main.world.circle.newest;

import com.main.world.circle.mvp.presenter.Presenter;

public interface CircleListPresenter extends Presenter {
    void loadRecentVisits(String uid, int count);

    void loadCircleList(String uid, int page, int pageSize);
}
