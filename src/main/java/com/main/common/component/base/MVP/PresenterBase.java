/*
 * Holds one view strongly plus an Rx CompositeSubscription; detachView drops the view and
 * unsubscribes everything.
 */
package com.main.common.component.base.MVP;

public class PresenterBase<T extends ActivityContextHolder> {

    private T view;

    protected rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        // Once unsubscribed, a CompositeSubscription unsubscribes anything added later at once.
        subscriptions.unsubscribe();
        subscriptions.clear();
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public T getView() {
        return view;
    }

    public boolean hasView() {
        return isViewAttached();
    }
}
