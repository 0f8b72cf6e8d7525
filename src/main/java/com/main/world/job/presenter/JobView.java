/*
 * UI callbacks for JobPresenterImpl: each request is bracketed by showLoading and hideLoading,
 * then ends in one result method or in showError.
 */
package com.main.world.job.presenter;

import com.main.common.component.base.PresenterView;
import com.main.world.job.bean.InterviewEvaluationCommitModel;
import com.main.world.job.bean.InterviewEvaluationDeleteResultModel;
import com.main.world.job.bean.JobUserIdentifyModel;

/**
 * 更新UI
 */
public interface JobView extends PresenterView<JobPresenter> {

    void showLoading();

    /**
     * state carries the error code unwrapped from the failed request.
     */
    void showError(int state, String message);

    void showCommitResult(InterviewEvaluationCommitModel model);

    void showDeleteResult(InterviewEvaluationDeleteResultModel model);

    void showUserIdentify(JobUserIdentifyModel jobUserIdentifyModel);

    void hideLoading();
}
