/*
 * Callbacks WithdrawPresenter uses for the result, plus the activity whose finishing state gates
 * them.
 */
package com.main.world.circle.mvp.view;

import android.app.Activity;

import com.main.world.circle.model.BaseResponse;

public interface WithdrawView {

    void onWithdrawFinish(BaseResponse handler);

    void onWithdrawError(BaseResponse response);

    Activity getActivity();
}
