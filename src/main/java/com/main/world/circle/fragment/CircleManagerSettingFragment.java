/*
 * Shows a circle's managers in a list and lets the user add or remove one. onActivityCreated reads
 * the group id, builds the adapter and a ManagerPresenter, then asks for page 0. Adding starts at
 * the button, which opens a member search; the picked member is read from
 * ChooseCircleMemberActivity's static state in onResume and sent through setManager. Removing
 * starts with a long press and a one-item dialog. The CircleManagerView callbacks refresh the list
 * or show the server message, and a CircleRefreshEvent from EventBus also reloads. EventBus
 * registration runs from onCreate to onDestroy.
 */
package com.main.world.circle.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import de.greenrobot.event.EventBus;

import com.common.log.Logger;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.activity.ChooseCircleMemberActivity;
import com.oblefen.androidclient.circle.activity.CircleUserCardActivity;
import com.main.world.circle.activity.SearchCircleMemberActivity;
import com.main.world.circle.adapter.CircleMemberAdapter;
import com.main.world.circle.adapter.CircleMemberListType;
import com.main.world.circle.event.CircleRefreshEvent;
import com.main.world.circle.model.CircleInfoModel;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.circle.model.CirclePermissionModel;
import com.main.world.circle.model.ContactGroupList;
import com.main.world.circle.mvp.presenter.CircleSettingPresenter;
import com.main.world.circle.mvp.presenter2.ManagerPresenter;
import com.main.world.circle.mvp.view.CircleManagerView;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * 圈子 -- 管理员添加(移除）界面
 *
 */
public class CircleManagerSettingFragment extends AbsCircleBackendFragment implements CircleManagerView {

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefresh;
    @BindView(R.id.list_manager)
    ListView mListView;
    @BindView(R.id.btn_add)
    Button mAddManagerBtn;
    /**
     * Read from the "key_common_gid" argument; it stays null when there are no arguments and is
     * passed as-is to every presenter call and search launch.
     */
    String groupId;
    /**
     * loadManagers resets this to 0, which makes onGetManagerFinish clear the list before adding
     * the returned items.
     */
    int page = 0;
    CircleMemberAdapter<CircleMemberModel> adapter;
    CircleSettingPresenter presenter;
    /**
     * Holds either the member just long-pressed for removal or the member picked in the chooser;
     * setManager reads it.
     */
    CircleMemberModel selectedMember;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; while registered, onEventMainThread receives
        // CircleRefreshEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean shouldUsePresenter() {
        // This fragment keeps its own presenter field, created in initViews, instead of one from
        // createPresenter.
        return false;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_circle_manager_setting;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getString("key_common_gid");
        }
        // initViews must run first: it creates the presenter that loadManagers calls, so reversing
        // the order would dereference a null presenter.
        initViews();
        loadManagers();
    }

    private void initViews() {
        // A pull-to-refresh gesture goes through refresh and reloads from page 0.
        mPullToRefresh.setOnRefreshListener(this::refresh);
        adapter = new CircleMemberAdapter<>(getActivity(), CircleMemberListType.CircleMembers);
        presenter = new ManagerPresenter(this);

        mListView.setAdapter(adapter);

        // Needed so onOptionsItemSelected receives the action_add item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCircleInfoLoaded(CircleInfoModel circleInfoModel) {

    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    private void refresh() {
        loadManagers();
    }

    private void loadManagers() {
        page = 0;
        presenter.updateIntField(groupId, page);
    }

    @OnClick(R.id.btn_add)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // The button uses startChooseCircleMemberSearchActivity with 1, while the menu
                // action uses startSearchCircleMemberActivity with 2.
                SearchCircleMemberActivity.startChooseCircleMemberSearchActivity(getActivity(), groupId, 1);
                break;
        }
    }

    @OnItemClick(R.id.list_manager)
    public void onItemClick(int position) {
        // Positions at or past the adapter count are logged and ignored; with 5 items, position 5
        // returns without opening a card.
        if (position >= adapter.getCount()) {
            Logger.log("position is bigger than count! position=" + position + ",count=" + adapter.getCount());
            return;
        }
        CircleMemberModel manager = (CircleMemberModel) adapter.getItem(position);
        Intent intent = CircleUserCardActivity.getIntent(getContext(), manager, false);
        startActivity(intent);
    }

    @OnItemLongClick(R.id.list_manager)
    public boolean onLongItemClick(int position) {
        if (position >= adapter.getCount()) {
            Logger.log("position is bigger than count! position=" + position + ",count=" + adapter.getCount());
            return false;
        }
        CircleMemberModel manager = (CircleMemberModel) adapter.getItem(position);
        String uid = AccountManager2.getUserId();
        if (manager.getUid().equals(uid)) {
            return true;
        }
        showCancelDialog(manager);
        // The dialog lambda captures manager itself, so the removal request does not depend on
        // this field.
        selectedMember = manager;
        return true;
    }

    private void showCancelDialog(CircleMemberModel manager) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        //设置显示的选项
        builder.setItems(new CharSequence[]{
                getActivity().getString(R.string.cancel_manager),
        }, (di, i) -> onCancelConfirmed(manager, di, i));
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onCancelConfirmed(CircleMemberModel manager, DialogInterface di, int i) {
        switch (i) {
            case 0:
                // The loading indicator is hidden again in the finish callbacks.
                showLoading();
                presenter.updateTextField(groupId, manager.getUid());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so a member picked in the chooser is applied
        // when the user returns here.
        handleSelectedMember();
    }

    private void handleSelectedMember() {
        CircleMemberModel circleMemberModel = ChooseCircleMemberActivity.getSelectedSingleMember();
        if (circleMemberModel != null) {
            selectedMember = circleMemberModel;
            setManager();
        }
        // Cleared even when nothing was picked, so a later resume cannot apply the same pick
        // twice.
        ChooseCircleMemberActivity.clearStaticData();
    }

    void setManager() {
        // Members for which isOnline() is false get a toast and no request is sent.
        if (!selectedMember.isOnline()) {
            ToastUtils.showResource(getContext(), R.string.only_vip_can_be_manage, 3);
            return;
        }
        presenter.updateAlias(groupId, selectedMember.getUid());
        showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
        // Clearing here means a pick that onResume never read cannot reach a later instance of
        // this screen.
        ChooseCircleMemberActivity.clearStaticData();
        EventBus.getDefault().unregister(this);
    }

    // ============ view call back ========//
    @Override
    public void onGetPermissionFinish(CirclePermissionModel powerModel) {
        //ignore
    }

    @Override
    public void onGetManagerFinish(ContactGroupList groupListModel) {
        // The callback can arrive after the host activity is gone or finishing; in that case
        // nothing is touched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // isUploading() true is treated as success. A page-0 result replaces the list, and any
        // other page would be appended.
        if (groupListModel.isUploading()) {
            if (page == 0) {
                adapter.clearItems();
            }
            adapter.addItems(groupListModel.getItems());
        } else {
            ToastUtils.show(getContext(), groupListModel.getMessage());
        }

        hideLoading();

        // The refresh spinner is stopped whether the load succeeded or failed.
        mPullToRefresh.setRefreshing(false);
    }

    @Override
    public void onSetManagerFinish(MessageBase pojoMessage) {
        if (pojoMessage.isUploading()) {
            ToastUtils.show(getContext(), pojoMessage.getMessage());
            // The 500 ms delay lets the toast show before the host activity goes back, which
            // leaves this screen.
            mPullToRefresh.postDelayed(() -> onBackPressed(), 500);
        } else {
            ToastUtils.show(getContext(), pojoMessage.getMessage());
        }
        hideLoading();
    }

    /**
     * 删除当前fragment
     */
    private void onBackPressed() {
        // By the time the delayed call runs, the fragment may already be detached.
        if (getActivity() == null) {
            return;
        }
        getActivity().onBackPressed();
    }

    @Override
    public void onSetManagerPowersFinish(MessageBase pojoMessage) {
        // The server message is shown for either value of the flag.
        if (pojoMessage.isUploading()) {
            ToastUtils.show(getContext(), pojoMessage.getMessage());
        } else {
            ToastUtils.show(getContext(), pojoMessage.getMessage());
        }
        hideLoading();
    }

    @Override
    public void onDelManagerFinish(MessageBase pojoMessage) {
        if (pojoMessage.isUploading()) {
            // After a successful removal the list is reloaded from page 0, and a fixed string is
            // shown instead of the server message.
            loadManagers();
            ToastUtils.showResource(getContext(), R.string.task_favorite_cancel_ok, 1);
        } else {
            ToastUtils.show(getContext(), pojoMessage.getMessage());
        }
        hideLoading();
    }

    /**
     * EventBus calls methods with this name on the main thread; any CircleRefreshEvent reloads the
     * list from page 0.
     */
    public void onEventMainThread(CircleRefreshEvent event) {
        loadManagers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            SearchCircleMemberActivity.startSearchCircleMemberActivity(getActivity(), groupId, 2);
        }

        // super is called whether or not action_add matched, so its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

}
