/*
 * Shows trade groups in an expandable list and lets the user pick exactly one child entry.
 * `onActivityCreated` restores the settings and casts the base presenter to `ParamsPresenter` to
 * start the load; the cast holds because `newPresenter` returns one. `onGetJobsParamListFinish`
 * turns the group options and child-option map into groups, pre-checks defaults, and gives the
 * first group the passed position. A child click makes it the only checked entry, stores its sort
 * key in `CircleTypeManageActivity.sid`, posts a `CircleTypeResumeEvent` and finishes the
 * activity.
 */
package com.oblefen.androidclient.circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.BindView;

import com.oblefen.androidclient.Base.MVP.BaseMvpFragment;
import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.CircleTypeManageActivity;
import com.oblefen.androidclient.circle.adapter.ResumeTradeAdapter;
import com.oblefen.androidclient.circle.f.CircleTypeResumeEvent;
import com.oblefen.androidclient.circle.model.JobParams;
import com.main.disk.video.model.OperationResult;
import com.oblefen.androidclient.circle.mvp.a.a.ParamsPresenter;
import com.oblefen.androidclient.circle.mvp.b.JobsParamListView;
import com.oblefen.androidclient.circle.mvp.b.PresenterContextView;
import com.main.partner.job.model.ResumeGroup;
import com.oblefen.androidclient.circle.mvp.bean.ResumeModel;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.view.AutoScrollBackLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 简历职位展示
 *
 */
public class ResumeTradeFragment extends BaseMvpFragment implements ExpandableListView.OnChildClickListener, PresenterContextView, JobsParamListView {
    /**
     * Set only when the host activity implements `ResumeTradeCallback`, and used only to add the
     * list header.
     */
    ResumeTradeCallback listener;
    private boolean showCheckbox;
    private ResumeTradeAdapter adapter;
    private ArrayList<ResumeModel> defaultResumes;
    /**
     * Saved and restored with the other arguments, but no check in this fragment limits the
     * selection.
     */
    private int limit;
    /**
     * Restored from the arguments or saved state and attached to the first group once the data
     * loads.
     */
    public String position;

