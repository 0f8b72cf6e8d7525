/*
 * Receives presenter results for CircleMomentsFragment and applies them to it. When it is handed
 * the presenter, it stores it in the fragment's detailPresenter, which the fragment then uses for
 * its badge and message requests. Badge results become the fragment's tabs, loading flags drive
 * its loading indicator and errors show a toast. Every result method except setLoading first
 * returns when the fragment has no activity or the activity is finishing, so late callbacks do not
 * touch a detached fragment.
 */
package com.main.world.circle.fragment;

import android.view.View;

import com.main.common.utils.ToastUtils;
import com.main.world.circle.model.FollowStateResponse;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.message.model.MessageBase;
import com.common.log.Logger;

class CircleMomentsPresenterCallback extends CirclePresenterProxy {
    final CircleMomentsFragment fragment;

    CircleMomentsPresenterCallback(CircleMomentsFragment fragment) {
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
    public void showBadges(FollowStateResponse res) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (res.isSuccess()) {
            // On success, each entry of res.haves becomes one tab; on failure, only the server
            // message is shown.
            fragment.showTabs(res.haves);
        } else {
            ToastUtils.show(fragment.getActivity(), res.getMessage());
        }
    }

    @Override
    public void showMessageDetail(MessageBase base) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (base.isUploading()) {
            Logger.info("CircleMomentsFragment", "subscribe is done!");
        } else {
            ToastUtils.show(fragment.getActivity(), base.getMessage());
        }
    }

    @Override
    public void showError(int actionType, String errorMsg) {
        super.showError(actionType, errorMsg);
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // The indicator row is hidden only while no tabs exist, so an error during a reload keeps
        // the tabs already shown.
        if (fragment.pagerAdapter == null || fragment.pagerAdapter.getCount() == 0) {
            fragment.mIndicLayout.setVisibility(View.GONE);
        }
        ToastUtils.show(fragment.getContext(), errorMsg, 2);
    }
}
