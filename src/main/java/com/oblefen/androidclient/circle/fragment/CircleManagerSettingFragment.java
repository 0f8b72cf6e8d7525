/*
 * Lists a circle's managers and lets the user appoint or cancel them. initViews builds a
 * CircleManagerPresenterImpl, which reports back through the CircleManagerView callbacks. Load
 * results refill the adapter, while set-manager, set-powers and cancel results show a toast and
 * hide the progress indicator. A newly chosen member is read on each resume from static data on
 * ChooseCircleMemberActivity, which is cleared on every resume and on destroy. The list reloads on
 * pull to refresh, after a successful cancel, and on CircleMemberChangedEvent2.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.ChooseCircleMemberActivity;
import com.oblefen.androidclient.circle.activity.CircleUserCardActivity;
import com.oblefen.androidclient.circle.activity.SearchCircleMemberActivity;
import com.oblefen.androidclient.circle.adapter.CircleMemberAdapter;
import com.oblefen.androidclient.circle.event.CircleMemberChangedEvent2;
import com.oblefen.androidclient.circle.model.CircleInfoModel;
import com.oblefen.androidclient.circle.model.CircleMemberPermission;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.circle.model.CircleMemberModel.CircleMember;
import com.oblefen.androidclient.circle.mvp.presenter.CircleManagerPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CircleManagerPresenterImpl;
import com.main.world.circle.mvp.view.CircleManagerView;
import com.oblefen.androidclient.message.model.MessageResult;
import com.main.common.utils.LogUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.view.ptr.SwipeRefreshLayout;
import de.greenrobot.event.EventBus;

public class CircleManagerSettingFragment extends CircleBaseFragment implements CircleManagerView {
    @BindView(R.id.btn_add)
    Button mAddManagerBtn;

    @BindView(R.id.list_manager)
    ListView mListView;

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefresh;

    /**
     * pageIndex is always reset to 0 before a load, so onGetManagerFinish always takes its
     * first-page branch and replaces the list.
     */
    int pageIndex = 0;

    String groupId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_manager_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so member-change events reload the
        // list across the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getString("key_common_gid");
        }
        // initViews must run first because it creates the presenter that reloadManagers calls;
        // reversing them would hit a null presenter.
        initViews();
        reloadManagers();
    }

    private void initViews() {
        mPullToRefresh.setOnRefreshListener(() -> reloadManagers());
        memberAdapter = new CircleMemberAdapter(getContext());
        presenter = new CircleManagerPresenterImpl(this);
        mListView.setAdapter(memberAdapter);
        setHasOptionsMenu(true);
    }

    private void reloadManagers() {
        pageIndex = 0;
        presenter.loadManagers(groupId, pageIndex);
        showProgressLoading();
    }

    CircleMemberAdapter memberAdapter;

    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                SearchCircleMemberActivity.startChooseCircleMemberSearchActivity(getActivity(), groupId, 1);
                break;
        }
    }

    CircleManagerPresenter presenter;

    CircleMember selectedMember;

    @OnItemClick(R.id.list_manager)
    public void onItemClick(int position) {
        // With 5 items, position 5 is logged and ignored, since valid indexes run from 0 to 4.
        if (position >= memberAdapter.getCount()) {
            LogUtils.log("position is bigger than count! position=" + position + ",count=" + memberAdapter.getCount());
        } else {
            CircleMember member = memberAdapter.getItem(position);
            startActivity(CircleUserCardActivity.getIntent(getContext(), member, false));
        }
    }

    @OnItemLongClick(R.id.list_manager)
    public boolean onLongItemClick(int position) {

        if (position >= memberAdapter.getCount()) {
            LogUtils.log("position is bigger than count! position=" + position + ",count=" + memberAdapter.getCount());
            return false;
        }
        CircleMember member = memberAdapter.getItem(position);
        String uid = DiskApplication.getInstance().getAccount().getUserId();
        // A long press on the user's own entry is consumed without a dialog, so nobody can cancel
        // their own manager role from here.
        if (member.getUserId().equals(uid)) {
            return true;
        }

        // selectedMember is recorded here, but the dialog's cancel action uses the member captured
        // in its lambda, not this field.
        showCancelManagerDialog(member);
        selectedMember = member;
        return true;
    }

    private void showCancelManagerDialog(CircleMember member) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The dialog offers a single item, so index 0 is the only choice that sends the cancel
        // request.
        builder.setItems(new CharSequence[]{getActivity().getString(R.string.cancel_manager)},
                (dialogInterface, i) -> {
                    switch (i) {
                        case 0:
                            showProgressLoading();
                            presenter.cancelManager(groupId, member.getUserId());
                            break;
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreSelectedMember();
    }

    /**
     * A member left in ChooseCircleMemberActivity's static store becomes selectedMember and goes
     * to updateManagerPowers. The store is then cleared so the same choice is not applied on the
     * next resume.
     */
    private void restoreSelectedMember() {
        CircleMember member = ChooseCircleMemberActivity.getSelectedSingleMember();
        if (member != null) {
            selectedMember = member;
            updateManagerPowers();
        }
        ChooseCircleMemberActivity.clearStaticData();
    }

    /**
     * selectedMember must be non-null here. A non-VIP member is refused with a toast, and no
     * request is sent.
     */
    void updateManagerPowers() {
        if (!selectedMember.isVip()) {
            ToastUtils.showResource(getContext(), R.string.only_vip_can_be_manage, 0);
            return;
        }
        presenter.setManager(groupId, selectedMember.getUserId());
        showProgressLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChooseCircleMemberActivity.clearStaticData();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onGetManagerFinish(CircleMemberModel model) {
        // Results that arrive after the activity is gone or finishing are dropped without touching
        // the views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (model.isSuccess()) {
            // With pageIndex 0 the old rows are removed first, so a reload replaces the list
            // instead of appending to it.
            if (pageIndex == 0) {
                memberAdapter.clearItems();
            }
            memberAdapter.addItems(model.getMembers());
        } else {
            ToastUtils.show(getContext(), model.getMessage());
        }
        hideProgressLoading();
        // The refresh spinner stops whether or not the load succeeded.
        mPullToRefresh.setRefreshing(false);

    }

    @Override
    public void onSetManagerFinish(MessageResult result) {
        if (result.isSuccess()) {
            ToastUtils.show(getContext(), result.getMessage());
            // After a successful appointment, the screen is left 500 ms later through a callback
            // posted on the refresh view.
            mPullToRefresh.postDelayed(() -> {
                onBackPressed();
            }, 500);
        } else {
            ToastUtils.show(getContext(), result.getMessage());

        }
        hideProgressLoading();
    }

    private void onBackPressed() {
        // The delayed call can run after the fragment is detached, when getActivity returns null.
        if (getActivity() == null) {
            return;
        }
        getActivity().onBackPressed();
    }

    @Override
    public void onSetManagerPowersFinish(MessageResult result) {
        if (result.isSuccess()) {
            ToastUtils.show(getContext(), result.getMessage());
        } else {
            ToastUtils.show(getContext(), result.getMessage());

        }
        hideProgressLoading();
    }

    @Override
    public void onGetPermissionFinish(CircleMemberPermission model) {
    }

    @Override
    public void onDelManagerFinish(MessageResult result) {
        if (result.isSuccess()) {
            // After a successful cancel the list is reloaded from page 0, so the removed manager
            // disappears.
            reloadManagers();
            ToastUtils.showResource(getContext(), R.string.task_favorite_cancel_ok, 0);
        } else {
            ToastUtils.show(getContext(), result.getMessage());
        }
        hideProgressLoading();
    }


    @Override
    public void onCircleInfo(CircleInfoModel circleInfoModel) {

    }

    /**
     * Any member change reported on the bus triggers a full reload from page 0.
     */
    public void onEventMainThread(CircleMemberChangedEvent2 event) {
        reloadManagers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            SearchCircleMemberActivity.startSearchCircleMemberActivity(getActivity(), groupId, 2);
        }
        // The add item opens the member search, and the selection still falls through to the base
        // class handling.
        return super.onOptionsItemSelected(item);
    }
}
