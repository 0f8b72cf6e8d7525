/*
 * Passes the result of a resume join request, delivered through ResultCallback, to the view's
 * onResumeJoin. It skips delivery while the view's activity is finishing or when the result is
 * null.
 */
package com.main.world.circle.mvp.presenter2;

import android.app.Activity;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request2.ResultCallback;

public final class ResumeJoinCallback implements ResultCallback {

    final ResumeDetailPresenter presenter;

    @Override
    public void onFinish(Object result) {
        // The cast means the API must complete with a BaseResponse.
        this.handle((BaseResponse) result);
    }

    public void handle(BaseResponse action) {
        // There is no subscription check, because join is not tracked in the presenter's
        // composite. After release, only a finishing activity stops delivery.
        Activity activity = this.presenter.getView().getActivity();
        if (!activity.isFinishing()) {
            if (action == null) {
                return;
            }

            this.presenter.getView().onResumeJoin(action);
        }

        return;
    }

    ResumeJoinCallback(ResumeDetailPresenter presenter) {

        this.presenter = presenter;
    }
}
