/*
 * Delivers job parameter options to a JobsParamView in one of two ways. loadParamList fetches
 * options directly through a callback. refreshParamList first tries getJobList, and it falls back
 * to loadParamList with an empty key when the stream errors or either response reports failure.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.common.component.base.MVP.Presenter;
import com.main.partner.job.model.JobModel;
import com.main.world.circle.model.JobOptionsResponse;
import com.main.world.circle.mvp.view.JobsParamView;
import com.main.world.circle.post.CircleApi;

public class JobParamListPresenter extends Presenter {

    /**
     * api service
     */
    private CircleApi circleApi = new CircleApi(getAppContext());

    /**
     * load job param list
     */
    public void loadParamList(String key) {

        circleApi.getJobOptions(key, result -> {
            deliverParamList(result);

        });
    }

    /**
     * Does nothing when no view is attached. Otherwise the response state picks the finish or
     * error callback.
     */
    private void deliverParamList(final JobOptionsResponse result) {
        JobsParamView view = (JobsParamView) getView();
        if (view != null) {
            if (result.isState()) {
                view.onGetJobsParamListFinish(result);
            } else {
                view.onGetJobsParamListError(result);
            }
        }
    }

    public void refreshParamList() {
        // The success path reads the options nested inside the JobModel. The error handler retries
        // through the direct options request.
        circleApi.getJobList().subscribe(item -> {
            handleParamListResult(item);
        }, throwable -> {
            loadParamList("");
        });
    }

    private void handleParamListResult(JobModel model) {

        // The outer model and the nested options must both report success for the nested options
        // to be delivered.
        if (model.isState()) {
            JobOptionsResponse itemResponse = model.getResumeDetail();
            if (itemResponse.isState()) {
                JobsParamView view = (JobsParamView) getView();
                if (view != null) {
                    view.onGetJobsParamListFinish(itemResponse);
                }
            } else {
                // A failed nested response also falls back to the direct request, so the view
                // receives either finish or error from deliverParamList.
                loadParamList("");
            }
        } else {
            loadParamList("");
        }
    }

}
