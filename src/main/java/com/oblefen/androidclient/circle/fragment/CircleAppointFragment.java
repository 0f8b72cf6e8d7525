/*
 * Shows seven permission checkboxes for a circle member and fills them from the
 * CircleMemberPermission passed as the "DATA" argument. A tap on a permission's row flips that
 * row's box, and getPermissionValues reports all seven boxes as a 0/1 array. The boxes are filled
 * twice: onViewCreated reads "DATA" with arguments.get, and onActivityCreated reads it again
 * through bindPermissions with getSerializable. Both paths skip a missing bundle or a null value.
 * getPermissionValues reads the CheckBox fields directly, so it can only be called while those
 * fields are set.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.CircleMemberPermission;

public class CircleAppointFragment extends BaseFragment {

    /**
     * Holds one slot per permission, in the order global, theme, resume, report, mute, recommend,
     * discuss. getPermissionValues overwrites and returns this same array on every call, so a
     * caller keeping an earlier result will see later values in it.
     */
    private int[] permissionStates = new int[7];

    @BindView(R.id.permission_global_check)
    CheckBox permissionGlobal;

    @BindView(R.id.permission_theme_check)
    CheckBox permissionTheme;

    @BindView(R.id.permission_resume_check)
    CheckBox permissionResume;

    @BindView(R.id.permission_report_check)
    CheckBox permissionReport;

    @BindView(R.id.permission_mute_check)
    CheckBox permissionMute;

    @BindView(R.id.permission_recommend_check)
    CheckBox permissionRecommend;

    @BindView(R.id.permission_discuss_check)
    CheckBox permissionDiscuss;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // get returns null when the key is absent, which the next check handles. A value of
            // any type other than CircleMemberPermission makes this cast throw ClassCastException.
            CircleMemberPermission circleMemberPermission = (CircleMemberPermission) arguments.get("DATA");
            if (circleMemberPermission != null) {
                permissionGlobal.setChecked(circleMemberPermission.hasGlobalPermission());
                permissionTheme.setChecked(circleMemberPermission.hasThemePermission());
                permissionResume.setChecked(circleMemberPermission.hasResumePermission());
                permissionReport.setChecked(circleMemberPermission.hasReportPermission());
                permissionMute.setChecked(circleMemberPermission.hasMutePermission());
                permissionRecommend.setChecked(circleMemberPermission.hasRecommendPermission());
                permissionDiscuss.setChecked(circleMemberPermission.hasDiscussPermission());
            }
        }
    }

    /**
     * These ids are the row containers, which are different from the *_check ids of the boxes
     * themselves. A tap anywhere on a row reaches this method with that row's view.
     */
    @OnClick({R.id.permission_global, R.id.permission_theme, R.id.permission_resume, R.id.permission_report, R.id.permission_mute, R.id.permission_recommend, R.id.permission_discuss})
    public void onClick(View view) {
        // Each case inverts the matching box. For example, if the theme box is checked, a tap on
        // the theme row calls setChecked(false). Only the seven listed ids are routed here, so no
        // default branch is needed.
        switch (view.getId()) {
            case R.id.permission_global:
                permissionGlobal.setChecked(!permissionGlobal.isChecked());
                break;
            case R.id.permission_theme:
                permissionTheme.setChecked(!permissionTheme.isChecked());
                break;
            case R.id.permission_resume:
                permissionResume.setChecked(!permissionResume.isChecked());
                break;
            case R.id.permission_report:
                permissionReport.setChecked(!permissionReport.isChecked());
                break;
            case R.id.permission_mute:
                permissionMute.setChecked(!permissionMute.isChecked());
                break;
            case R.id.permission_recommend:
                permissionRecommend.setChecked(!permissionRecommend.isChecked());
                break;
            case R.id.permission_discuss:
                permissionDiscuss.setChecked(!permissionDiscuss.isChecked());
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.circle_appoint_manager;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the same "DATA" values a second time after onViewCreated; like onViewCreated
        // it skips a fragment created without arguments.
        if (getArguments() != null) {
            bindPermissions((CircleMemberPermission) getArguments().getSerializable("DATA"));
        }
    }

    // One entry per permission, 1 when checked and 0 otherwise
    public int[] getPermissionValues() {
        // Each checked box gives 1 and each unchecked box gives 0. For example, with only global
        // and mute checked the result is {1,0,0,0,1,0,0}.
        permissionStates[0] = permissionGlobal.isChecked() ? 1 : 0;
        permissionStates[1] = permissionTheme.isChecked() ? 1 : 0;
        permissionStates[2] = permissionResume.isChecked() ? 1 : 0;
        permissionStates[3] = permissionReport.isChecked() ? 1 : 0;
        permissionStates[4] = permissionMute.isChecked() ? 1 : 0;
        permissionStates[5] = permissionRecommend.isChecked() ? 1 : 0;
        permissionStates[6] = permissionDiscuss.isChecked() ? 1 : 0;
        return permissionStates;
    }

    /**
     * A null argument leaves every box as it is. Otherwise each box is set in the same order, and
     * from the same getters, as in onViewCreated.
     */
    private void bindPermissions(CircleMemberPermission circleMemberPermission) {
        if (circleMemberPermission != null) {
            permissionGlobal.setChecked(circleMemberPermission.hasGlobalPermission());
            permissionTheme.setChecked(circleMemberPermission.hasThemePermission());
            permissionResume.setChecked(circleMemberPermission.hasResumePermission());
            permissionReport.setChecked(circleMemberPermission.hasReportPermission());
            permissionMute.setChecked(circleMemberPermission.hasMutePermission());
            permissionRecommend.setChecked(circleMemberPermission.hasRecommendPermission());
            permissionDiscuss.setChecked(circleMemberPermission.hasDiscussPermission());
        }
    }
}
