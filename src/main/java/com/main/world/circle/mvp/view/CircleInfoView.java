/*
 * View callbacks for a circle info request: the model on success, or a code and message on
 * failure.
 */
package com.main.world.circle.mvp.view;

import com.main.common.component.base.MVP.BaseView;
import com.main.world.circle.model.CircleInfoModel;

public interface CircleInfoView extends BaseView {

    void onCircleInfoFinish(CircleInfoModel circleInfoModel);

    void onCircleInfoFail(int code, String msg);
}
