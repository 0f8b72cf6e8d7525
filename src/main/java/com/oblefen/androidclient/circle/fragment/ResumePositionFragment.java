/*
 * Shows position groups in an expandable list whose child entries can be checked, with at most
 * `limit` checked at once. `onActivityCreated` restores the settings, starts a job-parameter load
 * on its own `ParamsPresenter`, and builds the list and adapter. `onGetJobsParamListFinish` then
 * caches the position data, pre-checks the default models and expands every group. A check can be
 * toggled in two ways: by a click on a child row, or by a `ResumeSelector` event tagged for this
 * fragment. Both follow the same limit rule and report the change to the host activity's callback.
 * `onAttach` must run before `onActivityCreated`, because the header view is added only when the
 * host implements the callback.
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

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.Base.MVP.BaseMvpFragment;
import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.c.DataCache;
import com.oblefen.androidclient.circle.adapter.ResumePositionAdapter;
import com.oblefen.androidclient.circle.f.ResumeSelector;
import com.oblefen.androidclient.circle.model.JobParams;
import com.main.disk.video.model.OperationResult;
import com.oblefen.androidclient.circle.mvp.a.a.ParamsPresenter;
import com.oblefen.androidclient.circle.mvp.a.a.ResumePresenter;
import com.oblefen.androidclient.circle.mvp.b.JobsParamListView;
import com.oblefen.androidclient.circle.mvp.b.PresenterContextView;
import com.main.partner.job.model.ResumeGroup;
import com.oblefen.androidclient.circle.mvp.bean.ResumeModel;
import com.oblefen.androidclient.circle.mvp.bean.ResumePositionData;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.view.AutoScrollBackLayout;

import java.util.ArrayList;

/**
 * 简历职位展示
 *
 */
public class ResumePositionFragment extends BaseMvpFragment implements ExpandableListView.OnChildClickListener, PresenterContextView, JobsParamListView {
    /**
     * Set only when the host activity implements `ResumePositionCallback`; it stays null
     * otherwise, so every use is guarded by a null check.
     */
    ResumePositionCallback listener;
    /**
     * Created, attached and asked to load in `onActivityCreated`, and detached in `onDestroy`;
     * this is a separate instance from the `ResumePresenter` that `createPresenter` supplies.
     */
    private ParamsPresenter presenter;
    /**
     * Read from the arguments or saved state and handed to the adapter, which decides whether rows
     * show a checkbox.
     */
    private boolean showCheckbox;
    private ResumePositionAdapter adapter;
    /**
     * Models to pre-check once the position data arrives; matching uses `ArrayList.contains`, so
     * `ResumeModel.equals` decides which children count as defaults.
     */
    private ArrayList<ResumeModel> defaultResumes;
    /**
     * Shown in the "limit reached" toast; canSelectMore compares against it.
     */
    private int limit;

