/*
 * Sends a withdraw operation for a circle id through CircleApi and routes the response to
 * WithdrawView by its state flag. Results are dropped once showProgress has cleared the view, or
 * once the activity is gone or finishing.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.mvp.presenter.CircleOperationView;
import com.main.world.circle.mvp.view.WithdrawView;
import com.main.world.circle.post.CircleApi;

public class WithdrawPresenter implements CircleOperationView {

    CircleApi withdrawModel;

    WithdrawView view;


    public WithdrawPresenter(WithdrawView view) {
        this.view = view;
        this.withdrawModel = new CircleApi(view.getActivity());
    }

    @Override
    public void onResult(String operate, String gid) {
        this.withdrawModel.a(operate, gid, this::handleWithdrawResult);
    }

    /**
     * The guard must come first, because both callbacks dereference the view.
     */
    private void handleWithdrawResult(BaseResponse baseResponse) {
        if (view == null || view.getActivity() == null || view.getActivity().isFinishing()) {
            return;
        }
        if (baseResponse.getState()) {
            view.onWithdrawFinish(baseResponse);
        } else {
            view.onWithdrawError(baseResponse);
        }
    }


    @Override
    public void showProgress() {
        // Clearing the view makes any later response return early in handleWithdrawResult.
        view = null;
    }
}
