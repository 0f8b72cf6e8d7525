/*
 * Adds nothing to Presenter; CircleInfoView uses it as its type argument.
 */
package com.main.world.circle.mvp;

import com.main.world.circle.mvp.presenter.Presenter;

public interface CircleInfoPresenter extends Presenter {
}
