/*
 * Shows job categories as an expandable two-level list and lets the user pick one child entry,
 * which is then sent out to the app and the host activity closes. onActivityCreated reads the
 * checkbox flag, the preselected entries, the limit and the position string, taking them from the
 * arguments or from the saved state. It then asks the presenter for the option list and builds the
 * adapter. The presenter answers through onGetJobsParamListFinish, which turns parent and child
 * options into ResumeGroup and ResumeModel objects, checks the preselected ones and expands every
 * group. A child click leaves only that entry checked, stores its id in
 * CircleTypeManageActivity.sid, posts PartnerResumeEvent and finishes the activity.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.MVP.MVPBaseFragment;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.job.adapter.ResumePositionAdapter;
import com.main.partner.job.model.ResumeGroup;
import com.main.partner.job.model.ResumeModel;
import com.main.partner.job.view.JobBaseView;
import com.oblefen.androidclient.circle.activity.CircleTypeManageActivity;
import com.main.world.circle.event.PartnerResumeEvent;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.JobOptionsResponse;
import com.main.world.circle.model.SortableOption;
import com.main.world.circle.mvp.presenter2.JobParamListPresenter;
import com.main.world.circle.mvp.view.JobsParamView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResumeTradeFragment extends MVPBaseFragment<JobParamListPresenter> implements ExpandableListView.OnChildClickListener, JobBaseView, JobsParamView {

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.position_list)
    ExpandableListView mPosListView;
    private ResumePositionAdapter adapter;

    /**
     * Set in onAttach only when the host activity implements ListViewAttachListener; otherwise it
     * stays null and the list view is not reported.
     */
    ListViewAttachListener listener;

    /**
     * Entries to show as checked when the options arrive; null when the two-argument factory was
     * used.
     */
    private ArrayList<ResumeModel> defaultResumes;
    public String position;
    private boolean showCheckbox;
    private int limit;

    @Override
    public int getLayoutResource() {
        return R.layout.frag_of_resume_position;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ListViewAttachListener) {
            listener = (ListViewAttachListener) activity;
        }
    }

    /**
     * The four bundle keys here are read back in onActivityCreated and written again in
     * onSaveInstanceState, so a key renamed in one place must be renamed in all three.
     */
    public static ResumeTradeFragment newInstance(boolean showCheckbox, ArrayList<ResumeModel> defaultResumes, int limit, String position) {
        ResumeTradeFragment frag = new ResumeTradeFragment();
        Bundle args = new Bundle();
        args.putBoolean("resume_show_chk", showCheckbox);
        args.putParcelableArrayList("resume_default", defaultResumes);
        args.putInt("resume_limit", limit);
        args.putString("resume_position", position);
        frag.setArguments(args);
        return frag;
    }

    /**
     * No preselected entries and a limit of 5.
     */
    public static ResumeTradeFragment newInstance(boolean showCheckbox, String position) {
        return newInstance(showCheckbox, null, 5, position);
    }

    /**
     * Wraps the single resume as the only preselected entry; a null resume gives a one-element
     * list holding null.
     */
    public static ResumeTradeFragment newInstance(boolean showCheckbox, ResumeModel resume, String position) {
        ArrayList<ResumeModel> position_list = new ArrayList<>();
        position_list.add(resume);
        return newInstance(showCheckbox, position_list, 5, position);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first creation the values come from the factory arguments; after recreation they come
        // from the bundle filled by onSaveInstanceState under the same keys.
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
        presenter.refreshParamList();
        mPosListView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        // setIndicatorBoundsRelative exists only from API 18, so older devices get absolute bounds
        // with the same 15dp left edge.
        if (Build.VERSION.SDK_INT < 18) {
            mPosListView.setIndicatorBounds(CommonUtils.dpToPx(getActivity(), 15), 0);
        } else {
            mPosListView.setIndicatorBoundsRelative(CommonUtils.dpToPx(getActivity(), 15), 0);
        }
        mPosListView.setGroupIndicator(null);

        adapter = new ResumePositionAdapter(getActivity());
        adapter.setShowCheckbox(showCheckbox);
        // The host receives the list view before the adapter is attached to it.
        if (listener != null) {
            listener.onListViewAttached(mPosListView);
        }
        mPosListView.setAdapter(adapter);
        mPosListView.setOnChildClickListener(this);
        autoScrollBackLayout.init();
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
    protected JobParamListPresenter createPresenter() {
        return new JobParamListPresenter();
    }


    /**
     * Walks every group and uses ResumeModel.equals to find the clicked entry, so exactly that
     * entry ends up checked and all others are unchecked. For example, a click on group 1 child 0
     * clears any check left in group 0 from the defaults. Returning true marks the click as
     * handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ResumeModel resume = (ResumeModel) adapter.getChild(groupPosition, childPosition);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            ResumeGroup group = (ResumeGroup) adapter.getGroup(i);
            for (ResumeModel temp : group.getResumes()) {
                if(!resume.equals(temp)) {
                    temp.setChecked(false);
                } else {
                    resume.setChecked(true);
                }
            }
        }
        // The chosen id is handed over through this static field, set before the event is posted
        // and the activity is closed.
        CircleTypeManageActivity.sid = resume.getId();
        adapter.notifyDataSetChanged();
        PartnerResumeEvent.post(resume);
        getActivity().finish();
        return true;
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    /**
     * Each parent option becomes a group, and its children are looked up in childOptions using the
     * parent option as the key. That lookup depends on SortableOption equality, and every parent
     * needs a map entry because the inner loop iterates the result directly.
     */
    @Override
    public void onGetJobsParamListFinish(final JobOptionsResponse response) {
        List<SortableOption> level1_list = response.parentOptions;
        Map<SortableOption, List<SortableOption>> level2_map = response.childOptions;
        ArrayList<ResumeGroup> groups = new ArrayList<>();
        for (SortableOption levle1 : level1_list) {
            ResumeGroup group = new ResumeGroup(levle1.name, levle1.id);
            groups.add(group);
            List<SortableOption> childs = level2_map.get(levle1);
            ArrayList<ResumeModel> childModels = new ArrayList<>();
            for (SortableOption child : childs) {
                // Each child model carries its group's name and id along with its own name and id.
                childModels.add(new ResumeModel(group.getName(), group.getId(), child.name, child.id));
            }
            group.setResumes(childModels);
        }

        // Because of the break, at most one entry per group is checked, namely the first one found
        // in defaultResumes by equals. Two defaults in the same group leave the second unchecked.
        if (defaultResumes != null) {
            for (int i = 0; i < groups.size(); i++) {
                ResumeGroup group = groups.get(i);
                for (int k = 0; k < group.getResumes().size(); k++) {
                    ResumeModel temp = group.getResumes().get(k);
                    if (defaultResumes.contains(temp)) {
                        temp.setChecked(true);
                        break;
                    }
                }
            }
        }
        // The position string is attached to the first group only.
        if(!groups.isEmpty() && groups.get(0) != null) groups.get(0).setPosition(position);
        // The groups are set before the expand loop so that getGroupCount counts the new groups.
        adapter.setGroups(groups);
        //默认展开
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mPosListView.expandGroup(i);
        }
    }

    @Override
    public void onGetJobsParamListError(BaseResponse response) {
        ToastUtils.show(getActivity(), response.getMessage());
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

}
