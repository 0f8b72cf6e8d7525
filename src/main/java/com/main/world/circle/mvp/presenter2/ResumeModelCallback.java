/*
 * Passes a loaded ResumeModel to the view's onGetResumeModel. It ignores the result once the
 * presenter's subscriptions are unsubscribed or when the model is null.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.world.circle.model.ResumeModel;

import rx.functions.Action1;

final class ResumeModelCallback<T> implements Action1 {
    final ResumeDetailPresenter presenter;

    @Override
    public void call(Object result) {
        this.handleModel((ResumeModel) result);
    }

    public final void handleModel(ResumeModel model) {
        // Unlike the block callbacks, no activity check is made; only the composite state and a
        // null model stop delivery.
        if (!this.presenter.getDisposables().isUnsubscribed()) {
            if (model == null) {
                return;
            }

            this.presenter.getView().onGetResumeModel(model);
        }

    }

    ResumeModelCallback(ResumeDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
