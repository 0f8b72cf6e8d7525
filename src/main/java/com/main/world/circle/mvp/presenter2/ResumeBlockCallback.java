/*
 * Passes the result of a resume block request to ResumeDetailPresenter's view. It does so only
 * while the presenter's subscriptions are active, the view's activity is not finishing, and the
 * response is non-null.
 */
package com.main.world.circle.mvp.presenter2;

import android.app.Activity;

import com.main.world.circle.model.BaseResponse;

import rx.functions.Action1;

final class ResumeBlockCallback<T> implements Action1 {
    final ResumeDetailPresenter presenter;

    @Override
    public void call(Object result) {
        this.handle((BaseResponse) result);
    }

    public final void handle(BaseResponse action) {
        // A released presenter has an unsubscribed composite, so its late responses are dropped
        // here.
        if (!this.presenter.getDisposables().isUnsubscribed()) {
            Activity activity = this.presenter.getView().getActivity();
            // The activity is checked before the null model, so getView().getActivity() must be
            // non-null whenever this runs.
            if (!activity.isFinishing()) {
                if (action == null) {
                    return;
                }

                this.presenter.getView().onResumeBlock(action);
            }
        }

    }

    ResumeBlockCallback(ResumeDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
