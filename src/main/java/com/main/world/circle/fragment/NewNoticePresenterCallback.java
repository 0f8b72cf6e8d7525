/*
 * Receives presenter results for CircleNewNoticeFragment. When it is handed the presenter, it
 * stores it in the fragment's detailPresenter, which the fragment uses to load the post details of
 * clicked notices. A post-detail result is matched to the fragment's selectedNotice, which the
 * item click sets, to mark the notice read and open the post; errors show a toast.
 */
package com.main.world.circle.fragment;

import com.main.common.utils.ToastUtils;
import com.main.world.circle.format.CircleLinkHandler;
import com.main.world.circle.model.PostDetailModel;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.presenter.NoticePresenter;

class NewNoticePresenterCallback extends CirclePresenterProxy {
    final CircleNewNoticeFragment fragment;

    NewNoticePresenterCallback(CircleNewNoticeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void setPresenter(CircleDetailView presenter) {
        attachPresenter((CircleDetailView) presenter);
    }

    public void attachPresenter(CircleDetailView presenter) {
        super.setView(presenter);
        fragment.detailPresenter = presenter;
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        if (isLoading) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }

    @Override
    public void showPostDetail(PostDetailModel detailModel) {
        // selectedNotice is null until a notice has been clicked, and in that case the result is
        // dropped.
        if (fragment.selectedNotice == null) {
            return;
        }
        if (detailModel.getState()) {
            // Only an unread notice triggers a setNoticeRead request, so reopening a read notice
            // sends nothing; either way, the post opens at the notice's floor.
            if (!fragment.selectedNotice.noticeRead) {
                ((NoticePresenter) fragment.presenter).setNoticeRead(1, fragment.selectedNotice.nid);
            }
            CircleLinkHandler.openPostDetail(fragment.getActivity(), fragment.selectedNotice.gid, fragment.selectedNotice.bodyData.tid, fragment.selectedNotice.bodyData.floorId, true);
        } else {
            ToastUtils.show(fragment.getContext(), detailModel.getMessage(), 2);
            fragment.hideProgress();
        }
    }

    @Override
    public void showError(int actionType, String errorMsg) {
        super.showError(actionType, errorMsg);
        ToastUtils.show(fragment.getContext(), errorMsg, 2);
    }
}
