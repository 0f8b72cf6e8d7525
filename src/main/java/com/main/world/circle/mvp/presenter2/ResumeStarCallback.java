/*
 * Passes the result of a resume star request, delivered through ResultCallback, to the view's
 * onResumeStar. It skips delivery while the view's activity is finishing or when the result is
 * null.
 */
package com.main.world.circle.mvp.presenter2;

import android.app.Activity;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request2.ResultCallback;

public final class ResumeStarCallback implements ResultCallback {

    final ResumeDetailPresenter presenter;

    @Override
    public void onFinish(Object result) {
        this.handle((BaseResponse) result);
    }

    public void handle(BaseResponse action) {
        // star is not tracked in the presenter's composite, so this checks only the activity,
        // which must be non-null.
        Activity activity = this.presenter.getView().getActivity();
        if (!activity.isFinishing()) {
            if (action == null) {
                return;
            }
            this.presenter.getView().onResumeStar(action);
        }
        return;

    }


    ResumeStarCallback(ResumeDetailPresenter presenter) {

        this.presenter = presenter;
    }
}
