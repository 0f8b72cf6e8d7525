/*
 * Adds a page request, given a page number and page size, to the detach method inherited from
 * Presenter.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.world.circle.mvp.presenter.Presenter;

public interface CircleCallback extends Presenter {
    void onPageChanged(int page, int limit);
}
