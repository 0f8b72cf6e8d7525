/*
 * Shows seven permission check boxes for appointing a circle manager and returns their state as a
 * 0/1 array. The boxes are prefilled from a CirclePermissionModel stored in the arguments under
 * "DATA". Tapping a permission row toggles its matching box.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.main.world.circle.model.CirclePermissionModel;
import com.oblefen.androidclient.R;

public class CircleAppointFragment extends BaseFragment {

    /**
     * One slot per check box, filled in the order set by getPermissionValues; the same array is
     * reused on every call.
     */
    private int[] permissionValues = new int[7];

    /**
     * Each row id maps to its own box, so a tap anywhere on the row flips that box; ids not listed
     * are ignored.
     */
    @OnClick({R.id.permission_discuss, R.id.permission_global, R.id.permission_mute, R.id.permission_recommend, R.id.permission_report,
            R.id.permission_resume, R.id.permission_theme}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.permission_theme:
                permissionTheme.setChecked(!permissionTheme.isChecked());
                break;
            case R.id.permission_discuss:
                permissionDiscuss.setChecked(!permissionDiscuss.isChecked());
                break;
            case R.id.permission_global:
                permissionGlobal.setChecked(!permissionGlobal.isChecked());
                break;
            case R.id.permission_mute:
                permissionMute.setChecked(!permissionMute.isChecked());
                break;
            case R.id.permission_recommend:
                permissionRecommend.setChecked(!permissionRecommend.isChecked());
                break;
            case R.id.permission_report:
                permissionReport.setChecked(!permissionReport.isChecked());
                break;
            case R.id.permission_resume:
                permissionResume.setChecked(!permissionResume.isChecked());
                break;
        }

    }

    @BindView(R.id.permission_global_check) CheckBox permissionGlobal;
    @BindView(R.id.permission_theme_check) CheckBox permissionTheme;
    @BindView(R.id.permission_resume_check) CheckBox permissionResume;
    @BindView(R.id.permission_report_check) CheckBox permissionReport;
    @BindView(R.id.permission_mute_check) CheckBox permissionMute;
    @BindView(R.id.permission_recommend_check) CheckBox permissionRecommend;
    @BindView(R.id.permission_discuss_check) CheckBox permissionDiscuss;

    @Override
    public int getLayoutResource() {
        return R.layout.circle_appoint_manager;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // onViewCreated runs earlier in the lifecycle, so this sets the same boxes from the
            // same model a second time.
            setPermissions((CirclePermissionModel) getArguments().getSerializable("DATA"));
        }
    }

    /**
     * Rebuilds the shared array from the boxes on each call. If only global and mute are checked,
     * the result is {1,0,0,0,1,0,0}. The same array is returned every time, so a later call
     * overwrites what an earlier caller holds.
     */
    public int[] getPermissionValues() {

        permissionValues[0] = permissionGlobal.isChecked() ? 1 : 0;
        permissionValues[1] = permissionTheme.isChecked() ? 1 : 0;
        permissionValues[2] = permissionResume.isChecked() ? 1 : 0;
        permissionValues[3] = permissionReport.isChecked() ? 1 : 0;
        permissionValues[4] = permissionMute.isChecked() ? 1 : 0;
        permissionValues[5] = permissionRecommend.isChecked() ? 1 : 0;
        permissionValues[6] = permissionDiscuss.isChecked() ? 1 : 0;
        return permissionValues;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() == null) {
            return;
        }
        // Without arguments or a model, the boxes keep their layout defaults.
        CirclePermissionModel model = (CirclePermissionModel) getArguments().get("DATA");
        if (model != null) {
            permissionGlobal.setChecked(model.hasBasicPower());
            permissionTheme.setChecked(model.hasThemePower());
            permissionResume.setChecked(model.hasResumePower());
            permissionReport.setChecked(model.hasReportPower());
            // The mute box follows hasMembersPower, recommend follows hasCommendPower and discuss
            // follows hasTopicsPower; the same mapping is used in setPermissions.
            permissionMute.setChecked(model.hasMembersPower());
            permissionRecommend.setChecked(model.hasCommendPower());
            permissionDiscuss.setChecked(model.hasTopicsPower());
        }
    }

    private void setPermissions(CirclePermissionModel model) {
        // A null model leaves the boxes untouched.
        if (model == null)
            return;

        permissionGlobal.setChecked(model.hasBasicPower());
        permissionTheme.setChecked(model.hasThemePower());
        permissionResume.setChecked(model.hasResumePower());
        permissionReport.setChecked(model.hasReportPower());
        permissionMute.setChecked(model.hasMembersPower());
        permissionRecommend.setChecked(model.hasCommendPower());
        permissionDiscuss.setChecked(model.hasTopicsPower());
    }

}
