package com.main.common.component.base.MVP;

/**
 * Presenter that reports to one attached view, held weakly: {@link #hasView()} gives the view, or
 * null once it is detached or gone.
 */
public class MvpPresenter extends Presenter {

    public void detachView() {
        detach(null);
    }

    /** The attached view, or null. */
    public MvpView hasView() {
        return getPresenter();
    }

    public void onDestroy() {
        detachView();
    }
}
