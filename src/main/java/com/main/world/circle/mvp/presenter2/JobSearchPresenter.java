/*
 * Sends job searches, history loads, history clearing and resume delivery through a CircleApi
 * built from the view's activity, and reports each result to the SearchJobsView as a finish or
 * error callback. Every request's subscription goes into one CompositeSubscription that the
 * handlers share. Most handlers check whether it is unsubscribed before touching the view. detach
 * clears the view and API references and then unsubscribes, so request methods must run before
 * detach.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.partner.job.presenter.JobParamsPresenter;
import com.main.partner.job.view.SearchJobsView;
import com.main.partner.job.model.JobSearchParam;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.JobHistoryModel;
import com.main.world.circle.model.JobSearchModel;
import com.main.world.circle.post.CircleApi;

public class JobSearchPresenter implements JobParamsPresenter {

    /**
     * Set in the constructor and set to null by detach.
     */
    SearchJobsView view;

    CircleApi searchModel;

    /**
     * Holds every request subscription so detach can cancel them together. Its unsubscribed state
     * is the guard the result handlers test before using the view.
     */
    rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Non-final and static, so a change here affects the page size of every presenter's later
     * searches.
     */
    static int pageSize = 20;

    /**
     * The view must be non-null, because the API is created from view.getActivity() right away.
     */
    public JobSearchPresenter(SearchJobsView view) {
        this.view = view;
        searchModel = new CircleApi(view.getActivity());
    }

    @Override
    public void searchJobs(JobSearchParam searchParam, int searchType) {
        // The subscription is stored so detach can cancel it. The search type and shared page size
        // are forwarded unchanged.
        subscriptions.add(searchModel.a(searchParam, searchType, pageSize)
                .d(this::handleSearchResult));
    }


    /**
     * Callbacks run only while subscriptions.isUnsubscribed() is false. A false isState() goes to
     * the error callback.
     */
    private void handleSearchResult(JobSearchModel result) {
        if (!subscriptions.isUnsubscribed()) {
            if (result.isState()) {
                view.onSearchJobsFinish(result);
            } else {
                view.onSearchJobsError(result);
            }
        }
    }

    @Override
    public void loadHistory() {
        // Unlike the other requests, this one is given an error handler as well as a result
        // handler.
        subscriptions.add(searchModel.b().a(this::handleHistoryResult,this::handleHistoryError));
    }


    private void handleHistoryResult(JobHistoryModel result) {
        if (!subscriptions.isUnsubscribed()) {
            // A null result and a false state both go to the error callback, which receives the
            // result as is, possibly null.
            if(result!=null && result.isState()){
                view.onSearchJobsHistoryFinish(result);
            } else {
                view.onSearchJobsHistoryError(result);
            }

        }
    }

    /**
     * Prints the trace and passes null, the same argument the view gets for a null result.
     */
    private void handleHistoryError(Throwable throwable) {
        throwable.printStackTrace();
        view.onSearchJobsHistoryError(null);
    }

    @Override
    public void clearHistory() {
        subscriptions.add(searchModel.c()
                .d(this::handleClearResult));
    }

    /**
     * Callbacks run only while subscriptions.isUnsubscribed() is false.
     */
    private void handleClearResult(BaseResponse result) {
        if (!subscriptions.isUnsubscribed()) {
            if(result.getState()){
                view.onClearJobsHistoryFinish();
            } else {
                view.onClearJobsHistoryError();
            }

        }
    }

    @Override
    public void deliverResume(String t_ver, String job_uid, String company_uid, String job_list_id, String dg_id) {
        // The five id strings are forwarded to the API in the same order they are received.
        subscriptions.add(searchModel.a(t_ver,job_uid,company_uid,job_list_id,dg_id)
                .d(this::handleDeliveryResult));
    }

    private void handleDeliveryResult(BaseResponse response) {
        if (!subscriptions.isUnsubscribed()) {
            if(response.getState()){
                view.onDeliveryResumeFinish(response);
            } else {
                view.onDeliveryResumeError(response);
            }

        }
    }

    /**
     * After unsubscribe, RxJava 1's CompositeSubscription also unsubscribes anything added later.
     * Together with the null API, this means the presenter cannot be reused after detach.
     */
    @Override
    public void detach() {
        this.view = null;
        this.searchModel = null;
        subscriptions.unsubscribe();
    }


}
