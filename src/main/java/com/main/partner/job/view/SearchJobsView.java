/*
 * View contract for job search that supplies its Activity. It has a finish callback and an error
 * callback for each of these: searching jobs, loading search history, clearing search history and
 * delivering a resume.
 */
package com.main.partner.job.view;

import android.app.Activity;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.JobHistoryModel;
import com.main.world.circle.model.JobSearchModel;

public interface SearchJobsView {
    Activity getActivity();

    void onClearJobsHistoryError();

    void onClearJobsHistoryFinish();

    void onDeliveryResumeError(BaseResponse baseResponse);

    void onDeliveryResumeFinish(BaseResponse jobAddModel);

    void onSearchJobsError(JobSearchModel jobSearchModel);

    void onSearchJobsFinish(JobSearchModel jobSearchModel);

    void onSearchJobsHistoryError(JobHistoryModel jobHistoryModel);

    void onSearchJobsHistoryFinish(JobHistoryModel jobHistoryModel);
}
