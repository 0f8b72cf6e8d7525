/*
 * Shows a circle's global settings as two entries, circle management and channel management, each
 * opening its own activity for circleId. bindCircleInfo stores the circle info, and both it and
 * onActivityCreated call updateButtons, so visibility comes out right whichever of the two runs
 * first. No presenter is created.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.CircleManagerSettingActivity;
import com.oblefen.androidclient.circle.activity.CircleTopicCategorySetActivity;
import com.oblefen.androidclient.circle.model.CircleInfoModel;
import com.oblefen.androidclient.view.MaterialRippleItem;

public class CircleGlobalFragment extends CircleBaseFragment {

    @BindView(R.id.mri_manager)//圈管理
    MaterialRippleItem mri_manager;
    @BindView(R.id.mri_channel_manage)//频道管理
    MaterialRippleItem mri_channel_manage;

    private CircleInfoModel circleInfo;

    @Override
    protected boolean isRestricted() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_global;
    }

    @OnClick(R.id.mri_manager)
    public void onManagerClick() {
        // Ignored until circle info has arrived, since the launch needs isOwner.
        if (circleInfo != null && !shouldIgnoreClick()) {
            CircleManagerSettingActivity.launch(getActivity(), circleId, circleInfo.isOwner());
        }
    }

    @OnClick(R.id.mri_channel_manage)
    public void onChannelManageClick() {
        // Needs only circleId, so it does not wait for circle info.
        if (!shouldIgnoreClick()) {
            CircleTopicCategorySetActivity.launch(getActivity(), circleId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateButtons();
    }

    /**
     * The manager entry shows only for the owner. Channel management shows for the owner or for
     * anyone with basic power. Does nothing until circleInfo is set and the views are bound.
     */
    private void updateButtons() {
        if (circleInfo == null || mri_manager == null || mri_channel_manage == null) {
            return;
        }
        if (!circleInfo.isOwner()) {
            mri_manager.setVisibility(View.GONE);
        } else {
            mri_manager.setVisibility(View.VISIBLE);
        }
        // Example: a member who is not owner but has basic power gets manager GONE and channel
        // VISIBLE; not owner and without it hides both.
        if (!circleInfo.isOwner() && !circleInfo.hasBasicPower()) {
            mri_channel_manage.setVisibility(View.GONE);
        } else {
            mri_channel_manage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void bindCircleInfo(CircleInfoModel infoModel) {
        this.circleInfo = infoModel;
        if(mri_channel_manage!=null){
            mri_channel_manage.setVisibility(circleInfo.isManager()?View.VISIBLE:View.GONE);
        }

        // When both items are bound, updateButtons sets the channel item again from owner and
        // basic power, replacing the isManager result just set.
        updateButtons();
    }
}
