/*
 * Shows the contacts of one backup version in read-only form and lets the user delete that version
 * or restore the address book from it. onActivityCreated reads the sid and soft flag that
 * newInstance stored, switches the adapter to history mode, turns off pull-to-refresh, registers
 * with ContactBackupServer and asks the presenter for the detail. The snapshot listener callbacks
 * each hide the loading view. On success they post ContactsCheckedEvent with the soft flag and
 * close the activity; on failure they toast the server message or a network error. Restore runs on
 * ContactBackupServer and is followed through syncStatus, and the listener registered at creation
 * is dropped in onDestroyView.
 */
package com.main.disk.contacts.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.annimon.stream.Optional;
import com.main.common.utils.ConfirmDialogCallback;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.backup2.ContactBackupServer;
import com.main.disk.contact.backup2.SyncListener;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.event.ContactIntEvent;
import com.main.disk.contact.fragment.BaseContactListFragment;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactDataModel;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.ContactLocalSyncModel;
import com.main.disk.contact.mvp.listener.SnapshotHardDeleteListener;
import com.main.disk.contact.mvp.listener.SnapshotGroupListener;
import com.main.disk.contact.mvp.listener.SnapshotSoftDeleteListener;
import com.main.disk.contact.mvp.listener.SnapshotUndoListener;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contacts.event.ContactsCheckedEvent;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class ContactHistoryBackupDetailFragment extends BaseContactListFragment implements SnapshotHardDeleteListener, SnapshotGroupListener, SnapshotSoftDeleteListener, SnapshotUndoListener, SyncListener {

    @BindView(R.id.del_btn)
    View btnDel;
    @BindView(R.id.reverse_btn)
    View btnReverse;
    @BindView(R.id.ll_bottom)
    View layoutBtn;
    /**
     * Backup version id from the arguments. It is empty when the key is missing, and stays null
     * when there are no arguments at all.
     */
    String contactSid;
    /**
     * Chooses which presenter call deletes the version, and is sent in ContactsCheckedEvent after
     * a success.
     */
    boolean isSoft;

    /**
     * Reused across loads: it is cleared and refilled rather than replaced, and handed to the
     * adapter each time.
     */
    private ArrayList<Object> contacts;
    /**
     * Last detail model received by onDetailLoaded.
     */
    private ContactLocalSyncModel detail;

    /**
     * Stores the sid and soft flag under the same keys that onActivityCreated reads back.
     */
    public static ContactHistoryBackupDetailFragment newInstance(String sid, boolean isSoft) {
        ContactHistoryBackupDetailFragment fragment = new ContactHistoryBackupDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contact_sid", sid);
        bundle.putBoolean("contact_soft", isSoft);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            contactSid = getArguments().getString("contact_sid", "");
            isSoft = getArguments().getBoolean("contact_soft", false);
        }

        adapter.setHistoryMode(true);
        mSwipeRefreshLayout.setRefreshing(false);
        // Refresh stays disabled because loadDetail is the only load path here, and loadMore does
        // nothing.
        mSwipeRefreshLayout.setEnabled(false);

        // Registered before any restore can start, so syncStatus receives its callbacks; removed
        // in onDestroyView.
        ContactBackupServer.getInstance().registerListener(this);
        bindClicks();
        loadDetail();
    }

    private void onDeleteClick(View v) {
        confirmDelete();
    }

    private void bindClicks() {
        btnDel.setOnClickListener(this::onDeleteClick);
        btnReverse.setOnClickListener(this::onReverseClick);
    }

    private void onReverseClick(View v) {
        confirmReverse();
    }

    private void confirmDelete() {
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.contact_version_delete_confirm), new ConfirmDialogCallback() {
            @Override
            public void onConfirm() {
                // Nothing happens without a presenter; the loading view is shown only when a
                // request is actually sent.
                if (mvpPresenter != null) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(contactSid);
                    showLoading(false);
                    // isSoft picks fetchYunGroupsById, otherwise fetchYunMembersById; both receive
                    // a list holding only this sid.
                    if (isSoft) {
                        ((ContactDiskPresenter) mvpPresenter).fetchYunGroupsById(list);
                    } else {
                        ((ContactDiskPresenter) mvpPresenter).fetchYunMembersById(list);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void confirmReverse() {
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.contact_reverse_confirm2), new ConfirmDialogCallback() {
            @Override
            public void onConfirm() {
                // A second restore is refused while the server is already running, and the dialog
                // just closes.
                if(ContactBackupServer.getInstance().isRunning()){
                    return;
                }
                showLoadingMessage(getString(R.string.contact_restore_ing));
                // The type 2 passed here is the same value that syncStatus filters on.
                ContactBackupServer.getInstance().startRestoreFromFile("" + contactSid, 2);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected boolean isSearchMode() {
        return false;
    }

    /**
     * 加载具体联系人
     */
    private void loadDetail() {
        // Skipped without a presenter, and in that case no loading view is shown.
        if (mvpPresenter != null) {
            showLoading(false);
            ((ContactDiskPresenter) mvpPresenter).fetchYunBindings(contactSid);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_of_history_list_contact;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ContactBackupServer.getInstance().unregisterListener(this);
    }

    @Override
    public void onDetailLoaded(ContactLocalSyncModel data) {
        detail = data;

        // Header counts are taken from the detail model before the rows are set.
        adapter.updateHeaderInfo(getActivity(), data.getUploadedCount(), data.getSkippedCount(), data.getDuplicateCount());

        if (contacts == null) {
            contacts = new ArrayList<>();
        } else {
            contacts.clear();
        }

        ArrayList<ContactLocalModel> localModels = data.getContacts();
        // A null or empty contact list leaves contacts empty, and that empty list is still passed
        // to the adapter.
        if (localModels != null && localModels.size() > 0) {
            contacts.addAll(localModels);
        }

        adapter.setData(contacts);
        updateEmptyView();
        finishRefresh();
        hideLoading();
    }

    @Override
    public void onDetailLoadFailed(ContactLocalSyncModel errorData) {
        // An empty server message falls back to the generic network error toast.
        if (TextUtils.isEmpty(errorData.getMessage())) {
            ToastUtils.showNetworkError(getContext());
        } else {
            ToastUtils.show(getActivity(), errorData.getMessage(), 2);
        }
        hideLoading();
        finishRefresh();
    }

    @Override
    public void onDeleteSuccess(ContactDataModel data) {
        hideLoading();
        ToastUtils.showResource(getContext(), R.string.delete_success, 1);
        // Posted before finishing, carrying the soft flag of the deleted version.
        ContactsCheckedEvent.post(isSoft);
        // Finishes only while still attached, because getActivity can be null after detach.
        Optional.ofNullable(getActivity()).ifPresent(Activity::finish);
    }

    @Override
    public void onDeleteFailed(ContactDataModel errorData) {
        hideLoading();
        if (TextUtils.isEmpty(errorData.getMessage())) {
            ToastUtils.showNetworkError(getContext());
        } else {
            ToastUtils.show(getContext(), errorData.getMessage(), 2);
        }
    }

    @Override
    public void onRevertSuccess(ContactDataModel data) {
        hideLoading();
        ToastUtils.showResource(getContext(), R.string.recycle_revert_ok, 1);
        ContactsCheckedEvent.post(isSoft);
        Optional.ofNullable(getActivity()).ifPresent(Activity::finish);
    }

    @Override
    public void onRevertFailed(ContactDataModel errorData) {
        hideLoading();
        if (TextUtils.isEmpty(errorData.getMessage())) {
            ToastUtils.showNetworkError(getContext());
        } else {
            ToastUtils.show(getContext(), errorData.getMessage(), 2);
        }
    }

    @Override
    public void onRemoveSuccess(ContactDataModel data) {
        hideLoading();
        // Uses the same delete_success text as onDeleteSuccess.
        ToastUtils.showResource(getContext(), R.string.delete_success, 1);
        ContactsCheckedEvent.post(isSoft);
        Optional.ofNullable(getActivity()).ifPresent(Activity::finish);
    }

    @Override
    public void onRemoveFailed(ContactDataModel errorData) {
        hideLoading();
        if (TextUtils.isEmpty(errorData.getMessage())) {
            ToastUtils.showNetworkError(getContext());
        } else {
            ToastUtils.show(getContext(), errorData.getMessage(), 2);
        }
    }

    @Override
    public void syncStatus(int insertCount, int status, @Nullable ContactBaseModel errorModel, int type) {
        // 只处理恢复类型的回调
        if (type != 2) {
            return;
        }
        switch (status) {
            // Status 98 only opens the permission dialog; statuses 99 and 100 also hide the
            // progress view.
            case 98:
                showPermissionDialog();
                break;
            case 99:
                hideProgress();
                // The error toast is shown only when an error model is supplied.
                if (errorModel != null) {
                    ToastUtils.show(getActivity(), errorModel.getMessage());
                }
                break;
            case 100:
                hideProgress();
                ToastUtils.show(getActivity(), getString(R.string.contact_restore_success));
                // Success posts ContactIntEvent with 1 but, unlike delete, keeps this screen open.
                ContactIntEvent.post(1);
                break;
        }
    }

    @Override
    public void syncProgress(int total, int inc) {

    }

    /**
     * 显示打开权限弹窗
     */
    private void showPermissionDialog() {
        // The positive button opens the app's system settings; cancel just dismisses the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.contact_no_permission_message))
                .setPositiveButton(R.string.tedpermission_setting, (dialog, which) -> {
                    onPermissionSettingClick(dialog, which);
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .show();
    }

    /**
     * 打开应用的系统设置界面
     */
    private void onPermissionSettingClick(DialogInterface dialog, int which) {
        ContactUtils.openAppSettings(getActivity());
    }

    @Override
    protected boolean isHistoryMode() {
        return true;
    }
}
