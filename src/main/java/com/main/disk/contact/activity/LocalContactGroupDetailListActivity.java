/*
 * Shows the members of one local contact group and lets the user select some of them, then share,
 * move out of the group, or delete them. reloadList resets the paging offset and asks
 * groupPresenter for the members, and onContactGroupDetailListGetFinish puts them into contactList
 * and the adapter. Check-box changes build up selectedList, which all three bottom-bar actions
 * read, and updateSelectionBar keeps the bar and counters in step with it. Deletion goes through
 * contactPresenter and the callback from createDeleteCallback, which also removes the contacts
 * from local groups. Moving out goes through groupPresenter and ends in
 * onYunOutLocalGroupMembersFinish or Fail.
 */
package com.main.disk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.main.common.utils.ConfirmDialogCallback;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.disk.contact.event.ContactDeletedEvent;
import com.main.disk.contact.event.GroupMemberChangedEvent;
import com.main.disk.contact.listener.GroupDetailCopyListener;
import com.main.disk.contact.listener.GroupDetailListListener;
import com.main.disk.contact.listener.OutLocalGroupMembersListener;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.ContactLocalListModel;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contacts.contract.PrivateContactPresenterContract;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.share.ContactShareHelper;
import com.main.disk.contacts.share.ShareCallback;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
* @description 分组下的联系人列表 (用于组员的批量删除、分享、移出群组)
*/

