/*
 * Lists the device's local contacts by chaining two presenter calls: groups first, then the
 * contact list. onActivityCreated and initRefresh ask the presenter for local groups. Either group
 * callback sets showAll and calls loadData, which fetches the local list. Its result is kept as
 * localListResult and, after filtering, becomes localContacts in the adapter. headerContact is a
 * group row put at index 0 when showAll is set and edit mode is off; the hide and show events
 * remove or reinsert it without reloading. A failed load either opens a settings prompt or toasts
 * the result's message.
 */
package com.main.disk.contacts.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.ToastUtils;
import com.main.disk.contact.activity.ContactDetailActivity;
import com.main.disk.contact.activity.LocalContactGroupListActivity;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.event.LocalGroupHideEvent;
import com.main.disk.contact.event.LocalGroupShowEvent;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.ContactLoadResult;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.GetLocalGroupListListener;
import com.main.disk.contact.listener.LocalListListener;
import com.main.disk.contacts.activity.ContactsSearchActivity;
import com.main.disk.contacts.event.ContactsDoneEvent;
import com.main.disk.contacts.event.ContactsListEvent;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class ContactsLocalMainListFragment extends BaseContactsMainListFragment implements GetLocalGroupListListener, LocalListListener {
    public static final String TAG = ContactsLocalMainListFragment.class.getName();

    private ArrayList<ContactLocalModel> localContacts;
    private ContactLocalModel headerContact;
    private ContactLoadResult localListResult;

    public static ContactsLocalMainListFragment newInstance(int startItem, int pageSize, int sortMode) {
        ContactsLocalMainListFragment fragment = new ContactsLocalMainListFragment();
        Bundle args = new Bundle();
        fragment.initArguments(args, startItem, pageSize, sortMode);
        // The same value 8 is passed to the search screen in openSearch.
        args.putInt("contact_type", 8);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showLoading(false);
        if (mvpPresenter != null) {
            ((ContactDiskPresenter) mvpPresenter).loadLocalGroups();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Items 111 and 222 are shown only when the last result has contacts and their count
        // differs from the duplicate count. With 10 contacts and 10 duplicates both are hidden;
        // with 10 and 3 both are shown. With no result yet, both stay hidden.
        MenuItem add = menu.findItem(111);
        MenuItem cancel = menu.findItem(222);
        if (localListResult != null && localListResult.getContacts() != null) {
            if (localListResult.getContacts().size() != localListResult.getDuplicate()) {
                add.setVisible(true);
                cancel.setVisible(true);
            } else {
                add.setVisible(false);
                cancel.setVisible(false);
            }
        } else {
            add.setVisible(false);
            cancel.setVisible(false);
        }
    }

    @Override
    protected void openSearch() {
        ContactsSearchActivity.launch(getActivity(), 8);
    }

    /**
     * Called when a load fails with the limit exceeded. It reloads nothing itself; it asks the
     * user to open the app's settings. It returns early when the activity is gone or finishing, so
     * no dialog is built on it.
     */
    private void reloadDelayed() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.contact_no_permission_message))
                .setPositiveButton(R.string.tedpermission_setting, (dialog, which) -> onPermissionDialogOk(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .show();
    }

    private void onPermissionDialogOk(DialogInterface dialog, int which) {
        ContactUtils.openAppSettings(getActivity());
    }

    public void initRefresh() {
        showLoading(false);
        if (mvpPresenter != null) {
            ((ContactDiskPresenter) mvpPresenter).loadLocalGroups();
        }
    }

    @Override
    public void loadData(boolean refresh) {
        ((ContactDiskPresenter) mvpPresenter).fetchLocalList();
    }

    /**
     * A finished contacts operation refetches only the local list. Groups are not reloaded, so
     * showAll keeps its last value.
     */
    public void onEventMainThread(ContactsDoneEvent event) {
        ((ContactDiskPresenter) mvpPresenter).fetchLocalList();
    }

    public void onEventMainThread(LocalGroupHideEvent event) {
        if (getActivity() == null || getActivity().isFinishing() || localContacts == null) {
            return;
        }
        // Removes the header row by identity. When the list has no header, as in edit mode, the
        // same list is just sent to the adapter again.
        if (headerContact != null) {
            localContacts.remove(headerContact);
            adapter.setData(localContacts);
        }
    }

    public void onEventMainThread(LocalGroupShowEvent event) {
        if (getActivity() == null || getActivity().isFinishing() || localContacts == null) {
            return;
        }
        // Reinserts the kept header if it was removed. The else branch builds a new header only
        // when headerContact is null, because the list never holds null entries. If the header is
        // already in the list, nothing changes.
        if (headerContact != null && !localContacts.contains(headerContact)) {
            localContacts.add(0, headerContact);
            adapter.setData(localContacts);
        } else if (!localContacts.contains(headerContact)) {
            headerContact = new ContactLocalModel();
            headerContact.setAsGroup();

            localContacts.add(0, headerContact);
            adapter.setData(localContacts);
        }
    }

    @Override
    public void onGetLocalGroupListFinish(ContactGroupListModel result) {
        // showAll is true only for a successful result with at least one group. A failure or an
        // empty group list still goes on to load contacts, just without the header row.
        if (result != null && result.isState() && result.getGroups() != null && result.getGroups().size() > 0) {
            showAll = true;
        } else {
            showAll = false;
        }

        loadData(true);
    }

    @Override
    public void onGetLocalGroupListListFail(ContactGroupListModel result) {
        showAll = false;
        loadData(true);
    }

    @Override
    public void onGetLocalListFinish(ContactLoadResult result) {
        // local contacts loaded, display it
        hideLoading();
        // This runs before the adapter null check below, so a null adapter fails here.
        adapter.updateHeaderInfo(getActivity(), true, result.getTotal(), result.getDuplicate(), result.getFailed());

        // Keeps the unfiltered result for the menu check and enterEditMode. Invalidating the menu
        // makes onPrepareOptionsMenu run again with it.
        localListResult = result;
        if (adapter != null) {
            localContacts = toDisplayList(result);
            adapter.setData(localContacts);
            updateEmptyView();
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onGetLocalListFail(ContactLoadResult result) {
        hideLoading();
        if (result.isLimitExceeded()) {
            reloadDelayed();
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    /**
     * Null entries are dropped, and edit mode also drops right types 2, 3 and 4. Outside edit
     * mode, a fresh group header goes first when showAll is set. For example, contacts with right
     * types 1, 3 and 5 give [1, 5] in edit mode, and [header, 1, 3, 5] outside it with showAll.
     */
    private ArrayList<ContactLocalModel> toDisplayList(ContactLoadResult result) {
        ArrayList<ContactLocalModel> list = new ArrayList<>();
        if (!result.getContacts().isEmpty()) {
            for (ContactLocalModel contact : result.getContacts()) {
                if (contact == null) {
                    continue;
                }
                // skip contacts with right types 2, 3 and 4 in edit mode
                if (adapter.isSelectMode()) {
                    if (2 == contact.getRightType() ||
                            3 == contact.getRightType() ||
                            4 == contact.getRightType()) {
                        continue;
                    }
                }
                list.add(contact);
            }
        }
        if (!adapter.isSelectMode()) {
            if (showAll) {
                headerContact = new ContactLocalModel();
                headerContact.setAsGroup();

                list.add(0, headerContact);
            }
        }
        return list;
    }

    @Override
    public void onItemClick(SelectableContact contact, int contactPosition) {
        // Right type 3 opens the local detail screen with the extra flag set, and type 6 opens the
        // group list. Other rows open the plain detail screen, where an id that does not parse as
        // a long is only logged.
        if (contact.getRightType() == 3) {
            ContactDetailActivity.launchLocal(getActivity(), Long.parseLong(contact.getISearchId()), true);
        } else if (contact.getRightType() == 6) {
            LocalContactGroupListActivity.launch(getContext(), 0);
        } else {
            try {
                ContactDetailActivity.launchLocal(getActivity(), Long.parseLong(contact.getISearchId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemCheck(SelectableContact contact, int position) {
        super.onItemCheck(contact, position);
        // Posts the selection and whether every row is selected, found by comparing the selection
        // size with the adapter's total; 5 of 5 selected reports true.
        adapter.toggleSelectedId(contact.getISearchId());

        ContactsListEvent.post(getSelectedIds(), getSelectedIds().size() == adapter.getTotalCount(), false);
    }

    @Override
    protected boolean isLocal() {
        return true;
    }

    /**
     * Returns the full contacts from the last load, including rows toDisplayList drops in edit
     * mode, or a new empty list before any load.
     */
    public ArrayList<ContactLocalModel> enterEditMode() {
        return (localListResult != null ? localListResult.getContacts() : new ArrayList<>());
    }
}
