/*
 * Callbacks for a loaded circle model and for change and update results, each with a boolean flag
 * and the raw response, plus the host activity.
 */
package com.main.world.circle.mvp.view;

import android.app.Activity;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.CircleModel;

/**
 * 圈子基本信息
 */
public interface CircleModelView {
    void onCircleLoaded(CircleModel circleModel);

    void onCircleChanged(boolean operate, BaseResponse baseResponse);

    void onCircleUpdated(boolean get, BaseResponse baseResponse);

    Activity getActivity2();
}
