/*
 * Callbacks for a view typed on CircleInfoPresenter: circle info results with or without a model,
 * errors as a code and message, and loading and finished signals.
 */
package com.main.world.circle.mvp;

import com.main.world.circle.model.CircleInfoModel;
import com.main.world.circle.mvp.view.MvpView;
import com.main.world.legend.model.ApiResult;

public interface CircleInfoView extends MvpView<CircleInfoPresenter> {
    void setCircleInfoSuccess(ApiResult result, CircleInfoModel info);

    void setTypeCircleInfoSuccess(ApiResult result);

    void onError(int code, String message);

    void onLoading();

    void onFinished();
}