    @BindView(R.id.position_list)
    ExpandableListView mPosListView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * Stays null until `onGetJobsParamListFinish` runs, so `getPositionData` returns null before
     * the load completes.
     */
    private ResumePositionData positionData;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ResumePositionCallback) {
            listener = (ResumePositionCallback) activity;
        }
    }

    /**
     * Stores every setting in the arguments under the same keys that `onSaveInstanceState` writes,
     * so `onActivityCreated` can read from either bundle with identical code.
     */
    public static ResumePositionFragment newInstance(boolean showCheckBox, ArrayList<ResumeModel> defaultResumes, int limit) {
        ResumePositionFragment fragment = new ResumePositionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("resume_show_chk", showCheckBox);
        bundle.putParcelableArrayList("resume_default", defaultResumes);
        bundle.putInt("resume_limit", limit);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ResumePositionData getPositionData() {
        return positionData;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration lets `onEventMainThread` receive `ResumeSelector` events; `onDestroy`
        // unregisters it.
        EventBus.getDefault().register(this);
        // A fresh start reads the `newInstance` arguments; a recreation reads the values
        // `onSaveInstanceState` put back under the same keys.
        if (savedInstanceState == null) {
            defaultResumes = getArguments().getParcelableArrayList("resume_default");
            showCheckbox = getArguments().getBoolean("resume_show_chk");
            limit = getArguments().getInt("resume_limit");
        } else {
            defaultResumes = savedInstanceState.getParcelableArrayList("resume_default");
            showCheckbox = savedInstanceState.getBoolean("resume_show_chk");
            limit = savedInstanceState.getInt("resume_limit");
        }

        // The outcome arrives in `onGetJobsParamListFinish` or `onGetJobsParamListError`, which
        // use the adapter and list view set up below.
        presenter = new ParamsPresenter();
        presenter.attachView(this);
        presenter.loadJobsParamList();

        mPosListView.setDividerHeight(0);
        mPosListView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        // `setIndicatorBoundsRelative` exists only from API 18 (`JELLY_BEAN_MR2`), so older
        // devices use `setIndicatorBounds`; both put the left bound at 15dp.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mPosListView.setIndicatorBounds(NetworkUtils3.dp2px(getActivity(), 15.0F), 0);
        } else {
            mPosListView.setIndicatorBoundsRelative(NetworkUtils3.dp2px(getActivity(), 15.0F), 0);
        }
        // A null group indicator removes the default expand arrow, so the bounds set above have no
        // visible indicator to place.
        mPosListView.setGroupIndicator(null);

        adapter = new ResumePositionAdapter(getActivity());
        adapter.setShowCheckbox(showCheckbox);
        // The header is added before `setAdapter` because older `ListView` versions reject
        // `addHeaderView` once an adapter is set.
        if (listener != null) {
            listener.addHeaderView(mPosListView);
        }
        mPosListView.setAdapter(adapter);
        mPosListView.setOnChildClickListener(this);

        autoScrollBackLayout.setup();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys match those used in `newInstance`, so restoring reads the same names as a fresh
        // start.
        outState.putBoolean("resume_show_chk", showCheckbox);
        outState.putParcelableArrayList("resume_default", defaultResumes);
        outState.putInt("resume_limit", limit);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaches the `ParamsPresenter` created in `onActivityCreated`.
        presenter.detachView(this);
    }

    /**
     * Runs on the main thread through EventBus and ignores events whose tag is not this fragment's
     * name. Unchecking is always allowed; checking is allowed only while `canSelectMore` is true.
     * For example, with `limit` 3 and three rows checked, an event for an unchecked model only
     * shows the toast.
     */
    public void onEventMainThread(ResumeSelector resumeSelector) {
        if (!resumeSelector.getTag().equals("ResumePositionFragment")) {
            return;
        }

        //如果当前到达最大选择数目，不允许选择,并alert
        if (resumeSelector.getModel().isChecked() || canSelectMore()) {
            ResumeModel model = resumeSelector.getModel();
            model.setChecked(!model.isChecked());
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onResumePositionChildClick(model.isChecked(), model);

            }
        } else {
            // The limit is formatted into the message so the user sees how many may be chosen.
            ToastUtils.show(getActivity(), getString(R.string.choose_position_not_over, limit));
        }

    }

    @Override
    protected boolean isLazy() {
        return true;
    }

    /**
     * Supplies the base-class presenter through `createPresenter`; it is protected so subclasses
     * can return another one.
     */
    protected ResumePresenter newPresenter() {
        return new ResumePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_of_resume_position;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ResumeModel resumeModel = (ResumeModel) adapter.getChild(groupPosition, childPosition);
        if (!resumeModel.isChecked()) {
            if (canSelectMore()) {
                resumeModel.setChecked(!resumeModel.isChecked());
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onResumePositionChildClick(resumeModel.isChecked(), resumeModel);
                }
            } else {
                ToastUtils.show(getActivity(), getString(R.string.choose_position_not_over, limit));
            }

        } else {
            resumeModel.setChecked(!resumeModel.isChecked());
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onResumePositionChildClick(resumeModel.isChecked(), resumeModel);
            }
        }
        return true;
    }

    /**
     * Counts checked children across every group on each call, so the cost grows with the whole
     * list. Returns true while fewer than limit are checked; with limit checked the next selection
     * is refused.
     */
    private boolean canSelectMore() {
        boolean canMore;
        int total = 0;
        for (int groupPos = 0; groupPos < adapter.getGroupCount(); groupPos++) {
            for (int childPos = 0; childPos < adapter.getChildrenCount(groupPos); childPos++) {
                ResumeModel child = (ResumeModel) adapter.getChild(groupPos, childPos);
                if (child.isChecked()) {
                    total++;
                }
            }
        }
        // A `limit` of 0, which is also what `getInt` yields when the key is absent, makes this
        // false from the start, so nothing can be checked.
        canMore = total < limit ? true : false;
        return canMore;
    }

    /**
     * Matches by sort key rather than `equals`. The `break` leaves only the inner loop, so each
     * later group is still scanned and a match there is unchecked too. The callback is not
     * notified.
     */
    public void uncheckModel(ResumeModel resumeModel) {
        for (int groupPos = 0; groupPos < adapter.getGroupCount(); groupPos++) {
            for (int childPos = 0; childPos < adapter.getChildrenCount(groupPos); childPos++) {
                ResumeModel child = (ResumeModel) adapter.getChild(groupPos, childPos);
                if (child.getSortKey().equals(resumeModel.getSortKey())) {
                    child.setChecked(false);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public Context getPresenterContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onGetJobsParamListFinish(JobParams jobParams) {
        // Keeps the result and also puts it into the shared `DataCache` under `"resume_position"`.
        positionData = jobParams.positionData;
        DataCache.getInstance().put("resume_position", positionData);
        //先勾选默认选中的项
        if (defaultResumes != null) {
            for (int groupPosition = 0; groupPosition < positionData.getGroups().size(); groupPosition++) {
                ResumeGroup group = positionData.getGroups().get(groupPosition);
                for (int childPosition = 0; childPosition < group.getModels().size(); childPosition++) {
                    ResumeModel child = group.getModels().get(childPosition);
                    if (defaultResumes.contains(child)) {
                        child.setChecked(true);
                    }
                }
            }
        }

        ResumeGroup resumeGroup = new ResumeGroup("-1", "\u4e0d\u9650");
        ArrayList<ResumeModel> list = new ArrayList<>();
        resumeGroup.setModels(list);
        // Hands the groups to the adapter, then expands each one so all children are visible at
        // once.
        adapter.setGroups(positionData.getGroups());
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mPosListView.expandGroup(i);
        }
    }

    @Override
    public void onGetJobsParamListError(OperationResult operationResult) {
        // Shows the message carried by the failed result.
        ToastUtils.show(getActivity(), operationResult.getMessage());
    }

    /**
     * Host contract: `onResumePositionChildClick` receives `isAdd` true when the model has just
     * become checked and false when it was unchecked. `addHeaderView` is called once, before the
     * adapter is set.
     */
    public interface ResumePositionCallback {
        void onResumePositionChildClick(boolean isAdd, ResumeModel model);

        void addHeaderView(ListView listView);
    }
}
