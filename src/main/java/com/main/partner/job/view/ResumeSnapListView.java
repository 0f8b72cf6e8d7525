/*
 * View contract for loading the resume snapshot list: it supplies its Activity and receives either
 * an error response or the CircleListModel.
 */
package com.main.partner.job.view;

import android.app.Activity;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.CircleListModel;

public interface ResumeSnapListView {
    Activity getActivity();

    void onGetResumeSnapListError(BaseResponse baseResponse);

    void onGetResumeSnapListFinish(CircleListModel circleListModel);
}
