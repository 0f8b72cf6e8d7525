/*
 * Shows the members of one cloud contact group and lets the user share, move out of the group, or
 * delete the members they select. reloadList starts at offset zero, and
 * onYunContactGroupDetailListGetFinish keeps asking the presenter for the next page until offset
 * reaches the reported count, then hands the gathered list to the adapter. Selection is kept both
 * in each model's select flag and in selectedList, and updateSelectState redraws the bottom bar
 * and the check-all text from that list's size. Each action shows progress and calls a presenter
 * or the share helper; on success it leaves edit mode, posts ContactRefreshEvent and reloads.
 */
package com.main.disk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.main.common.utils.ConfirmDialogCallback;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.disk.contact.event.ContactRefreshEvent;
import com.main.disk.contact.listener.OutGroupMembersListener;
import com.main.disk.contact.listener.YunGroupDetailListListener;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contact.model.YunContactModel;
import com.main.disk.contact.model.YunContactPageModel;
import com.main.disk.contacts.contract.PrivateContactPresenterContract;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.model.PrivateContactDeleteModel;
import com.main.disk.contacts.share.ContactShareHelper;
import com.main.disk.contacts.share.ShareCallback;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 云通讯录群组详情
 */
public class YunContactGroupDetailListActivity extends BaseContactGroupDetailListActivity implements
        YunGroupDetailListListener,
        OutGroupMembersListener {

    /**
     * Read from the intent and sent with groupId on every detail fetch.
     */
    private String unionGroupId;
    /**
     * Gathers the members of every page fetched so far; it is cleared when a response arrives
     * while offset is zero.
     */
    private List<YunContactModel> contactList = new ArrayList<>();
    /**
     * Members the user has ticked. selectAll, clearSelection and onSelectionChanged keep it in
     * step with each model's select flag.
     */
    List<YunContactModel> selectedList = new ArrayList<>();
    /**
     * Last non-empty page response. Its sid is used as the group key when moving members out.
     */
    private YunContactPageModel groupDetail;
    /**
     * Kept in a field so the helper and its callback stay referenced while the upload runs.
     */
    private ContactShareHelper contactUploader;

    /**
     * 启动云通讯录群组详情
     *
     * @param ctx     上下文
     * @param title   群组标题
     * @param groupId 群组ID
     * @param unionId 联合ID
     */
    public static void launch(Context ctx, String title, long groupId, String unionId) {
        // The extra keys must match the ones read in parseIntent. This class reads only
        // arg_union_group_id itself.
        Intent intent = new Intent(ctx, YunContactGroupDetailListActivity.class);
        intent.putExtra("arg_group_id", groupId);
        intent.putExtra("arg_union_group_id", unionId);
        intent.putExtra("arg_title", title);
        ctx.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        unionGroupId = intent.getStringExtra("arg_union_group_id");
    }

    @Override
    protected void reloadList() {
        // Does nothing while groupId is -1. Setting offset to 0 makes the finish callback clear
        // the old list before it appends the first page.
        if (groupPresenter != null && groupId != -1) {
            offset = 0;
            showProgressLoading();
            groupPresenter.fetchYunGroupDetail(offset, groupId, unionGroupId);
        }
    }

    @Override
    protected boolean hasData() {
        return contactList != null && contactList.size() > 0;
    }

    @Override
    protected void selectAll(boolean selectAll) {
        // Cleared first so that selecting all twice cannot add duplicates; when deselecting, the
        // list stays empty.
        selectedList.clear();
        for (YunContactModel model : contactList) {
            model.setSelect(selectAll);
        }
        if (selectAll) {
            selectedList.addAll(contactList);
        }

        updateSelectState();
    }

    @Override
    protected void clearSelection() {
        // Unlike selectAll this does not call updateSelectState, so the bottom bar and texts are
        // left as they were.
        selectedList.clear();
        if (contactList != null && contactList.size() > 0) {
            for (YunContactModel model : contactList) {
                model.setSelect(false);
            }
        }
    }

    @Override
    protected void initOperateButtons() {
        ivOperate1.setImageResource(R.drawable.contact_detail_share);
        tvOperate1.setText(R.string.share);
        llOperate1.setOnClickListener(this::onShareClick);

        ivOperate2.setImageResource(R.drawable.contact_detail_group);
        tvOperate2.setText(R.string.contacts_out_group);
        llOperate2.setOnClickListener(this::onOutGroupClick);

        ivOperate3.setImageResource(R.drawable.contact_detail_delete);
        tvOperate3.setText(R.string.delete);
        llOperate3.setOnClickListener(this::onDeleteClick);

        // The bar starts hidden; updateSelectState shows it once at least one member is selected.
        layoutBottom.setVisibility(View.GONE);
    }

    private void onShareClick(View view) {
        uploadSelected(selectedList);
    }

    private void onOutGroupClick(View view) {
        moveOutOfGroup(selectedList);
    }

    private void onDeleteClick(View view) {
        // Deletion runs only after confirmation; cancelling changes nothing and keeps the
        // selection.
        DialogUtils.showConfirmDialog(this, getString(R.string.contacts_delete_confirm_tips), new ConfirmDialogCallback() {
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
        return new PrivateContactViewAdapter() {
            @Override
            public void showRemoveResult(PrivateContactDeleteModel model) {
                super.showRemoveResult(model);
                hideProgressLoading();
                // Tells other screens to refresh, then leaves edit mode and reloads from offset 0
                // so the deleted members disappear.
                ContactRefreshEvent.post();
                exitEditMode();
                ToastUtils.showResource(YunContactGroupDetailListActivity.this, R.string.delete_success, 1);
                reloadList();
            }

            @Override
            public void showRemoveError(String errMsg) {
                super.showRemoveError(errMsg);
                hideProgressLoading();

                // Falls back to the generic failure text when the server sends no message.
                if (TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showResource(YunContactGroupDetailListActivity.this, R.string.delete_fail, 2);
                } else {
                    ToastUtils.show(YunContactGroupDetailListActivity.this, errMsg, 2);
                }
            }
        };
    }


    //上传
    private void uploadSelected(List<YunContactModel> list) {
        // With no presenter or an empty selection it returns without a toast; when offline it
        // shows the network toast instead.
        if (groupPresenter == null || list == null || list.size() == 0) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        // Search ids are what the helper uploads; the helper is sized by the number of selected
        // members.
        ArrayList<String> sids = new ArrayList<>();
        for (YunContactModel model : selectedList) {
            sids.add(model.getISearchId());
        }

        // isOperating is cleared only in onUploadFinished, not in onUploadResult.
        isOperating = true;
        showProgress(R.string.contact_uploading);
        contactUploader = new ContactShareHelper(this, list.size());
        contactUploader.uploadSids(sids);
        contactUploader.setCallback(new ShareCallback() {
            @Override
            public void onUploadFinished() {
                dismissProgress();
                exitEditMode();
                isOperating = false;
            }

            @Override
            public void onUploadResult(String errorMsg) {
                dismissProgress();
                // A successful result reloads the list and an error only toasts. Edit mode and the
                // operating flag are handled in onUploadFinished.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.show(YunContactGroupDetailListActivity.this, errorMsg, 2);
                } else {
                    reloadList();
                }
            }
        });
    }

    //联系人从群组移出
    private void moveOutOfGroup(List<YunContactModel> list) {
        if (groupPresenter == null || list == null || list.size() == 0) {
            return;
        }

        // The move is keyed by member ids, not search ids; the group is given by groupDetail's sid
        // and by groupId as a string.
        List<String> memberIds = new ArrayList<>();
        for (YunContactModel model : list) {
            memberIds.add(model.getMemberId());
        }
        showProgressLoading(getString(R.string.deal_loading));
        groupPresenter.fetchYunOutGroupMembers(String.valueOf(groupDetail.getSid()), memberIds, String.valueOf(groupId));
    }

    //删除
    private void deleteContacts(List<YunContactModel> list) {
        if (contactPresenter == null || list == null || list.size() == 0) {
            return;
        }

        // Joins ids with commas. For example, ids 11 and 12 build "11,12,", and removing the last
        // comma gives "11,12". The empty-list check above guarantees a comma exists.
        StringBuilder builder = new StringBuilder();
        for (YunContactModel model : list) {
            builder.append(model.getMemberId());
            builder.append(",");
        }
        builder.deleteCharAt(builder.lastIndexOf(","));
        showProgressLoading(getString(R.string.contacts_deleting));
        contactPresenter.removeContact(builder.toString());
    }

    @Override
    protected void onSelectionChanged(boolean check, SelectableContact contact) {
        // Contacts coming from the adapter are cast to YunContactModel; removal relies on that
        // model's equality.
        if (selectedList == null) {
            return;
        }

        if (check) {
            selectedList.add((YunContactModel) contact);
        } else {
            selectedList.remove((YunContactModel) contact);
        }
        updateSelectState();
    }

    @Override
    protected void onContactClick(SelectableContact contact) {
        ContactDetailActivity.launchYun(this, contact.getISearchId());
    }

    private void updateSelectState() {
        // Example: 3 of 5 selected shows the count 3 and the all_checked text; 5 of 5 shows
        // none_checked, so the same control toggles between select and clear.
        if (selectedList.size() > 0) {
            layoutBottom.setVisibility(View.VISIBLE);
            tvSelectTxt.setText(getString(R.string.contact_select_count, selectedList.size()));
        } else {
            layoutBottom.setVisibility(View.GONE);
            tvSelectTxt.setText(R.string.contact_select_tip);
        }
        if (selectedList.size() == contactList.size()) {
            tvCheck.setText(R.string.none_checked);
        } else {
            tvCheck.setText(R.string.all_checked);
        }
    }

    @Override
    protected void loadMore() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        // Continues from the current offset, so it appends to contactList instead of replacing it.
        mListView.setState(ListLoadState.LOADING);
        groupPresenter.fetchYunGroupDetail(offset, groupId, unionGroupId);
    }

    @Override
    public void onYunContactGroupDetailListGetFinish(YunContactPageModel model) {
        mRefreshLayout.refreshComplete();
        // Offset 0 means a fresh load, so the adapter data, its selected ids and contactList are
        // reset before appending.
        if (offset == 0) {
            adapter.setData(new ArrayList<>());
            adapter.clearSelectedIds();
            contactList.clear();
        }
        if (model.getContacts() != null && model.getContacts().size() > 0) {
            this.groupDetail = model;
            contactList.addAll(model.getContacts());
            // Example: with a count of 45 and pages of 20, offsets 20 and 40 trigger further
            // fetches; at 45 the full list is shown. The offset <= 0 test also stops the loop.
            offset += model.getContacts().size();
            // keep loading pages until every member is fetched
            if (offset >= model.getCount() || offset <= 0) {
                hideProgressLoading();
                adapter.setData(contactList);
            } else {
                groupPresenter.fetchYunGroupDetail(offset, groupId, unionGroupId);
            }
        } else {
            // An empty page shows the empty view only on a first load. On later pages it ends
            // paging and shows the pages gathered so far.
            hideProgressLoading();
            if (offset == 0) {
                showEmptyState(true);
            } else {
                adapter.setData(contactList);
            }
        }

        // The footer is hidden once offset reaches the count and reset otherwise. This also runs
        // after an empty page.
        if (offset >= model.getCount()) {
            mListView.setState(ListLoadState.HIDE);
        } else {
            mListView.setState(ListLoadState.RESET);
        }
        // The header and options menu are refreshed after every page, including intermediate ones
        // still being chained.
        updateHeader();
        invalidateOptionsMenu();
    }

    @Override
    public void onYunContactGroupDetailListGetFail(YunContactPageModel model) {
        hideProgressLoading();
        mRefreshLayout.refreshComplete();
        mListView.setState(ListLoadState.RESET);
        // With no server message, the failure is shown as a network error.
        if (TextUtils.isEmpty(model.getMessage())) {
            ToastUtils.showNetworkError(this);
        } else {
            ToastUtils.show(this, model.getMessage(), 2);
        }
        // When the error code equals 40106050, the screen posts a refresh event and closes instead
        // of staying open.
        if (model.getErrorCode() == 40106050) {
            ContactRefreshEvent.post();
            finish();
        }
    }

    @Override
    public void onYunOutGroupMembersFinish(ContactGroupListModel model) {
        hideProgressLoading();
        // Edit mode ends whether or not the move succeeded; a response whose state is false is
        // reported as a network error.
        exitEditMode();
        if (model != null && model.isState()) {
            ToastUtils.showResource(this, R.string.contact_move_success, 1);
            ContactRefreshEvent.post();
            reloadList();
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    @Override
    public void onYunOutGroupMembersFail(ContactGroupListModel model) {
        // Unlike the finish path, a failure keeps edit mode and the selection, so the user can
        // retry the same members.
        hideProgressLoading();
        if (TextUtils.isEmpty(model.getMessage())) {
            ToastUtils.showNetworkError(this);
        } else {
            ToastUtils.show(this, model.getMessage(), 2);
        }
    }
}
