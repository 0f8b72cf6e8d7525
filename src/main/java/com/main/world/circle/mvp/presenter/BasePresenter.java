/*
 * Base for presenters that hold one MVP view and one CompositeSubscription: subclasses add their
 * Rx subscriptions to it, check isUnavailable before touching the view, and detach drops the view
 * and unsubscribes everything.
 */
package com.main.world.circle.mvp.presenter;

import com.main.world.circle.mvp.view.MvpView;

public class BasePresenter<T extends MvpView> implements Presenter {

    public T view;

    public rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public BasePresenter(T mvpView) {
        this.view = mvpView;
        // init runs inside the base constructor, before any subclass field initializers, so an
        // override must not rely on subclass fields.
        init();
    }

    // Hook for subclasses, called from the constructor.
    public void init() {

    }

    public boolean isUnavailable() {
        return view == null || view.getActivity() == null
                || view.getActivity().isFinishing() || subscriptions == null || subscriptions.isUnsubscribed();
    }

    @Override
    public void detach() {
        view = null;
        subscriptions.unsubscribe();
    }
}
