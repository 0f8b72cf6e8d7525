/*
 * Connects CircleBackendFragment to its layout by filling thirteen view fields from their ids. The
 * report row is the only view that gets a click listener here; it forwards to onReportClick. The
 * fragment subscribes to clicks on the other rows itself. unbind nulls all thirteen fields,
 * removes the report listener and clears target. A second unbind call throws
 * IllegalStateException.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.MaterialRippleItem;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.common.view.setting.CustomSwitchSettingView;

/**
 * <p>圈子管理</p>
 */
public class CircleBackendFragment_ViewBinding<T extends CircleBackendFragment> implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses a null value here as its already-cleared
     * marker.
     */
    protected T target;

    /**
     * Kept only so that unbind can remove the report listener.
     */
    private View reportView;

    public CircleBackendFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.circleInfo = Utils.findRequiredViewAsType(source, R.id.rl_circle_info, "field 'circleInfo'", RelativeLayout.class);
        target.circleIcon = Utils.findRequiredViewAsType(source, R.id.riv_circle_icon, "field 'circleIcon'", RoundedImageView.class);
        target.circleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'circleName'", TextView.class);
        target.circleId = Utils.findRequiredViewAsType(source, R.id.tv_circle_id, "field 'circleId'", TextView.class);
        target.resume = Utils.findRequiredViewAsType(source, R.id.mri_resume, "field 'resume'", MaterialRippleItem.class);

        // The report view is looked up once and serves both the field and the listener, which is
        // why the description names both uses.
        View view = Utils.findRequiredView(source, R.id.mri_report, "field 'report' and method 'onReportClick'");

        // castView fails if the view found under mri_report is not a MaterialRippleItem.
        target.report = Utils.castView(view, R.id.mri_report, "field 'report'", MaterialRippleItem.class);

        reportView = view;

        // onReportClick takes no arguments, so the clicked view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReportClick();
            }
        });
        target.silent = Utils.findRequiredViewAsType(source, R.id.mri_silent, "field 'silent'", MaterialRippleItem.class);

        target.msg_remind = Utils.findRequiredViewAsType(source, R.id.msg_remind, "field 'msg_remind'", CustomSwitchSettingView.class);

        target.stick_current_circle = Utils.findRequiredViewAsType(source, R.id.stick_current_circle, "field 'stick_current_circle'", CustomSwitchSettingView.class);

        // divider_line is a plain View, so no cast is needed.
        target.divider_line = Utils.findRequiredView(source, R.id.divider_line, "field 'divider_line'");

        target.rbtn_exit = Utils.findRequiredViewAsType(source, R.id.rbtn_exit, "field 'rbtn_exit'", RoundedButton.class);

        target.mri_channel_manage = Utils.findRequiredViewAsType(source, R.id.mri_channel_manage, "field 'mri_channel_manage'", MaterialRippleItem.class);
        target.mri_manager = Utils.findRequiredViewAsType(source, R.id.mri_manager, "field 'mri_manager'", MaterialRippleItem.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Once these fields are null, setCircleInfo and updateViews skip each view, because they
        // test every field for null before using it.
        target.circleInfo = null;
        target.circleIcon = null;
        target.circleName = null;
        target.circleId = null;
        target.resume = null;
        target.report = null;
        target.silent = null;
        target.msg_remind = null;
        target.stick_current_circle = null;
        target.divider_line = null;
        target.rbtn_exit = null;
        target.mri_channel_manage = null;
        target.mri_manager = null;

        // The listener is removed before reportView is dropped, since clearing the field first
        // would make this call run on null.
        reportView.setOnClickListener(null);
        reportView = null;

        this.target = null;
    }
}
