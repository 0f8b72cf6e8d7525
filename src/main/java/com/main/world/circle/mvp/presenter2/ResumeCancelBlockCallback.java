/*
 * Passes the result of a resume unblock request to the view's onResumeCancelBlock. It stops when
 * the presenter's subscriptions are unsubscribed, when the view's activity is finishing, or when
 * the response is null.
 */
package com.main.world.circle.mvp.presenter2;

import android.app.Activity;

import com.main.world.circle.model.BaseResponse;

import rx.functions.Action1;

final class ResumeCancelBlockCallback<T> implements Action1 {
    final ResumeDetailPresenter presenter;

    @Override
    public void call(Object result) {
        this.handle((BaseResponse) result);
    }

    public final void handle(BaseResponse model) {
        // Checking the composite first drops results that arrive after
        // ResumeDetailPresenter.release.
        if (!this.presenter.getDisposables().isUnsubscribed()) {
            Activity activity = this.presenter.getView().getActivity();
            // Skips the view update while its activity is finishing; the activity itself must be
            // non-null.
            if (!activity.isFinishing()) {
                if (model == null) {
                    return;
                }

                this.presenter.getView().onResumeCancelBlock(model);
            }
        }

    }

    ResumeCancelBlockCallback(ResumeDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
