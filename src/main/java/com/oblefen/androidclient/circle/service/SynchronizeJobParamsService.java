/*
 * Runs a background sync of job parameters. start() sends an explicit intent to this
 * IntentService, and onHandleIntent, on the service's worker thread, asks the presenter to fetch
 * the parameter list for the user id held in AppSettings. The service acts as the presenter's view
 * and supplies itself as the presenter context. Both result callbacks are empty here.
 */
package com.oblefen.androidclient.circle.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.circle.model.JobParams;
import com.main.disk.video.model.OperationResult;
import com.oblefen.androidclient.circle.mvp.presenter.impl.ParamsPresenter;
import com.oblefen.androidclient.circle.mvp.view.JobsParamListView;

/**
 * 后台同步职位参数列表
 */
public class SynchronizeJobParamsService extends IntentService implements JobsParamListView {

    private ParamsPresenter presenter;

    public SynchronizeJobParamsService() {
        // The name passed to super names the worker thread that runs onHandleIntent.
        super(SynchronizeJobParamsService.class.getName());
        presenter = new ParamsPresenter();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        presenter.getJobsParamList(AppSettings.getInstance().getUserId());
    }

    @Override
    public void onGetJobsParamListError(OperationResult result) {
    }

    @Override
    public void onGetJobsParamListFinish(JobParams jobParams) {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SynchronizeJobParamsService.class);
        context.startService(intent);
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
}
