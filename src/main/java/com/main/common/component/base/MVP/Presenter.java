package com.main.common.component.base.MVP;

import android.content.Context;

/**
 * 以{@link MvpView}为视图类型的{@link WeakPresenterHost}实现
 */
public class Presenter extends WeakPresenterHost<MvpView> {

    /** Same as {@link #attach}. */
    public void attachView(MvpView view) {
        attach(view);
    }

    /** Same as {@link #detach}. */
    public void detachView(MvpView view) {
        detach(view);
    }

    /** The attached view, or null. */
    public MvpView getView() {
        return getPresenter();
    }

    /** Same as {@link #getAppContext()}. */
    public Context getContext() {
        return getAppContext();
    }
}
