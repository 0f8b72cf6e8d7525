/*
 * Shows the user's cloud star contacts in a list that loads page by page, with multi-select and
 * three bulk actions: share, remove star and delete. Selecting, or the select-all toggle, fills
 * selectedContacts and keeps the bottom action bar in sync. Each action calls a presenter or share
 * helper, and results come back through the listener callbacks below or through the helper classes
 * given this activity. A successful action leaves edit mode and calls reloadList, which sets
 * offset to zero; the page callback then keeps fetching until the whole list is loaded. When the
 * loaded list turns out empty, the activity closes itself.
 */
package com.main.disk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.main.common.utils.DialogUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.disk.contact.event.ContactGroupChangedEvent;
import com.main.disk.contact.event.ContactListChangedEvent;
import com.main.disk.contact.event.StarListEmptyEvent;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contact.model.YunContactModel;
import com.main.disk.contact.model.YunContactPageModel;
import com.main.disk.contact.listener.StarMemberListListener;
import com.main.disk.contact.listener.StarMembersListener;
import com.main.disk.contacts.contract.PrivateContactPresenterContract;
import com.main.disk.contacts.share.ContactShareHelper;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 网盘星标联系人界面
 */
public class YunStarGroupListActivity extends BaseContactGroupDetailListActivity implements StarMemberListListener, StarMembersListener {

    /**
     * Share helper for the upload that is running; a new one is created for each share.
     */
    private ContactShareHelper uploader;
    /**
     * Every contact loaded so far, built up across pages and cleared only when a page arrives with
     * offset zero.
     */
    private List<YunContactModel> yunContacts = new ArrayList<>();
    /**
     * Package-private so StarContactDeleteConfirmCallback can read the selection at confirm time.
     */
    List<YunContactModel> selectedContacts = new ArrayList<>();
    /**
     * Set when the list turns out empty while another activity is on top, so that onResume
     * finishes this one later.
     */
    private boolean finishOnResume = false;

