/*
 * Passes the result of a resume delete request to the view's onResumeDelete. It ignores the
 * response after the presenter's subscriptions are unsubscribed or when the response is null.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.world.circle.model.BaseResponse;

import rx.functions.Action1;

final class ResumeDeleteCallback<T> implements Action1 {
    final ResumeDetailPresenter presenter;

    @Override
    public void call(Object result) {
        this.handle((BaseResponse) result);
    }

    public final void handle(BaseResponse model) {
        // Unlike the block callbacks, this one does not check whether the activity is finishing;
        // only the composite state gates delivery.
        if (!this.presenter.getDisposables().isUnsubscribed()) {
            if (model == null) {
                return;
            }

            this.presenter.getView().onResumeDelete(model);
        }

    }

    ResumeDeleteCallback(ResumeDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
