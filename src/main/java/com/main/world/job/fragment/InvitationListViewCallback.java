/*
 * Receives presenter results for InvitationListFragment and applies them by writing the fragment's
 * package-private fields and adapter. It stores the presenter passed to setPresenter and shows
 * errors and list pages. For a job's position detail, it either opens the apply page or reports
 * that the job has stopped.
 */
package com.main.world.job.fragment;

import com.main.common.utils.ToastUtils;
import com.main.world.job.activity.JobWantedActivity;
import com.main.world.job.bean.InvitationListModel;
import com.main.world.job.bean.SimplePositionDetailBean;
import com.main.world.job.event.JobDeleteEvent;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

class InvitationListViewCallback extends RecruitViewAdapter {
  final InvitationListFragment fragment;

  InvitationListViewCallback(InvitationListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void setPresenter(Object presenter) {
    bindPresenter((RecruitPresenter) presenter);
  }

  @Override public void showError(int code, String error) {
    ToastUtils.show(fragment.getContext(), error, 2);
    // Clearing refreshing keeps a failed refresh from wiping the list when a later page arrives.
    fragment.refreshLayout.finishRefresh();
    fragment.refreshing = false;
  }

  @Override public void bindPresenter(RecruitPresenter presenter) {
    fragment.presenter = presenter;
  }

  @Override public void showInvitationList(InvitationListModel invitationListModel) {
    fragment.refreshLayout.finishRefresh();
    // On a refresh, the old rows are removed only once new data is back, so the list stays filled
    // while it loads.
    if (fragment.refreshing) {
      fragment.adapter.clearInvitations();
      fragment.refreshing = false;
    }
    if (invitationListModel.getData().getList() != null) {
      fragment.adapter.addInvitations(invitationListModel.getData().getList());
      // A page shorter than pageSize, such as 7 rows when pageSize is 10, gets one extra
      // invitationBean, built with true, appended after it.
      if (invitationListModel.getData().getList().size() < fragment.pageSize) {
        fragment.adapter.addInvitation(new InvitationListModel.DataBean.invitationBean(true));
      }
    }
  }

  @Override public void showSimplePositionDetail(SimplePositionDetailBean positionDetailBean) {
    // Only state 1 is acted on. An is_allow of 1 opens the apply page built from gid and job_id;
    // any other value shows job_is_stop and reloads the list.
    if (positionDetailBean.getState() == 1) {
      SimplePositionDetailBean.DataBean data = positionDetailBean.getData();
      if (data.getIs_allow() == 1) {
        StringBuilder sb = new StringBuilder();
        sb.append(SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://job.staging.example/" : "https://job.example/");
        sb.append("m/");
        sb.append(data.getGid());
        String path = sb.append("/resume/apply?job_id=").append(data.getJob_id()).toString();
        JobWantedActivity.launch(fragment.getContext(), path, false);
      } else {
        ToastUtils.show(fragment.getContext(), fragment.getString(R.string.job_is_stop), 3);
        fragment.refreshList();
      }
    }
  }

  @Override public void showReportResult(ApiResult apiResult) {
    JobDeleteEvent.post();
  }
}