    /**
     * Passes the title under the extra key "arg_title".
     */
    public static void launch(Context context, String title) {
        Intent intent = new Intent(context, YunStarGroupListActivity.class);
        intent.putExtra("arg_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void reloadList() {
        // Does nothing until the group presenter exists; otherwise restarts from offset zero, so
        // the next page callback clears the old rows.
        if (groupPresenter != null) {
            offset = 0;
            showProgressLoading();
            groupPresenter.fetchYunStarMembers(offset, 0);
        }
    }

    @Override
    protected boolean hasData() {
        return yunContacts != null && yunContacts.size() > 0;
    }

    @Override
    protected void selectAll(boolean isAll) {
        // Cleared first so a select-all never adds the same contact twice. Deselecting just leaves
        // it empty after the flags are reset.
        selectedContacts.clear();
        for (YunContactModel contactModel : yunContacts) {
            contactModel.setSelect(isAll);
        }
        if (isAll) {
            selectedContacts.addAll(yunContacts);
        }
        updateSelectionBar();
    }

    @Override
    protected void clearSelection() {
        selectedContacts.clear();
        if (yunContacts != null && yunContacts.size() > 0) {
            for (YunContactModel contactModel : yunContacts) {
                contactModel.setSelect(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (finishOnResume) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    protected void initOperateButtons() {
        ivOperate1.setImageResource(R.drawable.contact_detail_share);
        tvOperate1.setText(R.string.share);
        llOperate1.setOnClickListener(this::onShareClick);


        ivOperate2.setImageResource(R.drawable.contact_detail_star_cancel);
        tvOperate2.setText(R.string.contacts_out_star);
        llOperate2.setOnClickListener(this::onCancelStarClick);


        ivOperate3.setImageResource(R.drawable.contact_detail_delete);
        tvOperate3.setText(R.string.delete);
        llOperate3.setOnClickListener(this::onDeleteClick);

        // The action bar stays hidden until updateSelectionBar sees at least one selected contact.
        layoutBottom.setVisibility(View.GONE);
    }

    private void onShareClick(View v) {
        shareContacts(selectedContacts);
    }

    private void onCancelStarClick(View v) {
        cancelStarContacts(selectedContacts);
    }

    private void onDeleteClick(View v) {
        // The delete itself runs only in the confirm callback, which calls deleteContacts with the
        // selection as it is at that moment.
        DialogUtils.showConfirmDialog(this, getString(R.string.contacts_delete_confirm_tips), new StarContactDeleteConfirmCallback(this));
    }

    @Override
    protected PrivateContactPresenterContract createDeleteCallback() {
        return new StarContactDeleteResultAdapter(this);
    }

    private void shareContacts(List<YunContactModel> selectedContacts) {
        // Does nothing with no presenter or an empty selection. Without a network it shows the
        // network error and starts no upload.
        if (groupPresenter == null || selectedContacts == null || selectedContacts.size() == 0) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        ArrayList<String> sids = new ArrayList<>();
        for (YunContactModel contactModel : this.selectedContacts) {
            sids.add(contactModel.getISearchId());
        }

        // The flag stays set until StarContactShareCallback.onUploadFinished clears it.
        isOperating = true;
        showProgress(R.string.contact_uploading);
        uploader = new ContactShareHelper(this, selectedContacts.size());
        uploader.uploadSids(sids);
        uploader.setCallback(new StarContactShareCallback(this));
    }

    private void cancelStarContacts(List<YunContactModel> selectedContacts) {
        if (groupPresenter == null || selectedContacts == null || selectedContacts.size() == 0) {
            return;
        }
        // Collects member ids, not search ids, and the result comes back in
        // onYunOutStarMembersFinish or onYunOutStarMembersFail.
        List<String> ids = new ArrayList<>();
        for (YunContactModel contactModel : selectedContacts) {
            ids.add(contactModel.getMemberId());
        }
        groupPresenter.fetchYunOutStarMembers(ids);
    }

    void deleteContacts(List<YunContactModel> contacts) {
        if (contactPresenter == null || contacts == null || contacts.size() == 0) {
            return;
        }
        // Joins the member ids into one comma-separated string and then drops the trailing comma;
        // for ids a and b it builds "a,b," and sends "a,b". The list is known to be non-empty
        // here, so a comma is always found.
        StringBuilder sb = new StringBuilder();
        for (YunContactModel contactModel : contacts) {
            sb.append(contactModel.getMemberId());
            sb.append(",");
        }
        int index = sb.lastIndexOf(",");
        sb.deleteCharAt(index);
        showProgressLoading(getString(R.string.contacts_deleting));
        // The result is reported to the StarContactDeleteResultAdapter returned by
        // createDeleteCallback.
        contactPresenter.removeContact(sb.toString());
    }

    @Override
    protected void onSelectionChanged(boolean selected, SelectableContact contact) {
        if (selectedContacts == null) {
            return;
        }
        if (selected) {
            // Only YunContactModel rows are shown here, so the cast holds. Removal goes by object
            // equality.
            selectedContacts.add((YunContactModel) contact);
        } else {
            selectedContacts.remove((YunContactModel) contact);
        }
        updateSelectionBar();
    }

    @Override
    protected void onContactClick(SelectableContact contact) {
        ContactDetailActivity.launchYun(this, contact.getISearchId());
    }

    private void updateSelectionBar() {
        // The bar is shown with a count only while something is selected.
        if (selectedContacts.size() > 0) {
            layoutBottom.setVisibility(View.VISIBLE);
            tvSelectTxt.setText(getString(R.string.contact_select_count, selectedContacts.size()));
        } else {
            layoutBottom.setVisibility(View.GONE);
            tvSelectTxt.setText(R.string.contact_select_tip);
        }

        // When every loaded contact is selected, the toggle offers to select none; otherwise it
        // offers select all. With nothing loaded and nothing selected the sizes are both zero, so
        // it also shows the select-none text.
        if (selectedContacts.size() == yunContacts.size()) {
            tvCheck.setText(R.string.none_checked);
        } else {
            tvCheck.setText(R.string.all_checked);
        }
    }


    @Override
    protected void loadMore() {
        // Asks for the next page from the current offset, which is advanced in
        // onYunStarMemberListGetFinish.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        mListView.setState(ListLoadState.LOADING);
        groupPresenter.fetchYunStarMembers(offset, 0);
    }

    @Override
    public void onYunStarMemberListGetFinish(YunContactPageModel model) {
        mRefreshLayout.refreshComplete();
        // Offset zero means a reload, so the adapter, its selected ids and the loaded contacts are
        // cleared before the first page is added.
        if (offset == 0) {
            adapter.setData(new ArrayList<>());
            adapter.clearSelectedIds();
            yunContacts.clear();
        }
        if (model.getContacts() != null && model.getContacts().size() > 0) {
            yunContacts.addAll(model.getContacts());
            offset += model.getContacts().size();
            // Keeps requesting pages until the loaded count reaches the server total, and only
            // then hands the list to the adapter. For example, with a total of 45 and pages of 20,
            // offset goes 0, 20, 40, 45 and the rows are shown once, after the third page.
            if (yunContacts.size() < model.getCount() && offset > 0) {
                groupPresenter.fetchYunStarMembers(offset, 0);
            } else {
                hideProgressLoading();
                adapter.setData(yunContacts);
            }
        } else if (model.getContacts() != null && model.getContacts().size() == 0 && yunContacts.isEmpty()) {
            hideProgressLoading();
            //加载完成列表为空
            StarListEmptyEvent.post();
            if (AppManager.getTopActivity() == this) {
                finish();
            } else {
                finishOnResume = true;
            }
        } else if (!yunContacts.isEmpty()) {
            hideProgressLoading();
            adapter.setData(yunContacts);
        } else if (offset == 0) {
            hideProgressLoading();
            showEmptyState(true);
        }
        // The load-more footer is hidden once offset reaches the server count; otherwise it is
        // reset so more can be loaded.
        if (offset >= model.getCount()) {
            mListView.setState(ListLoadState.HIDE);
        } else {
            mListView.setState(ListLoadState.RESET);
        }
        updateHeader();
        invalidateOptionsMenu();
    }

    @Override
    public void onYunStarMemberListGetFail(YunContactPageModel model) {
        hideProgressLoading();
        mRefreshLayout.refreshComplete();
        mListView.setState(ListLoadState.RESET);
        // Shows the server message when there is one, else the generic network error.
        if (TextUtils.isEmpty(model.getMessage())) {
            ToastUtils.showNetworkError(this);
        } else {
            ToastUtils.show(this, model.getMessage(), 2);
        }
    }

    @Override
    public void onYunOutStarMembersFinish(ContactGroupListModel model) {
        hideProgressLoading();
        // Leaves edit mode whether or not the remove-star call worked. Only a model reporting
        // success triggers the list-changed event and a reload.
        exitEditMode();
        if (model != null && model.isState()) {
            ToastUtils.showResource(this, R.string.cancel_manager_success, 1);
            ListScrollUtils.scrollListToTop(mListView);
            ContactListChangedEvent.post();
            reloadList();
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    @Override
    public void onYunOutStarMembersFail(ContactGroupListModel model) {
        hideProgressLoading();
        if (TextUtils.isEmpty(model.getMessage())) {
            ToastUtils.showNetworkError(this);
        } else {
            ToastUtils.show(this, model.getMessage(), 2);
        }
        // Only for this one error code, and only while the activity is not finishing, does it also
        // leave edit mode, reload and post a group-changed event; any other failure leaves the
        // selection as it was.
        if (model.getErrorCode() == 40106052 && !isFinishing()) {
            exitEditMode();
            reloadList();
            ContactGroupChangedEvent.post();
        }
    }

    @Override
    public void onYunStarMembersFinish(ContactGroupListModel yunContactGroupModel) {
        hideProgressLoading();
        exitEditMode();
        // Unlike remove-star success, this success path posts no list-changed event and only
        // reloads this list.
        if (yunContactGroupModel != null && yunContactGroupModel.isState()) {
            ToastUtils.showResource(this, R.string.star_resume_ok, 1);
            ListScrollUtils.scrollListToTop(mListView);
            reloadList();
        } else {
            ToastUtils.showNetworkError(this);
        }

    }

    @Override
    public void onYunStarMembersFail(ContactGroupListModel yunContactGroupModel) {
        hideProgressLoading();
        if (TextUtils.isEmpty(yunContactGroupModel.getMessage())) {
            ToastUtils.showNetworkError(this);
        } else {
            ToastUtils.show(this, yunContactGroupModel.getMessage(), 2);
        }
        // Handles this error code the same way as onYunOutStarMembersFail.
        if (yunContactGroupModel.getErrorCode() == 40106052 && !isFinishing()) {
            exitEditMode();
            reloadList();
            ContactGroupChangedEvent.post();
        }
    }
}
