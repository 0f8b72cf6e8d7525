/*
 * Runs each JobPresenter request as an Rx chain from InterviewEvaluationApi, passed through
 * ioTransformer and handed to addSubscription. All three flows share one shape: showLoading when
 * subscribed, then hideLoading, then either the matching JobView result method or showError after
 * unwrapping with ResultException. An error whose unwrapped value is null or of an unexpected type
 * ends with the spinner hidden and nothing shown. Requests are independent, and each one calls
 * hideLoading on its own when it ends.
 */
package com.main.world.job.presenter;

import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.world.job.api.InterviewEvaluationApi;
import com.main.world.job.bean.InterviewEvaluationCommitModel;
import com.main.world.job.bean.InterviewEvaluationDeleteResultModel;
import com.main.world.job.bean.JobUserIdentifyModel;
import com.main.world.legend.model.ApiResult;

public class JobPresenterImpl extends RxSchedulerPresenter implements JobPresenter {

    private JobView view;
    private InterviewEvaluationApi api;

    public JobPresenterImpl(JobView view, InterviewEvaluationApi api) {
        // The view gets this presenter before view and api are set, so it must not start a request
        // from inside setPresenter.
        view.setPresenter(this);
        this.view = view;
        this.api = api;
    }

    @Override
    public void commitEvaluation(int interviewId, String interviewResume, String interviewReportReason, String recommendJobIds) {
        // doOnSubscribe runs when the subscription starts, so loading shows before the request is
        // made.
        addSubscription(api.commitInterviewEvaluation(interviewId, interviewResume, interviewReportReason,recommendJobIds)
                .compose(ioTransformer())
                .doOnSubscribe(() -> onCommitStart())
                .subscribe(this::onCommitSuccess, this::onCommitError));
    }

    private void onCommitStart() {
        view.showLoading();
    }

    private void onCommitSuccess(InterviewEvaluationCommitModel model) {
        view.hideLoading();
        view.showCommitResult(model);
    }

    private void onCommitError(Throwable throwable) {
        // Hiding first makes sure the spinner closes even when the error is then dropped.
        view.hideLoading();
        Object unwrappedThrowable = ResultException.unwrap(throwable);
        if (unwrappedThrowable == null) {
            return;
        }
        // Only an ApiResult reaches the view, with its error code passed as state.
        if (unwrappedThrowable instanceof ApiResult) {
            ApiResult apiResult = (ApiResult) unwrappedThrowable;
            view.showError(apiResult.getErrorCode(), apiResult.getMessage());
        }

    }

    @Override
    public void deleteEvaluation(int interviewId, int version) {
        addSubscription(api.deleteInterviewEvaluation(interviewId, version)
                .compose(ioTransformer())
                .doOnSubscribe(() -> onDeleteStart())
                .subscribe(this::onDeleteSuccess, this::onDeleteError));
    }

    private void onDeleteStart() {
        view.showLoading();
    }

    private void onDeleteSuccess(InterviewEvaluationDeleteResultModel interviewEvaluationDeleteResultModel) {
        view.hideLoading();
        view.showDeleteResult(interviewEvaluationDeleteResultModel);
    }

    private void onDeleteError(Throwable throwable) {
        view.hideLoading();
        Object unwrappedThrowable = ResultException.unwrap(throwable);
        if (unwrappedThrowable == null) {
            return;
        }
        if (unwrappedThrowable instanceof ApiResult) {
            ApiResult apiResult = (ApiResult) unwrappedThrowable;
            view.showError(apiResult.getErrorCode(), apiResult.getMessage());
        }
    }

    @Override
    public void identifyUser(int companyId, int version) {
        addSubscription(api.identifyJobUser(companyId, version)
                .compose(ioTransformer())
                .doOnSubscribe(() -> onIdentifyStart())
                .subscribe(this::onIdentifySuccess, this::onIdentifyError));
    }

    private void onIdentifyStart() {
        view.showLoading();
    }

    private void onIdentifySuccess(JobUserIdentifyModel jobUserIdentifyModel) {
        view.hideLoading();
        view.showUserIdentify(jobUserIdentifyModel);
    }

    /**
     * Unlike the other two flows, this one expects the unwrapped value to be a
     * JobUserIdentifyModel and reports its getCode and getMessage.
     */
    private void onIdentifyError(Throwable throwable) {
        view.hideLoading();
        Object unwrappedThrowable = ResultException.unwrap(throwable);
        if (unwrappedThrowable == null) {
            return;
        }
        if (unwrappedThrowable instanceof JobUserIdentifyModel) {
            JobUserIdentifyModel jobUserIdentifyModel = (JobUserIdentifyModel) unwrappedThrowable;
            view.showError(jobUserIdentifyModel.getCode(), jobUserIdentifyModel.getMessage());
        }
    }
}
