/*
 * Shows job positions as a fully expanded list of groups and lets the user check positions up to a
 * limit, reporting each change to the host activity if it implements ResumePositionListener.
 * onActivityCreated restores the newInstance arguments (checkbox flag, preselected positions,
 * limit) and asks JobParamListPresenter for the options. onGetJobsParamListFinish then marks the
 * preselected items, caches the list and fills the adapter. Checks come from child clicks or from
 * ResumeTagEvent on the event bus, and both paths apply the same limit. The checked flag lives on
 * the ResumeModel objects the adapter holds, so the adapter is notified after every change.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.cache.MemoryCache;
import com.main.common.component.base.MVP.MVPBaseFragment;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.job.adapter.ResumePositionAdapter;
import com.main.partner.job.contract.ParamListContextOwner;
import com.main.partner.job.model.ResumeGroup;
import com.main.partner.job.model.ResumeModel;
import com.main.partner.job.model.ResumePositionList;
import com.main.world.circle.event.ResumeTagEvent;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.JobOptionsResponse;
import com.main.world.circle.mvp.presenter2.BaseReplyPresenter;
import com.main.world.circle.mvp.presenter2.JobParamListPresenter;
import com.main.world.circle.mvp.view.JobsParamView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ResumePositionFragment extends MVPBaseFragment
    implements ExpandableListView.OnChildClickListener, ParamListContextOwner, JobsParamView {

    @BindView(R.id.position_list)
    ExpandableListView mPosListView;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    /**
     * Positions to show as checked once the options arrive; onGetJobsParamListFinish compares them
     * against the response items.
     */
    private ArrayList<ResumeModel> defaultResumes;
    private ResumePositionAdapter adapter;
    private JobParamListPresenter presenter;
    private boolean showCheckbox;
    private int limit;
    /**
     * Set only when the host activity implements the listener, and every use checks it for null.
     */
    ResumePositionListener callback;

    @Override
    protected Presenter createPresenter() {
        return createDefaultPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ResumePositionListener) {
            callback = (ResumePositionListener) activity;
        }
    }

    /**
     * The values go into the arguments bundle so they survive recreation. limit is the most
     * positions that may be checked at once: with 3, a fourth check is refused with a toast.
     */
    public static ResumePositionFragment newInstance(boolean showCheckbox,ArrayList<ResumeModel> defaultResumes, int limit) {
        ResumePositionFragment fragment = new ResumePositionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_RESUME_SHOW_CHK, showCheckbox);
        bundle.putParcelableArrayList(ARG_RESUME_DEFAULT, defaultResumes);
        bundle.putInt(ARG_RESUME_LIMIT, limit);
        fragment.setArguments(bundle);
        return fragment;
    }
    //保存传递进来的数据
    private static final String ARG_RESUME_SHOW_CHK = "resume_show_chk";
    private static final String ARG_RESUME_DEFAULT = "resume_default";
    private static final String ARG_RESUME_LIMIT = "resume_limit";
    private ResumePositionList paramsModel;

    public ResumePositionList getParamsModel() {
        return paramsModel;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.frag_of_resume_position;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events for
        // the whole span between them.
        EventBus.getDefault().register(this);
        // On first creation the values come from newInstance's arguments; after recreation they
        // come from the copies onSaveInstanceState wrote under the same keys.
        if (savedInstanceState == null) {
            defaultResumes = getArguments().getParcelableArrayList(ARG_RESUME_DEFAULT);
            showCheckbox = getArguments().getBoolean(ARG_RESUME_SHOW_CHK);
            limit = getArguments().getInt(ARG_RESUME_LIMIT);
        } else {
            defaultResumes = savedInstanceState.getParcelableArrayList(ARG_RESUME_DEFAULT);
            showCheckbox = savedInstanceState.getBoolean(ARG_RESUME_SHOW_CHK);
            limit = savedInstanceState.getInt(ARG_RESUME_LIMIT);
        }
        presenter = new JobParamListPresenter();
        presenter.attach(this);
        // The result is delivered to onGetJobsParamListFinish or onGetJobsParamListError.
        presenter.refreshParamList();

        mPosListView.setDividerHeight(0);
        mPosListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // setIndicatorBoundsRelative exists from API 18, so older releases fall back to the
        // absolute-bounds call.
        if (Build.VERSION.SDK_INT >= 18) {
            mPosListView.setIndicatorBoundsRelative(CommonUtils.dpToPx(getActivity(), 15.0F), 0);
        } else {
            // for API 17-
            mPosListView.setIndicatorBounds(CommonUtils.dpToPx(getActivity(), 15.0F), 0);
        }
        mPosListView.setGroupIndicator(null);

        adapter = new ResumePositionAdapter(getActivity());
        adapter.setShowCheckbox(showCheckbox);
        // Lets the host activity add a header to the list before the adapter is attached.
        if (callback != null)
            callback.addHeaderView(mPosListView);
        mPosListView.setAdapter(adapter);
        mPosListView.setOnChildClickListener(this);
        autoScrollBackLayout.init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(ARG_RESUME_SHOW_CHK, showCheckbox);
        outState.putParcelableArrayList(ARG_RESUME_DEFAULT, defaultResumes);
        outState.putInt(ARG_RESUME_LIMIT, limit);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.presenter.detach(this);
    }

    /**
     * Handles check toggles that arrive over the event bus; events with any other tag are ignored,
     * so several receivers can share this event type.
     */
    public void onEventMainThread(ResumeTagEvent event) {
        if (!event.getTag().equals("ResumePositionFragment"))
            return;

        // As in onChildClick, checking a new item is subject to the limit; unchecking is always
        // allowed.
        if (event.getResume().isChecked() || isUnderSelectionLimit()) {
            ResumeModel resume = event.getResume();
            resume.setChecked(!resume.isChecked());
            adapter.notifyDataSetChanged();
            if (callback != null) {
                callback.onResumePositionChildClick(resume.isChecked(), resume);
            }
        }else{
            ToastUtils.show(getActivity(),getString(R.string.choose_position_not_over,limit));
        }
    }

    protected BaseReplyPresenter createDefaultPresenter() {
        return new BaseReplyPresenter();
    }

    /**
     * Toggles the clicked child. Unchecking is always allowed, but checking is allowed only while
     * fewer than limit items are checked. Returning true marks the click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ResumeModel child = (ResumeModel) adapter.getChild(groupPosition, childPosition);

        if (!child.isChecked()) {
            if (isUnderSelectionLimit()) {
                child.setChecked(!child.isChecked());
                adapter.notifyDataSetChanged();
                if (callback != null) {
                    callback.onResumePositionChildClick(child.isChecked(), child);
                }
            } else {
                ToastUtils.show(getActivity(),getString(R.string.choose_position_not_over,limit));
            }
        } else {
            child.setChecked(!child.isChecked());
            adapter.notifyDataSetChanged();
            if (callback != null) {
                callback.onResumePositionChildClick(child.isChecked(), child);
            }
        }
        return true;
    }

    /**
     * Counts checked children across all groups and compares the count with the limit field.
     */
    private boolean isUnderSelectionLimit() {
        //计算已选的数量
        int count = 0;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int child = 0; child < adapter.getChildrenCount(g); child++) {
                ResumeModel resume = (ResumeModel) adapter.getChild(g, child);
                if (resume.isChecked()) {
                    count++;
                }
            }
        }
        // For example, with a limit of 5, 4 checked items gives true and 5 gives false.
        return count < limit;
    }

    /**
     * Matches by id rather than by instance, so a different ResumeModel with the same id still
     * gets unchecked. The break leaves only the inner loop, so later groups are still scanned.
     */
    public void uncheckResume(ResumeModel resume) {
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int child = 0; child < adapter.getChildrenCount(g); child++) {
                ResumeModel r = (ResumeModel) adapter.getChild(g, child);
                if (r.getId().equals(resume.getId())) {
                    r.setChecked(false);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onGetJobsParamListFinish(JobOptionsResponse response) {
        // The response's option list becomes the adapter's data and is also stored in MemoryCache
        // under "resume_position".
        paramsModel = response.jobInfo;
        MemoryCache.getInstance().put("resume_position",paramsModel);

        // Preselection uses ArrayList.contains, and so ResumeModel.equals; restored defaults match
        // the fresh response objects only as equals defines it.
        if (defaultResumes != null) {
            for (int g = 0; g < paramsModel.getGroups().size(); g++) {
                ResumeGroup group = (ResumeGroup) paramsModel.getGroups().get(g);
                for (int i = 0; i < group.getResumes().size(); i++) {
                    ResumeModel rModel = (ResumeModel) group.getResumes().get(i);
                    if (defaultResumes.contains(rModel))
                        rModel.setChecked(true);
                }
            }
        }
        new ResumeGroup("-1", "不限").setResumes(new ArrayList());
        adapter.setGroups(paramsModel.getGroups());
        // Every group is expanded so all positions are visible without tapping the group headers.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mPosListView.expandGroup(i);
        }
    }

    @Override
    public void onGetJobsParamListError(BaseResponse response) {
        ToastUtils.show(getActivity(), response.getMessage());
    }
}
