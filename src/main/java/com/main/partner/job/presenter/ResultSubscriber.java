/*
 * Receives the job area result for CityFilterPresenter, casts it to CircleOptionsModel and shows
 * it on the view while the presenter's subscriptions are still active.
 */
package com.main.partner.job.presenter;

import com.main.world.circle.model.CircleOptionsModel;

final class ResultSubscriber<T> implements rx.functions.Action1 {
    final CityFilterPresenter presenter;

    ResultSubscriber(CityFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        handleResult((CircleOptionsModel) o);
    }

    public final void handleResult(CircleOptionsModel circleOptionsModel) {
        rx.subscriptions.CompositeSubscription subscriptions = CityFilterPresenter.getSubscriptions(presenter);
        // 订阅已取消时不再回调界面
        if (!subscriptions.isUnsubscribed()) {
            // The request is cleared before showResult, so a new loadJobs started from the view
            // callback is not removed when this one finishes.
            presenter.onRequestFinished();
            presenter.getView().showResult(circleOptionsModel);
        }
    }
}
