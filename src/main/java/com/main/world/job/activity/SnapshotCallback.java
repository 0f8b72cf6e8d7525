/*
 * Routes RecruitPresenter results to ResumeHistorySnapshotActivity by binding the presenter into
 * its field, showing or hiding the progress indicator for showFlag, flagging a resume with id 0,
 * and showing errors as toasts.
 */
package com.main.world.job.activity;

import com.main.common.utils.ToastUtils;
import com.main.world.job.bean.ResumeDetailModel;
import com.main.world.job.event.JobFavoriteEvent;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;

class SnapshotCallback extends RecruitViewAdapter {
    final ResumeHistorySnapshotActivity activity;

    SnapshotCallback(ResumeHistorySnapshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setPresenter(Object presenter) {
        SnapshotCallback.this.bindPresenter((RecruitPresenter) presenter);
    }

    @Override
    public void showFlag(boolean flag) {
        if (flag) {
            activity.showProgressLoading();
        } else {
            activity.hideProgressLoading();
        }
    }

    @Override
    public void bindPresenter(RecruitPresenter presenter) {
        activity.presenter = presenter;
    }

    @Override
    public void showResumeDetail(ResumeDetailModel resumeDetailModel) {
        // A resume id of 0 posts a favorite event and sets needReload, which the activity's event
        // handler reads to skip one page reload.
        if (resumeDetailModel.getData().getResume_id() == 0) {
            JobFavoriteEvent.post(true);
            activity.needReload = true;
        }
    }

    @Override
    public void showError(int code, String error) {
        ToastUtils.show(activity, error, 2);
    }
}
