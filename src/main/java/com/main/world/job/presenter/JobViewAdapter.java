/*
 * JobView with every callback empty, so a screen can extend it and override only the ones it
 * needs.
 */
package com.main.world.job.presenter;

import com.main.world.job.bean.InterviewEvaluationCommitModel;
import com.main.world.job.bean.InterviewEvaluationDeleteResultModel;
import com.main.world.job.bean.JobUserIdentifyModel;

public class JobViewAdapter implements JobView {

    @Override
    public void setPresenter(JobPresenter presenter) {
        // Forwards to bindPresenter, a non-override hook a subclass can replace to keep the
        // presenter; by default the presenter is discarded.
        bindPresenter(presenter);
    }

    public void bindPresenter(JobPresenter presenter) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(int state, String message) {

    }

    @Override
    public void showCommitResult(InterviewEvaluationCommitModel model) {

    }

    @Override
    public void showDeleteResult(InterviewEvaluationDeleteResultModel model) {

    }

    @Override
    public void showUserIdentify(JobUserIdentifyModel jobUserIdentifyModel) {

    }

    @Override
    public void hideLoading() {

    }
}
