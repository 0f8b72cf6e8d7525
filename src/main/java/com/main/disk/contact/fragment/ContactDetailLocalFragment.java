/*
 * Shows the detail of one contact stored on the device and offers share, group and delete actions
 * for it. The contact id and two flags come from the creation arguments, or from saved state after
 * recreation. onActivityCreated then asks the detail presenter to load the item, and the result
 * comes back through onSuccess or onFailure. Deletion runs through a PrivateContactPresenter whose
 * view callback closes the activity once cleaning is done, and a ContactBooleanEvent from the
 * event bus reloads the item. onDestroy cancels any share upload and unregisters from the bus.
 */
package com.main.disk.contact.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.main.common.component.base1.Validatable;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.activity.LocalContactGroupListActivity;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.event.ContactBooleanEvent;
import com.main.disk.contact.event.ContactDeleteEvent;
import com.main.disk.contact.mvp.listener.LocalContactDetailListener;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.ContactResultModel;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.share.ContactShareHelper;
import com.main.disk.contacts.share.ShareCallback;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailLocalFragment extends ContactDetailBaseFragment implements Validatable, LocalContactDetailListener {

    /**
     * A new helper is created on each share; the field keeps it so that onDestroy can cancel its
     * upload and isValid can close its share menu.
     */
    private ContactShareHelper shareTask;

    private long contactId;

    private boolean isNotShowBottom;

    public static ContactDetailLocalFragment newInstance(long contactId, boolean isDelete, boolean isNotShowBottom) {
        ContactDetailLocalFragment fragment = new ContactDetailLocalFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("contact_id", contactId);
        bundle.putBoolean("is_delete", isDelete);
        bundle.putBoolean("is_not_show_bottom", isNotShowBottom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the values come from the arguments written by newInstance; after
        // recreation they come from the same three keys written in onSaveInstanceState. With no
        // arguments and no saved state, contactId stays 0.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                contactId = getArguments().getLong("contact_id");
                isDelete = getArguments().getBoolean("is_delete");
                isNotShowBottom = getArguments().getBoolean("is_not_show_bottom");
            }
        } else {
            contactId = savedInstanceState.getLong("contact_id");
           isDelete = savedInstanceState.getBoolean("is_delete");
            isNotShowBottom = savedInstanceState.getBoolean("is_not_show_bottom");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("contact_id", contactId);
        outState.putBoolean("is_delete", isDelete);
        outState.putBoolean("is_not_show_bottom", isNotShowBottom);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Paired with the unregister in onDestroy, so onEventMainThread receives
        // ContactBooleanEvent only while the fragment is alive.
        EventBusUtils.registerIfAbsent(this);
        showLoadingView();
        // deleteListener is a field initialiser, so it is already set when this runs; the
        // presenter must exist before any delete can be confirmed.
        presenter = new PrivateContactPresenter(deleteListener,
                new ContactsSettingRepository(new ContactsRemoteSource(getContext()),
                        new ContactsLocalSource(getContext())));
        ((ContactDiskPresenter) detailPresenter).updateLocalItem(contactId, isDelete);
        // A deleted contact, or a caller that asked for no bottom bar, gets no share, group or
        // delete buttons.
        if (isDelete || isNotShowBottom) {
            operateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isLocalContact() {
        return true;
    }

    /**
     * Sets up the bottom operate buttons: share, group and delete.
     */
    @Override
    protected void initOperateViews() {
        ivOperate1.setImageResource(R.drawable.contact_detail_share);
        tvOperate1.setText(R.string.share);
        llOperate1.setOnClickListener(v -> shareContact(v));
        ivOperate2.setImageResource(R.drawable.contact_detail_group);
        tvOperate2.setText(R.string.contacts_set_group);
        llOperate2.setOnClickListener(v -> openGroupList(v));
        ivOperate3.setImageResource(R.drawable.contact_detail_delete);
        tvOperate3.setText(R.string.delete);
        llOperate3.setOnClickListener(v -> confirmDelete(v));
        operateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 分享联系人
     */
    private void shareContact(View v) {
        // Returns quietly before the detail has loaded, and also after a load that returned null.
        if (contactModel == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        loadingDialog.setMessage(getString(R.string.contacts_generating_share_links));
        showLoadingView();
        // The helper uploads this single contact, given both as an id string and as a
        // ContactLocalModel carrying the loaded text, and reports back through the callback set
        // below.
        shareTask = new ContactShareHelper(getActivity(), 1);
        List<String> contactIds = new ArrayList<>();
        contactIds.add(String.valueOf(contactId));
        ContactLocalModel deviceContact = new ContactLocalModel();
        // Relies on contactModel already set by onSuccess; share does nothing until the detail has
        // loaded.
        deviceContact.setContent(contactModel.getText());
        deviceContact.setContactId(contactId);
        ArrayList<ContactLocalModel> deviceContacts = new ArrayList<>();
        deviceContacts.add(deviceContact);
        shareTask.uploadWithNames(contactIds, deviceContacts);
        // Both callbacks hide the loading view; onUploadResult also shows the link in a toast,
        // skipping a null or empty link.
        shareTask.setCallback(new ShareCallback() {
            @Override
            public void onUploadFinished() {
                hideLoadingView();
            }

            @Override
            public void onUploadResult(String shareLink) {
                hideLoadingView();
                if (!TextUtils.isEmpty(shareLink)) {
                    ToastUtils.show(getContext(), shareLink, 2);
                }
            }
        });
    }

    /**
     * 设置分组
     */
    private void openGroupList(View v) {
        LocalContactGroupListActivity.launch(getContext(), 3, contactId, GROUP_ID);
    }

    /**
     * 删除确认
     */
    private void confirmDelete(View view) {
        // The id goes into a list because cleanContacts works on a batch, so a single delete
        // reuses the batch path and its confirmation text.
        ArrayList<String> initDeleted = new ArrayList<>();
        initDeleted.add(String.valueOf(contactId));
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.contacts_batch_delete_tips)
                .setPositiveButton(R.string.ok, (dialog, which) -> deleteContacts(initDeleted, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    private void deleteContacts(ArrayList<String> deletedIDs, DialogInterface dialogInterface, int which) {
        // The progress dialog stays open until deleteListener.showCleanDone dismisses it.
        showProgressDialog(getString(R.string.contacts_deleting));
        presenter.cleanContacts(deletedIDs);
    }

    private PrivateContactPresenter presenter;

    /**
     * Only showCleanDone is overridden. It posts ContactDeleteEvent and finishes the host activity
     * if the fragment is still attached.
     */
    private PrivateContactViewAdapter deleteListener = new PrivateContactViewAdapter() {
        @Override
        public void showCleanDone() {
            dismissProgressDialog();
            ToastUtils.showResource(getContext(), R.string.delete_success, 1);
            ContactDeleteEvent.post();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };


    // ---------------------------------------------------------------------
    // entry for loading data of contact detail
    // ---------------------------------------------------------------------

    private ContactResultModel contactModel;

    @Override
    public void onSuccess(ContactResultModel result) {
        // Stored before any check, even when null, so that shareContact always sees the latest
        // result and returns early on a null one.
        contactModel = result;
        hideLoadingView();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A missing result or detail is treated as the contact being gone: a toast is shown and
        // the activity closes 1500 ms later. No close is scheduled when mName is already null.
        if (result == null || result.getDetail() == null) {
            ToastUtils.showResource(getActivity(), R.string.contacts_deleted,3);
            if (mName != null) {
                mName.postDelayed(this::closeActivity, 1500);
            }
        } else {
            bindContact(result.getDetail());
        }
    }

    /**
     * getActivity is checked again because the fragment may have detached during the 1500 ms
     * delay.
     */
    private void closeActivity() {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any share upload that shareContact started.
        if (shareTask != null) {
            shareTask.cancelUpload();
        }
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public void onFailure(ContactResultModel result) {
        hideLoadingView();
        ToastUtils.show(getActivity(), result.getMessage());
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    /**
     * Returns false when this call found a share menu showing and hid it, and true otherwise,
     * including before any share has started.
     */
    @Override
    public boolean isValid() {
        return shareTask == null || !shareTask.hideShareMenuIfShowing();
    }

    /**
     * Reloads the same item. It is skipped while detached or before the detail presenter exists.
     */
    public void onEventMainThread(ContactBooleanEvent event) {
        if (getActivity() == null || detailPresenter == null) {
            return;
        }
        showLoadingView();
        ((ContactDiskPresenter) detailPresenter).updateLocalItem(contactId, isDelete);
    }
}
