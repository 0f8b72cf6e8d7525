/*
 * Shows one cloud contact's details and runs its share, star and unstar, edit, save-to-local,
 * set-group and delete actions. The id passed to newInstance is stored under "contact_id", read
 * back in onCreate, and then used by every request the screen makes. onActivityCreated registers
 * for events, builds a delete-only presenter and calls loadContact, which asks the inherited
 * detailPresenter, cast to ContactDiskPresenter, for the cloud detail. Results come back through
 * onSuccess and onFailure, the star callbacks and deleteCallback, which update the starred flag
 * and the operate bar and post change events. The event registration is undone in onDestroy.
 */
package com.main.disk.contact.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.common.log.Logger;
import com.main.common.utils.ConfirmDialogCallback;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.disk.contact.activity.EditContactActivity;
import com.main.disk.contact.activity.YunContactGroupListActivity;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.event.ContactDeletedEvent;
import com.main.disk.contact.event.ContactDetailRefreshEvent;
import com.main.disk.contact.event.ContactListChangedEvent;
import com.main.disk.contact.event.ContactNotFoundEvent;
import com.main.disk.contact.event.ContactStarChangedEvent;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.YunContactDetailModel;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.YunContactDetailListener;
import com.main.disk.contact.listener.StarMembersListener;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.model.PrivateContactDeleteModel;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.share.ContactShareHelper;
import com.main.disk.contacts.share.ShareCallback;
import com.oblefen.androidclient.R;

import androidwheelview.dusunboy.github.com.library.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人通讯录-联系人详情-云端
 *
 */
public class ContactDetailYunFragment extends ContactDetailBaseFragment implements YunContactDetailListener, StarMembersListener {
    /**
     * Cloud id of the shown contact; it is sent with each detail fetch, star change, share upload,
     * group page launch, edit launch and delete.
     */
    private String contactId;
    /**
     * Current favourite state; only updateStarState writes it, and onStarClick reads it to choose
     * between removing and adding the star.
     */
    private boolean starred;
    /**
     * Replaced by a new helper on each share click.
     */
    private ContactShareHelper shareTask;
    /**
     * Used only for deletion; it is built in onActivityCreated, so deleteContact does nothing if
     * called before then.
     */
    private PrivateContactPresenter presenter;

    /**
     * The "contact_id" key must match the one read in onCreate.
     */
    public static ContactDetailYunFragment newInstance(String id) {
        ContactDetailYunFragment fragment = new ContactDetailYunFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contact_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Assumes the fragment was made through newInstance; without arguments getArguments()
        // returns null and this line throws.
        contactId = getArguments().getString("contact_id");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enables delivery of ContactDetailRefreshEvent to onEventMainThread.
        EventBusUtils.registerIfAbsent(this);

        // deleteCallback is a field set at construction, so it already exists here; its methods
        // receive the outcome of removeContact.
        presenter = new PrivateContactPresenter(deleteCallback, new ContactsSettingRepository(new ContactsRemoteSource(getContext()),
                new ContactsLocalSource(getContext())));

        // The first load shows the progress indicator.
        loadContact(true);
    }

    /**
     * 加载通讯录详情
     */
    private void loadContact(boolean show) {
        // If the base class has no detailPresenter, nothing is requested and no progress is shown.
        if (detailPresenter != null) {
            // Callers pass false after a star change, where the state is already updated locally
            // and the reload runs without a spinner.
            if (show) {
                showProgress();
            }

            ((ContactDiskPresenter) detailPresenter).fetchYunDetail(contactId);
        }
    }

    @Override
    protected boolean isCloudContact() {
        return true;
    }

    /**
     * The middle slot starts disabled and without a star icon or label; onSuccess enables it once
     * the contact's favourite state is known, and updateStarState sets its icon and text.
     */
    @Override
    protected void initOperateViews() {
        ivOperate1.setImageResource(R.drawable.contact_detail_share);
        tvOperate1.setText(R.string.share);
        llOperate1.setOnClickListener(this::onShareClick);

        llOperate2.setEnabled(false);
        llOperate2.setOnClickListener(this::onStarClick);

        ivOperate3.setImageResource(R.drawable.contact_detail_more);
        tvOperate3.setText(R.string.more);
        llOperate3.setOnClickListener(this::showMoreMenu);

        operateLayout.setVisibility(View.VISIBLE);
    }

