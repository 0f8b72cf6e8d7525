/*
 * Shows groups of duplicate contacts and merges the ones the user picks. Once the activity exists,
 * it registers for events and backup-server callbacks, builds the adapter and asks
 * ContactDiskPresenter for a merge analysis. onMergeAnalysisFinish then fills the list, the empty
 * view or the success panel, and the merge button sends the selected groups back to the presenter.
 * Merge progress and results arrive through onProgress, onSuccess and onFailure, and a successful
 * merge starts a new analysis. mMerging blocks overlapping merges, and mSmartMerge, set by a
 * SmartMergeEvent or a finished merge result, changes how the next analysis is shown.
 */
package com.main.disk.contact.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.activity.ContactDetailActivity;
import com.main.disk.contact.activity.ContactMergeDetailActivity;
import com.main.disk.contact.adapter.ContactMergeAdapter;
import com.main.disk.contact.adapter.ContactSelectionListener;
import com.main.disk.contact.backup2.ContactBackupServer;
import com.main.disk.contact.backup2.SyncListener;
import com.main.disk.contact.task.SyncResult;
import com.main.disk.contact.event.SmartMergeEvent;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactInfo;
import com.main.disk.contact.model.ContactMergeResult;
import com.main.disk.contact.model.MergeGroup;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.LocalSyncListener;
import com.main.disk.contact.listener.MergeAnalysisListener;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.activity.ContactMainActivity;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.event.ContactsEmptyEvent;
import com.main.disk.contacts.event.ContactsLoadEvent;
import com.main.disk.contacts.event.ContactsResetEvent;
import com.main.disk.contacts.model.ContactsAddTractModel;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.view.CleanOrSyncDialog;
import com.main.partner.user.view.PatternClickableText;
import com.main.world.legend.component.ClickableTextView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * 用于联系人合并页面
 */

