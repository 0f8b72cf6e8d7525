/*
 * Lists a circle's combine entries for selection; a CirclePresenter loads them and a
 * CircleGroupAdapter2 shows them in the given select mode. In onCreateView the presenter reports
 * itself back through viewCallback, and the adapter is built around the items passed to
 * newInstance. onActivityCreated then attaches the adapter and requests the list for circleId.
 * Results are appended to the adapter and decide whether the empty view shows, while checks and
 * back-header taps go to a host activity that implements CombineListListener.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.world.circle.adapter.CircleGroupAdapter2;
import com.main.world.circle.adapter.OnItemCheckListener;
import com.main.world.circle.model.CategoryNode;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.circle.model.CombineInfo;
import com.main.world.circle.model.CombineListResponse;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.presenter.CirclePresenter;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * 组合列表选择
 */
public class ChooseCircleCombineListFragment extends ListFragment implements View.OnClickListener {

    private View backButton, emptyView;
    /**
     * Built in initViews; showLoading shows it in the activity and dismisses it allowing state
     * loss.
     */
    LoadDialogFragment loadDialog;
    /**
     * Set only when the host activity implements CombineListListener; every forward checks it for
     * null, so other hosts get no callbacks.
     */
    CombineListListener listener;
    CircleTopicView presenter;

    private ArrayList<CombineInfo> items;
    private String circleId;
    private int selectMode;
    private CircleGroupAdapter2 adapter;

    /**
     * The fields are set directly rather than through an arguments Bundle, and mode is handed to
     * the adapter as its select mode.
     */
    public static ChooseCircleCombineListFragment newInstance(String circleId, ArrayList<CombineInfo> items, int mode) {
        ChooseCircleCombineListFragment frag = new ChooseCircleCombineListFragment();
        frag.circleId = circleId;
        frag.items = items;
        frag.selectMode = mode;
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CombineListListener) {
            listener = (CombineListListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

        // The presenter is null if onCreateView never ran, hence the check.
        if (presenter != null)
            presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout serves ChooseCircleMemberGroupFragment; it is inflated here with no
        // parent.
        View v = inflater.inflate(R.layout.fragment_choose_circle_member_group, null);
        initViews(v);
        initPresenter();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setAdapter(adapter);
        // Relies on presenter having been set through viewCallback during initPresenter; if it has
        // not, this call fails on a null presenter.
        loadData();
    }

    private void initViews(View v) {
        backButton = v.findViewById(R.id.header_back);
        emptyView = v.findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        backButton.setOnClickListener(this);

        loadDialog = new LoadDialogBuilder(this).setAllCancelable(true).build();
    }

    private void initPresenter() {
        // the presenter hands itself back through setPresenter
        new CirclePresenter(viewCallback, new CircleApiProxy(new CircleApiImpl(getContext())));
        adapter = new CircleGroupAdapter2(getActivity(), items, selectMode);
        adapter.setOnItemCheckListener(itemClickListener);
    }

    private void loadData() {
        presenter.loadCombineList(circleId);
    }

    /**
     * Lets the host remove a group from the adapter, passing needRefresh and the group id through
     * unchanged.
     */
    public void updateAdapterState(boolean needRefresh, Object groupId) {
        adapter.removeGroup(needRefresh, groupId);
    }

    /**
     * Each response is added to what the adapter already holds, and the empty view shows only when
     * the adapter ends up with no rows.
     */
    private void showResults(CombineListResponse response) {
        adapter.addCircleGroups(response.items);
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private CircleTopicPresenter viewCallback = new CircleTopicPresenterStub() {

        @Override
        public void setPresenter(CircleTopicView presenter) {
            onPresenterReady((CircleTopicView) presenter);
        }

        @Override
        public void onPresenterReady(CircleTopicView presenter) {
            ChooseCircleCombineListFragment.this.presenter = presenter;
        }

        @Override
        public void showError(String msg, int errorCode) {
            ToastUtils.show(getContext(), msg, 2);
        }

        @Override
        public void showLoading(boolean loading) {
            if (loading) {
                loadDialog.showInActivity(getActivity());
            } else {
                loadDialog.dismissAllowingStateLoss();
            }
        }

        @Override
        public void showResults(CombineListResponse response) {
            // Responses that arrive after the activity is gone or finishing are dropped, so no
            // views are touched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            ChooseCircleCombineListFragment.this.showResults(response);
        }
    };

    private OnItemCheckListener itemClickListener = new OnItemCheckListener() {
        @Override
        public void onMemberChecked(View view, CircleMemberModel model, boolean isChecked) {

        }

        @Override
        public void onGroupChecked(View view, CategoryNode group, boolean isChecked) {

        }

        // Only combine-entry checks are forwarded; this list ignores member and group checks.
        @Override
        public void onContactGroupChecked(View view, CombineInfo info, boolean isChecked) {
            if (listener != null) {
                listener.onCombineListItemClick(info, isChecked);
            }
        }
    };

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Tapping anywhere on a row toggles its checkbox, and rows without a ckb_chose view are
        // left alone.
        CheckBox cb = (CheckBox) v.findViewById(R.id.ckb_chose);
        if (cb != null) {
            cb.setChecked(!cb.isChecked());
        }
    }


    @Override
    public void onClick(View view) {
        // Only the back header is handled, and only a CombineListListener host hears about it.
        if (view == backButton) {
            if (listener != null) {
                listener.onBackHeaderClick(view);
            }
        }
    }


}