    private void onShareClick(View view) {
        // Sharing needs the network; without it a network-error toast appears and no progress is
        // shown.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        showProgress();
        List<String> list = new ArrayList<>();
        list.add(contactId);

        // The helper is given the count of ids, which is always 1 here.
        shareTask = new ContactShareHelper(getActivity(), list.size());
        shareTask.uploadSids(list);
        shareTask.setCallback(new ShareCallback() {
            @Override
            public void onUploadFinished() {
                hideProgress();
            }

            @Override
            public void onUploadResult(String errMsg) {
                hideProgress();
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.show(getContext(), errMsg, 2);
                } else {
                    loadContact(true);
                }
            }
        });
    }

    private void onStarClick(View view) {
        if (detailPresenter == null) {
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        list.add(contactId);
        // When starred is true the contact is removed from the stars, otherwise it is added; the
        // outcome arrives in onYunOutStarMembers* or onYunStarMembers*.
        if (starred) {
            ((ContactDiskPresenter) detailPresenter).fetchYunOutStarMembers(list);
        } else {
            ((ContactDiskPresenter) detailPresenter).fetchYunStarsByIds(list);
        }
    }

    /**
     * The operate icon, its label and the avatar star mark all follow this single flag, so they
     * cannot disagree.
     */
    private void updateStarState(boolean starred) {
        this.starred = starred;
        ivOperate2.setImageResource(this.starred ? R.drawable.contact_detail_star_cancel :
                R.drawable.contact_detail_star);
        tvOperate2.setText(this.starred ? R.string.item_star_cancel : R.string.item_star);
        ivAvatarStarMark.setVisibility(this.starred ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示更多菜单
     */
    private void showMoreMenu(View v) {
        // Menu order is edit, save to local, set group, delete; it is anchored to the operate bar
        // and shifted 20dp to the left.
        new PopupMenuBuilder(getContext())
                .setAnchor(operateLayout)
                .setDimBackground(false)
                .addItem(getString(R.string.edit), R.drawable.contacts_batch_add_remark, this::editContact)
                .addItem(getString(R.string.contact_detail_save_to_local), R.drawable.more_contact_local, this::saveToLocal)
                .addItem(getString(R.string.contacts_set_group), R.drawable.contact_more_set_group, this::openGroupList)
                .addItem(getString(R.string.delete), R.drawable.contacts_empty_local, this::confirmDelete)
                .build()
                .show(-DimensionUtils.dp2px(getContext(), 20.0F), 0, 5);

    }

    /**
     * 保存到本地通讯录
     */
    private void saveToLocal() {
        // Hands the inherited contactModel, as last loaded, to the save dialog.
        ContactUtils.showContactActionDialog(getActivity(), contactModel);
    }

    /**
     * 进入选择分组页面
     */
    private void openGroupList() {
        // The group page needs the network; without it only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // Passes the contact's current groups, held by the base class, together with its id.
        YunContactGroupListActivity.launch(getContext(), 3, contactId, contactGroups);
    }

    /**
     * 确认删除通讯录
     */
    private void confirmDelete() {
        // Only confirming deletes; cancelling does nothing.
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.contacts_delete_confirm_tips),
                new ConfirmDialogCallback() {
                    @Override
                    public void onConfirm() {
                        deleteContact();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 编辑通讯录
     */
    private void editContact() {
        // Editing waits until a contact has loaded.
        if (contactModel == null) {
            return;
        }

        // The contact is passed to the edit screen as JSON built by ContactConverter, along with
        // its cloud id.
        EditContactActivity.launchForCloudEdit(mActivity, ContactConverter.toJson(contactModel), contactId);
    }

    /**
     * 删除通讯录
     */
    final void deleteContact() {
        // presenter is null until onActivityCreated has run.
        if (presenter == null) {
            return;
        }

        String id = this.contactId;
        showProgress();
        presenter.removeContact("" + id);
    }

    /**
     * On success both events are posted before the activity check, so they go out even if the
     * screen is already finishing; only the toast and finish() depend on a live activity.
     */
    private PrivateContactViewAdapter deleteCallback = new PrivateContactViewAdapter() {
        @Override
        public void showRemoveResult(PrivateContactDeleteModel response) {
            hideProgress();
            ContactDeletedEvent.post();
            ContactListChangedEvent.post();
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            ToastUtils.showResource(getContext(), R.string.delete_success, 1);

            ContactDetailYunFragment.this.getActivity().finish();
        }

        @Override
        public void showRemoveError(String message) {
            // An empty message is shown as a generic network error.
            hideProgress();
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showNetworkError(getContext());
            } else {
                ToastUtils.show(getContext(), message, 2);
            }
        }
    };

    /**
     * showContact runs even when getContact() is null; the star slot is enabled and updated only
     * for a real contact.
     */
    @Override
    public void onSuccess(YunContactDetailModel result) {
        Logger.debug("model:" + result);
        hideProgress();
        showContact(result.getContact());
        if (result.getContact() != null) {
            llOperate2.setEnabled(true);
            updateStarState(result.getContact().isFavour());
        }
    }

    @Override
    public void onFailure(YunContactDetailModel result) {
        hideProgress();
        if (getActivity() == null || result == null || TextUtils.isEmpty(result.getMessage())) {
            return;
        }

        // Either of these two fixed server messages is treated as the contact being gone: a toast,
        // ContactDeletedEvent, and a close after 1500 ms through mName's view queue; if mName is
        // null the screen stays open.
        if (TextUtils.equals("查无此人", result.getMessage()) || TextUtils.equals("联系人已删除",
                result.getMessage())) {
            ToastUtils.showResource(getActivity(), R.string.contacts_deleted, 3);
            ContactDeletedEvent.post();
            if (mName != null) {
                mName.postDelayed(this::finishActivity, 1500);
            }
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    /**
     * Guarded because it can run 1500 ms later, after the fragment has detached.
     */
    public void finishActivity() {
        if (getActivity() == null) {
            return;
        }

        getActivity().finish();
    }

    /**
     * Returns null once the fragment is detached.
     */
    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public void onYunOutStarMembersFinish(ContactGroupListModel model) {
        hideProgress();
        if (model == null || !model.isState()) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        ToastUtils.showResource(getContext(), R.string.cancel_manager_success, 1);
        updateStarState(false);
        loadContact(false);
        ContactStarChangedEvent.post();
        ContactListChangedEvent.post();
    }

    @Override
    public void onYunOutStarMembersFail(ContactGroupListModel data) {
        // Error code 40106052 with a live activity also posts the list-changed and not-found
        // events and closes the screen.
        hideProgressView();
        if (TextUtils.isEmpty(data.getMessage())) {
            ToastUtils.showNetworkError(getContext());
        } else {
            ToastUtils.show(getContext(), data.getMessage(), 2);
        }
        if (data.getErrorCode() == 40106052 && getActivity() != null && !getActivity().isFinishing()) {
            ContactListChangedEvent.post();
            ContactNotFoundEvent.post();
            getActivity().finish();
        }
    }

    /**
     * On success the flag is set to true before the silent reload.
     */
    @Override
    public void onYunStarMembersFinish(ContactGroupListModel model) {
        hideProgress();
        if (model == null || !model.isState()) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        ToastUtils.showResource(getContext(), R.string.star_resume_ok, 1);
        ContactStarChangedEvent.post();
        ContactListChangedEvent.post();
        updateStarState(true);
        loadContact(false);
    }

    @Override
    public void onYunStarMembersFail(ContactGroupListModel data) {
        // Same handling as the unstar failure, including closing the screen on code 40106052.
        hideProgressView();
        if (TextUtils.isEmpty(data.getMessage())) {
            ToastUtils.showNetworkError(getContext());
        } else {
            ToastUtils.show(getContext(), data.getMessage(), 2);
        }
        if (data.getErrorCode() == 40106052 && getActivity() != null && !getActivity().isFinishing()) {
            ContactListChangedEvent.post();
            ContactNotFoundEvent.post();
            getActivity().finish();
        }
    }

    /**
     * Main-thread event handler that refetches the detail with progress each time
     * ContactDetailRefreshEvent is posted; it is skipped when detached or when there is no
     * detailPresenter.
     */
    public void onEventMainThread(ContactDetailRefreshEvent event) {
        if (getActivity() == null || detailPresenter == null) {
            return;
        }

        showProgress();
        ((ContactDiskPresenter) detailPresenter).fetchYunDetail(contactId);
    }
}