public class ContactMergeFragment extends ContactBaseFragment
        implements ContactSelectionListener, MergeAnalysisListener, LocalSyncListener, SyncListener {

    public static ContactMergeFragment newInstance() {
        return new ContactMergeFragment();
    }

    @BindView(R.id.root_layout)
    FrameLayout rootLayout;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.action_merge_by_user)
    TextView tvMergeByUser;

    @BindView(R.id.ll_all_merge_success)
    View allMergeSuccess;
    @BindView(R.id.tv_merge_success)
    ClickableTextView tvMergeSuccess;

    /**
     * Kept from onCreateOptionsMenu so analysis results and selection changes can retitle or hide
     * the select-all item. It stays null until the menu exists, hence the null checks.
     */
    private MenuItem mMenuAllChecked;
    private ContactMergeAdapter mAdapter;
    private String mMergingHint;
    private boolean mMerging = false; // 标记是否正在进行当前合并
    private boolean mSmartMerge = false; // 标记是否正在进行智能合并
    private boolean mReloadOnResume = false; //标记onResume是否需要重新加载
    /**
     * Built in onCreate and released in onDestroyView. Here it is only used to record an add-tract
     * entry after each successful merge.
     */
    private PrivateContactPresenter mPresenter;

    /**
     * Receives the presenter's view callbacks. It overrides only showAddTractResult and defers to
     * the adapter's default.
     */
    private PrivateContactViewAdapter mSyncListener = new PrivateContactViewAdapter() {

        @Override
        public void showAddTractResult(ContactsAddTractModel model) {
            super.showAddTractResult(model);
        }
    };

    @Override
    protected boolean shouldShowToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_merge_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        mPresenter = new PrivateContactPresenter(mSyncListener, new ContactsSettingRepository(new ContactsRemoteSource(getActivity()), new ContactsLocalSource(getActivity())));
    }

    @OnClick(R.id.action_merge_by_user)
    public void onMergeUserClick() {
        // The flag is cleared only in onSuccess or onFailure, so taps made while a merge is
        // running are ignored.
        if (!mMerging) {
            mMerging = true;
            showMessageProgress(mMergingHint);
            ((ContactDiskPresenter) mvpPresenter).mergeContacts(mAdapter.getSelectedGroups());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //隐藏合并按钮
        tvMergeByUser.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // registerIfAbsent avoids a double EventBus registration if this runs again for a
        // recreated view. Both registrations are undone in onDestroyView.
        EventBusUtils.registerIfAbsent(this);
        ContactBackupServer.getInstance().registerListener(this);
        mMergingHint = getString(R.string.contact_merge_doing);

        // The adapter reports taps and selection changes back through this fragment's
        // ContactSelectionListener methods.
        mAdapter = new ContactMergeAdapter(getActivity(), this);
        listView.setAdapter(mAdapter);

        autoScrollBackLayout.enableScrollBack();
        // This is the first analysis. If mvpPresenter is still null, nothing loads.
        reloadMergeList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set only when the user went to app settings from the permission-denied dialog, so the
        // analysis is retried with whatever permission was granted.
        if (mReloadOnResume) {
            mReloadOnResume = false;
            reloadMergeList();
        }
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregisterIfRegistered(this);
        ContactBackupServer.getInstance().unregisterListener(this);

        mPresenter.release();

        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_contact_merge, menu);
        mMenuAllChecked = menu.findItem(R.id.menu_all_checked);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_all_checked) {
            // The current title decides the action. If it reads all_checked, allChecked is true,
            // the title flips to none_checked and every group is selected. Pressing again selects
            // none and flips the title back.
            boolean allChecked = getString(R.string.all_checked).contentEquals(item.getTitle());
            item.setTitle(getString(allChecked ? R.string.none_checked : R.string.all_checked));

            setAllChecked(allChecked);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMergeAnalysisFinish(ContactMergeResult result) {
        hideProgress();

        // A zero count clears the list and shows either the smart-merge success panel or the empty
        // view.
        int groupCount = result.getAnalysis().getMergeGroupCount();
        if (groupCount > 0) {
            hideEmptyView(rootLayout);
            ArrayList<MergeGroup> mergeGroups = result.getAnalysis().getListData();

            // A smart merge whose result is already synced builds a CleanOrSyncDialog whose
            // callback returns to the contact list and closes this activity.
            if (mSmartMerge && result.getIsSynced()) {
                new CleanOrSyncDialog(getActivity(), 0, 17, true, this::returnToContactsAndFinish);
            } else if (mSmartMerge) {
                // 在列表顶部插入选项项
                MergeGroup optionGroup = new MergeGroup();
                optionGroup.setType(4);
                mergeGroups.add(0, optionGroup);
            }

            // Selection mode follows getHasMore, the same flag that decides below whether the
            // select-all item and the merge button are shown.
            mAdapter.setSelectMode(result.getHasMore());
            mAdapter.replaceItems(mergeGroups);

        } else {
            mAdapter.clear();
            if (mSmartMerge) {
                allMergeSuccess.setVisibility(View.VISIBLE);
                // The clickable text is built from the success message, returnToContacts and the
                // immediate-sync string.
                tvMergeSuccess.setText(new PatternClickableText(getString(R.string.contact_smart_merger_success),
                        this::returnToContacts,
                        getString(R.string.contact_smart_merger_immediate_sync)));
            } else
                showEmptyView(rootLayout, getString(R.string.contact_merge_empty), 0);
        }

        if (mMenuAllChecked != null) {
            // Reset first; onPositionSelected below recomputes the title from the favourite count.
            mMenuAllChecked.setTitle(getString(R.string.all_checked));
            mMenuAllChecked.setVisible(groupCount > 0 && result.getHasMore());
        }

        tvMergeByUser.setVisibility((groupCount > 0 && result.getHasMore()) ? View.VISIBLE : View.GONE);
        // The analysis's favourite count is passed as the selection count, which sets the button
        // text, its enabled state and the menu title.
        onPositionSelected(result.getAnalysis().getFavouriteCount());
    }

    /**
     * Callback for CleanOrSyncDialog, and the result string is ignored. It refreshes the contact
     * list, opens ContactMainActivity and finishes the host activity.
     */
    private void returnToContactsAndFinish(String result) {
        ContactsLoadEvent.post();
        ContactMainActivity.launch(getActivity(), true);
        getActivity().finish();
    }

    /**
     * Same as returnToContactsAndFinish but leaves the current activity open. The Integer argument
     * is ignored.
     */
    private void returnToContacts(Integer returnContacts) {
        ContactsLoadEvent.post();
        ContactMainActivity.launch(getActivity(), true);
    }

    @Override
    public void onMergeAnalysisFail(ContactMergeResult result) {
        hideProgress();
        // A failure that still allows merging is only toasted; otherwise the blocking permission
        // dialog is shown.
        if (result.isMergeAllowed()) {
            ToastUtils.show(getActivity(), result.getMessage());
        } else {
            showPermissionDeniedDialog();
        }
    }

    @Override
    public void onSuccess(SyncResult data) {
        hideMessageProgress();
        mMerging = false;
        // isFinished decides whether the reload that follows is treated as a smart merge.
        mSmartMerge = data.isFinished();
        mPresenter.addContactTract(12, data.getErrorCode());
        ContactsEmptyEvent.post();
        // The new analysis decides between the list, the empty view and the success panel.
        reloadMergeList();
    }

    @Override
    public void onFailure(SyncResult data) {
        hideMessageProgress();
        mMerging = false;

        // When data.isSuccess() is true, only the message is toasted. Otherwise the cancelable
        // settings dialog appears, without scheduling a reload.
        if (data.isSuccess()) {
            ToastUtils.show(getActivity(), data.getMessage());
        } else {
            showPermissionSettingsDialog();
        }
    }

    @Override
    public void onProgress(int current, int total) {
        // The view may already be unbound. Posting hands the update to the UI thread that owns
        // tvMergeByUser.
        if (tvMergeByUser != null) {
            tvMergeByUser.post(() -> showMergeProgress(current, total));
        }
    }

    private void showMergeProgress(int current, int total) {
        if (tvMergeByUser != null) {
            // For current 3 and total 10, the dialog text becomes the merging hint followed by
            // (3/10).
            final String mergeProgress = "(" + current + "/" + total + ")";
            showMessageProgress(mMergingHint + mergeProgress);
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onContactSelected(ContactInfo contactInfo) {
        ContactDetailActivity.launchLocalToNormal(getActivity(), contactInfo.getId(), true);
    }

    @Override
    public void onIdsSelected(ArrayList<Long> idList) {
        // The selected ids are handed to ContactMergeDetailActivity as one list.
        ContactMergeDetailActivity.launch(getActivity(), idList);
    }

    @Override
    public void onIdsUnselected(final ArrayList<Long> idList) {
        new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.contact_merge_delete_tips)
                        .setPositiveButton(R.string.ok, (DialogInterface dialog, int which) -> {
                            dialog.dismiss();
                            // The dialog is dismissed before the network check, so an offline tap
                            // closes it and only shows a network error.
                            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                ToastUtils.showNetworkError(getActivity());
                                return;
                            }

                            // Deletion is handed to the shared backup server rather than done
                            // here.
                            ContactBackupServer.getInstance().deleteContactsToRecycle(idList);
                        })
                        .setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) -> dialog.dismiss())
                        .create().show();
    }

    @Override
    public void onPositionSelected(int count) {
        // With a positive count, the button shows that count and is enabled. At zero it shows the
        // smart-merge label and is disabled.
        if (count > 0) {
            tvMergeByUser.setText(getString(R.string.contact_merge_user, count));
            tvMergeByUser.setEnabled(true);
        } else {
            tvMergeByUser.setText(getString(R.string.contact_smart_merger));
            tvMergeByUser.setEnabled(false);
        }

        if (mMenuAllChecked != null && mAdapter != null) {
            // With 3 of 5 groups selected, the title stays all_checked so a tap selects the rest.
            // With 5 of 5 it becomes none_checked. With 0 groups and count 0, it also becomes
            // none_checked.
            if (count < mAdapter.getGroupCount()) {
                mMenuAllChecked.setTitle(getString(R.string.all_checked));
            } else {
                mMenuAllChecked.setTitle(getString(R.string.none_checked));
            }
        }
    }

    private void reloadMergeList() {
        // Without a presenter nothing happens and no progress is shown. onMergeAnalysisFinish and
        // onMergeAnalysisFail each hide the progress shown here.
        if (mvpPresenter != null) {
            showProgress();
            ((ContactDiskPresenter) mvpPresenter).mergeAnalysis();
        }
    }

    /**
     * EventBus main-thread handler. A SmartMergeEvent arriving during a merge is dropped, not
     * queued.
     */
    public void onEventMainThread(SmartMergeEvent event) {
        // 如果没有在合并中，才执行后续操作
        if (!mMerging) {
            // 如果listView还没有初始化，直接什么都不做
            if (listView == null) {
                return;
            }
            mSmartMerge = true;
            // The reload waits 500 ms, and reloadIfVisible checks the view again because it may be
            // unbound by then.
            listView.postDelayed(() -> reloadIfVisible(), 500);
        }
    }

    private void reloadIfVisible() {
        // listView is nulled by unbind, so a delayed call after onDestroyView does nothing.
        if (listView != null) {
            reloadMergeList();
        }
    }

    private void setAllChecked(boolean checked) {
        // The count is read back from the adapter, so the button label reflects what
        // selectAllGroups actually selected.
        mAdapter.selectAllGroups(checked);
        onPositionSelected(mAdapter.getSelectedCount());
    }

    private void showPermissionDeniedDialog() {
        // Not cancelable. The user either opens app settings, which sets mReloadOnResume so
        // onResume reloads the analysis, or cancels, which finishes the host activity.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.contact_no_permission_message))
                .setPositiveButton(R.string.tedpermission_setting, (DialogInterface dialog, int which) -> {
                    ContactUtils.openAppSettings(getActivity());
                    mReloadOnResume = true;
                })
                .setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) -> {
                    getActivity().finish();
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void syncProgress(int type, int progress) {

    }

    @Override
    public void syncStatus(int type, int status, @Nullable ContactBaseModel model, int dataType) {
        // Only reports with dataType 4 are handled; statuses other than 0, 100 and 99 fall through
        // the switch untouched.
        if (dataType != 4) {
            return;
        }

        switch (status) {
            case 0:
                showProgressDialog();
                break;
            // Status 100 is treated as a successful deletion: the list is reanalysed and a
            // contacts reset event is posted.
            case 100:
                hideProgress();
                reloadMergeList();
                ContactsResetEvent.post();
                ToastUtils.show(getActivity(), getString(R.string.delete_success), 1);
                break;
            case 99:
                hideProgress();
                // Falls back to the generic failure text when the model is null or carries no
                // message.
                String errorMsg = (model == null || TextUtils.isEmpty(model.getMessage())) ? getString(R.string.delete_fail) : model.getMessage();
                ToastUtils.show(getActivity(), errorMsg, 2);
                break;
        }
    }

    private void showPermissionSettingsDialog() {
        // Unlike showPermissionDeniedDialog, this one can be dismissed, keeps the activity open
        // and schedules no reload.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.contact_no_permission_message))
                .setPositiveButton(R.string.tedpermission_setting, (DialogInterface dialog, int which) -> {
                    ContactUtils.openAppSettings(getActivity());
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .show();
    }
}
