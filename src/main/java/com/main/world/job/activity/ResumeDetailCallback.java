/*
 * Receives RecruitPresenter results for ResumeDetailActivity and writes them straight into its
 * fields: the presenter itself, the resume's remarks, canShareResume and the options menu. Remark
 * and upload replies end in a toast, an event post or closing the screen; errors become toasts and
 * showFlag ignores loading state.
 */
package com.main.world.job.activity;

import com.main.common.utils.ToastUtils;
import com.main.world.job.bean.EditResumeModel;
import com.main.world.job.event.JobFavoriteEvent;
import com.main.world.job.event.JobTabEvent;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;

class ResumeDetailCallback extends RecruitViewAdapter {
    final ResumeDetailActivity activity;

    ResumeDetailCallback(ResumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Casts to RecruitPresenter, so a presenter of any other type throws ClassCastException.
        ResumeDetailCallback.this.bindPresenter((RecruitPresenter) presenter);
    }

    @Override
    public void showEditResume(EditResumeModel editResumeModel) {
        // State 1 counts as success: the confirmed remark becomes the resume's remarks so the next
        // share menu shows it, and a non-favorite event is posted, which the activity still
        // handles by marking a snapshot and closing in edit mode.
        if (editResumeModel.getState() == 1) {
            ToastUtils.showResource(activity, R.string.setting_finish, 1);
            activity.resumeDetail.getData().setRemarks(activity.remarkText);
            JobFavoriteEvent.post(false);
        } else {
            // For this one failure code the favorite event is posted, the fragment reloads and the
            // share action is removed; every failure shows the server message.
            if (editResumeModel.getCode() == 43160001) {
                JobFavoriteEvent.post(true);
                activity.resumeFragment.onRefresh();
                activity.canShareResume = false;
                activity.invalidateOptionsMenu();
            }
            ToastUtils.show(activity, editResumeModel.getMessage(), 2);
        }
    }

    @Override
    public void showFlag(boolean flag) {
    }

    @Override
    public void showUploadResult(ApiResult apiResult) {
        // On success JobTabEvent is posted and the screen closes; otherwise the server message is
        // shown.
        if (apiResult.state) {
            JobTabEvent.post();
            activity.finish();
        } else {
            ToastUtils.show(activity, apiResult.message, 2);
        }
    }

    @Override
    public void showError(int code, String error) {
        ToastUtils.show(activity, error, 2);
    }

    @Override
    public void bindPresenter(RecruitPresenter presenter) {
        activity.presenter = presenter;
    }
}
