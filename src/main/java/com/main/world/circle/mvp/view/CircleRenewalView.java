/*
 * Result callbacks for the circle renewal flow. Implementations also supply an activity and accept
 * a CircleActionView presenter through MvpView.
 */
package com.main.world.circle.mvp.view;

import android.content.Context;

import com.main.world.circle.model.CircleExistModel;
import com.main.world.circle.model.CircleRenewalModel;
import com.main.world.circle.model.CircleRenewalPayModel;
import com.main.world.circle.model.CircleStateModel;
import com.main.world.circle.model.EmptyDataResponse;

public interface CircleRenewalView extends MvpView<CircleActionView> {

    void getCircleCodeFinish(CircleRenewalModel model, Context context);

    void checkDestroyStateSuccess(CircleStateModel stateModel);

    /**
     * The only error callback in this view, so any failed request in the flow reports here with a
     * code and message.
     */
    void onError(int code, String message);

    void makeCircleCodeSuccess(CircleRenewalPayModel payModel);

    void checkCircleNameExistFinish(CircleExistModel circleExistModel);

    /**
     * Register-name checks and destruction both report through an EmptyDataResponse.
     */
    void checkRegisterNameFinish(EmptyDataResponse commonEventHandler);

    void destroyCircleFinish(EmptyDataResponse commonEventHandler);

}
