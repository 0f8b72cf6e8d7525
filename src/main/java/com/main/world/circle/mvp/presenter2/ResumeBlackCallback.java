/*
 * Handles the result of a block or unblock request for ResumeDetailPresenter. The action string
 * picks which view method receives the response. The result is ignored after the presenter's
 * subscriptions are unsubscribed and when the model is null.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.BlockResult;

import rx.functions.Action1;

final class ResumeBlackCallback<T> implements Action1 {
    final ResumeDetailPresenter presenter;
    /**
     * Selects the view callback. ResumeDetailPresenter.black supplies its reason argument here.
     */
    final String action;

    @Override
    public void call(Object result) {
        // The cast means the observable must emit BlockResult.
        this.handle((BlockResult) result);
    }

    public final void handle(BlockResult model) {
        // Once the presenter is released, its composite is unsubscribed and late results stop
        // here.
        if (!this.presenter.getDisposables().isUnsubscribed()) {
            if (model == null) {
                return;
            }

            String type = this.action;
            if (type != null) {
                // Each case confirms the exact string with equals. Only "cancel" and "block" reach
                // the view; any other value, including null, does nothing.
                switch(type.hashCode()) {
                    case -1367724422:
                        if (type.equals("cancel")) {
                            this.presenter.getView().onResumeCancleBlack((BaseResponse) model);
                        }
                        break;
                    case 93832333:
                        if (type.equals("block")) {
                            this.presenter.getView().onResumeBlack((BaseResponse) model);
                        }
                }
            }
        }

    }

    ResumeBlackCallback(ResumeDetailPresenter presenter, String action) {
        this.presenter = presenter;
        this.action = action;
    }
}
