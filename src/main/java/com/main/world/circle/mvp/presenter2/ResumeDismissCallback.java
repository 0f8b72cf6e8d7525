/*
 * Passes the result of a resume dismiss request to one of three view methods chosen by an action
 * string. It delivers only while the presenter's subscriptions are active, the view's activity is
 * not finishing, and the response is non-null.
 */
package com.main.world.circle.mvp.presenter2;

import android.app.Activity;

import com.main.world.circle.model.BaseResponse;

import rx.functions.Action1;

final class ResumeDismissCallback<T> implements Action1 {
    final ResumeDetailPresenter presenter;
    /**
     * Set from the pid argument of ResumeDetailPresenter.dismiss; it chooses the view callback.
     */
    final String action;

    @Override
    public void call(Object result) {
        this.handle((BaseResponse) result);
    }

    public final void handle(BaseResponse model) {
        // Results arriving after release are dropped here.
        if (!this.presenter.getDisposables().isUnsubscribed()) {
            Activity activity = this.presenter.getView().getActivity();
            if (!activity.isFinishing()) {
                if (model == null) {
                    return;
                }

                String type = this.action;
                if (type != null) {
                    // Each case re-checks the exact string with equals. Only "cancel", "invite"
                    // and "dismiss" dispatch, and any other action delivers nothing.
                    switch(type.hashCode()) {
                        case -1367724422:
                            if (type.equals("cancel")) {
                                this.presenter.getView().onResumeDismissCancel(model);
                            }
                            break;
                        case -1183699191:
                            if (type.equals("invite")) {
                                this.presenter.getView().onResumeInvite(model);
                            }
                            break;
                        case 1671672458:
                            if (type.equals("dismiss")) {
                                this.presenter.getView().onResumeDismiss(model);
                            }
                    }
                }
            }
        }

    }

    ResumeDismissCallback(ResumeDetailPresenter presenter, String action) {
        this.presenter = presenter;
        this.action = action;
    }
}
