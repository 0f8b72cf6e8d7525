/*
 * Background service that, when started, asks a job-parameter presenter to load the job parameter
 * list for the version number stored in SettingUtil. It acts as that presenter's view by returning
 * itself for both context getters. The success and error callbacks have empty bodies, so results
 * are not handled here.
 */
package com.main.partner.job.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.JobOptionsResponse;
import com.main.world.circle.mvp.presenter2.JobParamListPresenter;
import com.main.world.circle.mvp.view.JobsParamView;
import com.oblefen.androidclient.network.SettingUtil;

public class SynchronizeJobParamsService extends IntentService implements JobsParamView {

    private JobParamListPresenter presenter;

    public SynchronizeJobParamsService() {
        super(SynchronizeJobParamsService.class.getName());
        // Built once per service instance and reused for every intent this instance handles.
        presenter = new JobParamListPresenter();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread; the service stops itself once its queue of
        // intents is empty.
        presenter.loadParamList(SettingUtil.getInstance2().getJobParamsVer());
    }

    public static void start(Context context) {
        Intent jobParamService = new Intent(context, SynchronizeJobParamsService.class);
        context.startService(jobParamService);
    }

    @Override
    public void onGetJobsParamListError(BaseResponse response) {

    }

    @Override
    public void onGetJobsParamListFinish(JobOptionsResponse result) {

    }

    @Override
    public Context getPresenterContext() {
        return SynchronizeJobParamsService.this;
    }

    @Override
    public Context getContext() {
        return SynchronizeJobParamsService.this;
    }
}