public class LocalContactGroupDetailListActivity extends BaseContactGroupDetailListActivity implements
        OutLocalGroupMembersListener, GroupDetailCopyListener, GroupDetailListListener {


    /**
     * @param context
     * @param title   标题
     * @param id      分组ID
     */
    public static void launch(Context context, String title, long id) {
        // The group ID and title travel as the intent extras arg_group_id and arg_title, so those
        // keys must match whatever reads them back.
        Intent intent = new Intent(context, LocalContactGroupDetailListActivity.class);
        intent.putExtra("arg_group_id", id);
        intent.putExtra("arg_title", title);
        context.startActivity(intent);
    }


    /**
     * Replaced on every share so the newest helper and its callback stay reachable while links are
     * generated.
     */
    private ContactShareHelper shareLinkTask;

    /**
     * Every member loaded so far, across pages; the adapter is handed this same list after each
     * load.
     */
    private List<ContactLocalModel> contactList = new ArrayList<>();
    /**
     * Holds the same model instances as contactList, so select state set on a model and membership
     * here stay paired; share, move out and delete all act on this list.
     */
    List<ContactLocalModel> selectedList = new ArrayList<>();


    @Override
    protected void reloadList() {
        // A group ID of -1 means there is no group to load; setting offset to 0 tells the finish
        // callback to drop the old rows.
        if (groupPresenter != null && groupId != -1) {
            showProgressLoading();
            offset = 0;
            groupPresenter.fetchGroupDetailList(groupId);
        }
    }

    @Override
    protected boolean hasData() {
        return contactList != null && contactList.size() > 0;
    }

    @Override
    protected void selectAll(boolean selected) {
        // Cleared first so selecting all twice cannot add duplicates: with 5 rows and 2 already
        // checked, select-all leaves 5 entries, not 7.
        selectedList.clear();

        for (ContactLocalModel model : contactList) {
            model.setSelect(selected);
        }
        if (selected) {
            selectedList.addAll(contactList);
        }
        updateSelectionBar();
    }

    @Override
    protected void clearSelection() {
        selectedList.clear();

        // Unlike selectAll, this does not call updateSelectionBar, so the bar text is left as it
        // was.
        if (contactList != null && contactList.size() > 0) {
            for (ContactLocalModel model : contactList) {
                model.setSelect(false);
            }
        }
    }

    @Override
    protected void initOperateButtons() {
        ivOperate1.setImageResource(R.drawable.contact_detail_share);
        tvOperate1.setText(R.string.share);
        llOperate1.setOnClickListener(view -> onShareClick(view));

        ivOperate2.setImageResource(R.drawable.contact_detail_group);
        tvOperate2.setText(R.string.contacts_out_group);

        llOperate2.setOnClickListener(view -> onMoveOutClick(view));

        ivOperate3.setImageResource(R.drawable.contact_detail_delete);
        tvOperate3.setText(R.string.delete);
        llOperate3.setOnClickListener(view -> onDeleteClick(view));

        // The action bar stays hidden until at least one contact is checked.
        layoutBottom.setVisibility(View.GONE);

    }

    private void onShareClick(View view) {
        shareContacts(selectedList);
    }

    private void onMoveOutClick(View view) {
        moveOutOfGroup(selectedList);
    }

    private void onDeleteClick(View view) {
        // Deletion only starts after the user confirms; cancel does nothing.
        DialogUtils.showConfirmDialog(LocalContactGroupDetailListActivity.this, getString(R.string.contacts_delete_confirm_tips_local),
                new ConfirmDialogCallback() {
                    @Override
                    public void onConfirm() {
                        deleteContacts(selectedList);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected PrivateContactPresenterContract createDeleteCallback() {
        // Handles the results of contactPresenter.cleanContacts started in deleteContacts.
        return new PrivateContactViewAdapter( ) {
            @Override
            public void showCleanDone() {
                super.showCleanDone();
                hideProgressLoading();
                // 本地的删除，顺带从本地分组里移除联系人
                removeFromLocalGroup(selectedList);
                exitEditMode();
                ToastUtils.showResource(LocalContactGroupDetailListActivity.this, R.string.delete_success, 1);
                // Other screens are told about the deletion, then the list is fetched again from
                // offset 0.
                ContactDeletedEvent.post();
                reloadList();
            }

            @Override
            public void showBatchError(String errorMsg) {
                super.showBatchError(errorMsg);
                // An empty message falls back to the generic delete_fail text.
                if (TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showResource(LocalContactGroupDetailListActivity.this, R.string.delete_fail, 2);
                } else {
                    ToastUtils.show(LocalContactGroupDetailListActivity.this, errorMsg, 2);
                }
            }
        };
    }

    /**
     * 分享联系人
     */
    private void shareContacts(List<ContactLocalModel> models) {
        // Returns silently on a missing presenter or empty selection; only sharing checks the
        // network here, while move-out and delete do not.
        if (groupPresenter == null || models == null || models.size() == 0) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        ArrayList<String> ids = new ArrayList<>();

        // Share IDs come from getISearchId, in selection order, and the same list is passed as the
        // names source.
        for (ContactLocalModel model : selectedList) {
            ids.add(model.getISearchId());
        }
        // Stays true until onUploadFinished, marking that a share is in progress.
        isOperating = true;

        showProgress(R.string.contacts_generating_share_links);
        shareLinkTask = new ContactShareHelper(this, models.size());
        shareLinkTask.uploadWithNames(ids, (ArrayList) selectedList);
        shareLinkTask.setCallback(new ShareCallback(){
            @Override
            public void onUploadFinished() {
                dismissProgress();
                exitEditMode();
                isOperating = false;
            }

            @Override
            public void onUploadResult(String file) {
                // Each result dismisses the progress dialog and shows any non-empty text; edit
                // mode is left only when the whole upload finishes.
                dismissProgress();
                if (!TextUtils.isEmpty(file)) {
                    ToastUtils.show(LocalContactGroupDetailListActivity.this, file, 2);
                }
            }
        });
    }

    /**
     * 移出分组
     */
    private void moveOutOfGroup(List<ContactLocalModel> models) {
        if (groupPresenter == null || models == null || models.size() == 0) {
            return;
        }

        // Contact IDs are copied in list order; with 3 selected contacts the array has length 3.
        long[] peopleIDs = new long[models.size()];
        for (int i = 0; i < models.size(); i++) {
            peopleIDs[i] = models.get(i).getContactId();
        }
        showProgressLoading(getString(R.string.deal_loading));
        // The outcome arrives in onYunOutLocalGroupMembersFinish or onYunOutLocalGroupMembersFail.
        groupPresenter.fetchYunOutLocalMembers(peopleIDs, groupId);
    }

    /**
     * 从本地分组里移除联系人
     */
    private void removeFromLocalGroup(List<ContactLocalModel> models) {
        if (groupPresenter == null || models == null || models.size() == 0) {
            return;
        }
        long[] contactIds = new long[models.size()];
        for (int i = 0; i < models.size(); i++) {
            contactIds[i] = models.get(i).getContactId();
        }
        // An empty group array means nothing is added; the given contacts only leave their local
        // groups.
        groupPresenter.copyGroupMembers(contactIds, new long[] {});
    }

    /**
     * 删除联系人
     */
    private void deleteContacts(List<ContactLocalModel> models) {
        if (contactPresenter == null || models == null || models.size() == 0) {
            return;
        }

        ArrayList<String> ids = new ArrayList<>();

        for (ContactLocalModel model : models) {
            // Deletion uses getContactId as a string, not the search ID that sharing uses.
            ids.add(String.valueOf(model.getContactId()));
        }

        showProgressLoading(getString(R.string.contacts_deleting));
        contactPresenter.cleanContacts(ids);
    }

    /**
     * 触发联系人勾选切换
     */

    @Override
    protected void onSelectionChanged(boolean isSelect, SelectableContact model) {
        // Rows are cast to ContactLocalModel, and removal matches the model through equals.
        if (selectedList == null) {
            return;
        }

        if (isSelect) {
            selectedList.add((ContactLocalModel) model);
        } else {
            selectedList.remove((ContactLocalModel) model);
        }

        updateSelectionBar();
    }

    @Override
    protected void onContactClick(SelectableContact model) {
        // The search ID is parsed as a long, so a non-numeric value throws NumberFormatException.
        ContactDetailActivity.launchLocal(LocalContactGroupDetailListActivity.this, Long.parseLong(model.getISearchId()));
    }

    private void updateSelectionBar() {
        // For example, 2 checked rows show the bar with a count of 2, and 0 hides it and shows the
        // hint instead.
        if (this.selectedList.size() > 0) {
            layoutBottom.setVisibility(View.VISIBLE);
            tvSelectTxt.setText(getString(R.string.contact_select_count, this.selectedList.size()));
        } else {
            layoutBottom.setVisibility(View.GONE);
            tvSelectTxt.setText(R.string.contact_select_tip);
        }

        // When every row is checked, for instance 3 of 3, the toggle offers none_checked; 2 of 3
        // offers all_checked. With 0 rows and 0 checked the sizes match, so it shows none_checked.
        if (this.selectedList.size() == this.contactList.size()) {
            tvCheck.setText(R.string.none_checked);
        } else {
            tvCheck.setText(R.string.all_checked);
        }
    }

    @Override
    public void onContactGroupDetailListGetFinish(ContactLocalListModel contactListModel) {

        hideProgressLoading();
        mRefreshLayout.refreshComplete();

        // An offset of 0 marks a fresh load, set by reloadList, so the old rows and check
        // state are dropped before new ones are added; later pages only append.
        if (offset == 0) {
            adapter.setData(new ArrayList<>());
            adapter.clearSelectedIds();
            contactList.clear();
        }

        // Each non-empty page is appended and offset grows by its size: a first page of 20 moves
        // offset from 0 to 20.
        if (contactListModel.getContacts() != null && contactListModel.getContacts().size() > 0) {
            contactList.addAll(contactListModel.getContacts());
            adapter.setData(contactList);

            offset += contactListModel.getContacts().size();
        } else if (offset == 0) {
            // The empty state appears only when the first page is empty; an empty later page
            // leaves the list unchanged.
            showEmptyState(true);
        }

        // The list's loading footer is hidden after each load, whether or not rows came back.
        mListView.setState(ListLoadState.HIDE);
        updateHeader();
        invalidateOptionsMenu();
    }

    protected void resetLoadState() {

    }

    @Override
    public void onContactGroupDetailListGetFail(ContactLocalListModel contactListModel) {
        hideProgressLoading();
        mRefreshLayout.refreshComplete();
        // With no server message, the network error toast is shown.
        if (TextUtils.isEmpty(contactListModel.getMessage())) {
            ToastUtils.showNetworkError(LocalContactGroupDetailListActivity.this);
        } else {
            ToastUtils.show(LocalContactGroupDetailListActivity.this, contactListModel.getMessage(), 2);
        }
    }

    @Override
    public void onYunOutLocalGroupMembersFinish(ContactGroupListModel baseModle) {
        hideProgressLoading();
        // Edit mode is left on both outcomes, before the result is checked.
        exitEditMode();
        // A null model or a false state counts as failure and shows the network error toast.
        if (baseModle != null && baseModle.isState()) {
            ToastUtils.showResource(this, R.string.contact_move_success, 1);
            GroupMemberChangedEvent.post();
            reloadList();
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    @Override
    public void onYunOutLocalGroupMembersFail(ContactGroupListModel baseModle) {
        hideProgressLoading();
        // An empty message falls back to the network error toast; otherwise the server text is
        // shown.
        if (TextUtils.isEmpty(baseModle.getMessage())) {
            ToastUtils.showNetworkError(LocalContactGroupDetailListActivity.this);
        } else {
            ToastUtils.show(LocalContactGroupDetailListActivity.this, baseModle.getMessage(), 2);
        }
    }

    @Override
    public void onContactGroupDetailCopyFinish(ContactGroupListModel copyModel) {
        // Reached after removeFromLocalGroup runs copyGroupMembers; other screens are told about
        // the change only when the state is true.
        if (copyModel.isState()) {
            GroupMemberChangedEvent.post();
        }
    }

    @Override
    public void onContactGroupDetailCopyFail(ContactGroupListModel copyModel) {
    }
}
