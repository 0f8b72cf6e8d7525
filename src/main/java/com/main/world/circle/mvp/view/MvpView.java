/*
 * Base view contract: exposes its activity and receives a presenter of type T, which must extend
 * Presenter.
 */
package com.main.world.circle.mvp.view;

import android.app.Activity;

import com.main.world.circle.mvp.presenter.Presenter;

public interface MvpView<T extends Presenter> {

    Activity getActivity();

    void setPresenter(T persenter);
}
