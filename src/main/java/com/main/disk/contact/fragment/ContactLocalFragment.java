/*
 * Lists the device's local contacts, either from a list passed in by the caller or by loading them
 * through ContactDiskPresenter. newInstance stores a title in the arguments and the list in a
 * cache under contact_list. onActivityCreated reads both back and picks a mode: a non-empty title
 * shows the given list under that title, and an empty one triggers a load. Load results arrive in
 * onGetLocalListFinish or onGetLocalListFail, and a ContactsDoneEvent starts another load. When
 * other contacts exist, a group entry is placed at the head of the list.
 */
package com.main.disk.contact.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.activity.ContactDetailActivity;
import com.main.disk.contact.activity.ContactGroupListActivity;
import com.main.disk.contacts.activity.ContactsSearchActivity;
import com.main.disk.contact.activity.LocalContactGroupListActivity;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.model.ContactLoadResult;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.LocalListListener;
import com.main.disk.contacts.event.ContactsDoneEvent;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * 联系人列表
 */
public class ContactLocalFragment extends BaseContactListFragment implements LocalListListener {

    /**
     * Holds the last successful load and is null until then; in that case onItemClick passes null
     * to the group list.
     */
    private ContactLoadResult localModel;
    public static ContactLocalFragment newInstance(int contactType, int mode, int groupId,
                                                     String contactTitle,ArrayList<ContactLocalModel> list) {
        ContactLocalFragment fragment = new ContactLocalFragment();
        Bundle bundle = new Bundle();
        // initArguments from the base class fills in the type, mode and group id, and the title is
        // added to the same bundle.
        fragment.initArguments(bundle, contactType, mode, groupId);
        bundle.putString("contact_title", contactTitle);
        // The list goes into the cache rather than the bundle, and onActivityCreated reads it back
        // under the same key.
        putCache("contact_list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        String mContactTitle = getArguments().getString("contact_title");
        ArrayList<ContactLocalModel> mList = (ArrayList<ContactLocalModel>) getCache("contact_list");
        // Pull-to-refresh is off in both modes; reloads come only from the initial load or a
        // ContactsDoneEvent.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        if (!TextUtils.isEmpty(mContactTitle) ) {
            getActivity().setTitle(mContactTitle);
            // A null cached list leaves the adapter's data as it is, but the content is still
            // refreshed.
            if (mList != null) {
                adapter.setData(mList);
            }
            refreshContent();
        }
        // This condition is the exact negation of the one above, so exactly one of the two
        // branches runs.
        if (TextUtils.isEmpty(mContactTitle) ) {
            showLoading(false);
            ((ContactDiskPresenter) mvpPresenter).fetchLocalList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerIfAbsent in onActivityCreated, so events stop once the fragment is
        // destroyed.
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * Any ContactsDoneEvent reloads the whole local list, whatever the event carries.
     */
    public void onEventMainThread(ContactsDoneEvent event) {
        ((ContactDiskPresenter) mvpPresenter).fetchLocalList();
    }

    @Override
    public void onItemClick(SelectableContact item, int position) {
        // Right type 3 and the default case both open the local detail page by parsed id, and type
        // 3 adds a true flag. getISearchId must hold a decimal long, or parseLong throws
        // NumberFormatException.
        if (item.getRightType()== 3) {
            ContactDetailActivity.launchLocal(getActivity(), Long.parseLong(item.getISearchId()),true);
            return;
        }
        // Right type 6 opens the other contacts from the last load in a group list; no id is
        // parsed on this path.
        if (item.getRightType() == 6) {
            ContactGroupListActivity.launch(getActivity(),
                    localModel == null ? null :localModel.getOtherContacts(), true);
            return;
        }
        ContactDetailActivity.launchLocal(getActivity(), Long.parseLong(item.getISearchId()));
    }

    @Override
    protected boolean isLocal() {
        return true;
    }

    @Override
    protected void openSearch() {
        // Opens search with the same argument 8 that the local group list fragment uses.
        ContactsSearchActivity.launch(getActivity(), 8);
    }

    @Override
    public void onGetLocalListFinish(ContactLoadResult model) {
        hideLoading();

        // adapter is used here before the null check below, so a null adapter would throw at
        // this line.
        adapter.setImportSummary(getActivity(),true, model.getTotal(), model.getDuplicate(), model.getFailed());

        // Stored before the list is rebuilt, so a later tap on a type-6 item sees this same
        // result.
        localModel = model;

        if (adapter != null) {
            ArrayList<ContactLocalModel> contacts = buildDisplayList(model);
            adapter.setData(contacts);
            refreshContent();
        }
    }

    @Override
    public void onGetLocalListFail(ContactLoadResult model) {
        hideLoading();
        // A limit-exceeded result is treated as missing permission and offers the settings dialog;
        // any other failure shows the model's message.
        if (model.isLimitExceeded()) {
            showNoPermissionDialog();
        } else {
            ToastUtils.show(getActivity(), model.getMessage());
        }
    }

    private void showNoPermissionDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.contact_no_permission_message))
                .setPositiveButton(R.string.tedpermission_setting, (dialog, which) -> onPermissionSettingClick(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .show();
    }

    private void onPermissionSettingClick(DialogInterface dialog, int which) {
        ContactUtils.openAppSettings(getActivity());
    }

    // 有其他联系人时，在列表首位插入一个分组项
    private ArrayList<ContactLocalModel> buildDisplayList(ContactLoadResult model) {
        // With no other contacts the model's own list is returned unchanged and with no group
        // entry, so that same list object goes to the adapter.
        if (model.getOtherContacts().isEmpty()) {
            return model.getContacts();
        }

        // Otherwise a new list is built and the model's list is left untouched. For 5 contacts and
        // 2 others the result has 6 entries: the group entry at index 0, then the 5 contacts. With
        // 0 contacts it holds only the group entry.
        ArrayList<ContactLocalModel> modelArrayList=new ArrayList<>();
        if (!model.getContacts().isEmpty()) {
            modelArrayList.addAll(model.getContacts());
        }

        ContactLocalModel gModel = new ContactLocalModel();
        gModel.setAsGroup();

        modelArrayList.add(0, gModel);
        return modelArrayList;
    }

}
