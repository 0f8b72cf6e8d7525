/*
 * Callbacks for an owner resume request: the info on success, or the BaseResponse on error, plus
 * the host activity.
 */
package com.main.world.circle.mvp.view;

import android.app.Activity;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.OwnerResumeInfo;

public interface CircleOwnerView {

    void onGetOwnerFinish(OwnerResumeInfo ownerResumeInfo);

    void onGetOwnerError(BaseResponse baseResponse);

    Activity getActivity();
}