    @BindView(R.id.position_list)
    ExpandableListView mPosListView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ResumeTradeCallback) {
            listener = (ResumeTradeCallback) activity;
        }
    }

    public static ResumeTradeFragment newInstance(boolean showCheckBox, ArrayList<ResumeModel> defaultResumes, int limit, String position) {
        ResumeTradeFragment fragment = new ResumeTradeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("resume_show_chk", showCheckBox);
        bundle.putParcelableArrayList("resume_default", defaultResumes);
        bundle.putInt("resume_limit", limit);
        bundle.putString("resume_position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses no defaults and a limit of 5.
     */
    public static ResumeTradeFragment newInstance(boolean showCheckBox, String position) {
        return newInstance(showCheckBox, null, 5, position);
    }

    /**
     * Wraps the single model as the default list, with a limit of 5.
     */
    public static ResumeTradeFragment newInstance(boolean showCheckBox, ResumeModel resumeModel, String position) {
        ArrayList<ResumeModel> dataSouce = new ArrayList<>();
        dataSouce.add(resumeModel);
        return newInstance(showCheckBox, dataSouce, 5, position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start reads the `newInstance` arguments; a recreation reads the same keys from
        // the saved state.
        if (savedInstanceState == null) {
            defaultResumes = getArguments().getParcelableArrayList("resume_default");
            showCheckbox = getArguments().getBoolean("resume_show_chk");
            limit = getArguments().getInt("resume_limit");
            position = getArguments().getString("resume_position");
        } else {
            defaultResumes = savedInstanceState.getParcelableArrayList("resume_default");
            showCheckbox = savedInstanceState.getBoolean("resume_show_chk");
            limit = savedInstanceState.getInt("resume_limit");
            position = savedInstanceState.getString("resume_position");
        }

        ((ParamsPresenter) mPresenter).loadJobsParamList();

        mPosListView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        // `setIndicatorBoundsRelative` needs API 18, so older devices use `setIndicatorBounds`;
        // the indicator is then removed with `setGroupIndicator(null)`.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mPosListView.setIndicatorBounds(NetworkUtils3.dp2px(getActivity(), 15.0F), 0);
        } else {
            mPosListView.setIndicatorBoundsRelative(NetworkUtils3.dp2px(getActivity(), 15.0F), 0);
        }
        mPosListView.setGroupIndicator(null);

        adapter = new ResumeTradeAdapter(getActivity());
        adapter.setShowCheckbox(showCheckbox);
        // The header goes in before `setAdapter` because older `ListView` versions do not accept
        // headers after an adapter is set.
        if (listener != null) {
            listener.addHeaderView(mPosListView);
        }
        mPosListView.setAdapter(adapter);
        mPosListView.setOnChildClickListener(this);

        autoScrollBackLayout.setup();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("resume_show_chk", showCheckbox);
        outState.putParcelableArrayList("resume_default", defaultResumes);
        outState.putInt("resume_limit", limit);
        outState.putString("resume_position", position);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isLazy() {
        return true;
    }

    /**
     * `onActivityCreated` casts `mPresenter` to `ParamsPresenter`, so an override must return one
     * or that cast throws.
     */
    protected ParamsPresenter newPresenter() {
        return new ParamsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_of_resume_position;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ResumeModel resumeModel = (ResumeModel) adapter.getChild(groupPosition, childPosition);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            ResumeGroup group = (ResumeGroup) adapter.getGroup(i);
            for (ResumeModel data : group.getModels()) {
                if (!resumeModel.equals(data)) {
                    data.setChecked(false);
                    continue;
                } else {
                    resumeModel.setChecked(true);
                }
            }
        }
        // Sets a static field, so the chosen sort key stays readable after this activity finishes.
        CircleTypeManageActivity.sid = resumeModel.getSortKey();
        adapter.notifyDataSetChanged();
        CircleTypeResumeEvent.post(resumeModel);
        getActivity().finish();
        return true;
    }

    /**
     * Host contract: the host may add a header to the list before the adapter is attached.
     */
    public interface ResumeTradeCallback {

        void addHeaderView(ListView listView);
    }


    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onGetJobsParamListFinish(JobParams paramEntity) {
        List<JobParams.JobParamOption> list = paramEntity.groupOptions;
        Map<JobParams.JobParamOption, List<JobParams.JobParamOption>> map = paramEntity.childOptions;
        ArrayList<ResumeGroup> groupList = new ArrayList<>();

        for (JobParams.JobParamOption group : list) {
            ResumeGroup resumeGroup = new ResumeGroup(group.id, group.name);
            groupList.add(resumeGroup);
            List<JobParams.JobParamOption> option = map.get(group);
            ArrayList<ResumeModel> resumeModels = new ArrayList<>();
            for (JobParams.JobParamOption data : option) {
                // Each child model carries its group's id and name along with its own id and name.
                resumeModels.add(new ResumeModel(resumeGroup.getId(), resumeGroup.getName(), data.id, data.name));
            }

            resumeGroup.setModels(resumeModels);
        }

        //先勾选默认选中的项
        if (defaultResumes != null) {
            for (int groupPosition = 0; groupPosition < groupList.size(); groupPosition++) {
                ResumeGroup group = groupList.get(groupPosition);
                for (int childPosition = 0; childPosition < group.getModels().size(); childPosition++) {
                    ResumeModel child = group.getModels().get(childPosition);
                    if (defaultResumes.contains(child)) {
                        child.setChecked(true);
                        break;
                    }
                }
            }
        }

        //第一组记录传入的职位
        if (groupList != null && !groupList.isEmpty() && groupList.get(0) != null) {
            groupList.get(0).setPosition(position);
        }

        // The adapter receives the built groups and every group is expanded so all children show.
        adapter.setGroups(groupList);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mPosListView.expandGroup(i);
        }
    }

    @Override
    public void onGetJobsParamListError(OperationResult operationResult) {
        // Shows the message carried by the failed result.
        ToastUtils.show(getActivity(), operationResult.getMessage());
    }
}
