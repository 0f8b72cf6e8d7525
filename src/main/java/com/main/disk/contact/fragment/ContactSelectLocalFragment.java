/*
 * Lists contacts for the user to pick from and reports the picks to a hosting
 * ContactsSelectLocalActivity. The contacts come from one of several sources, chosen by the select
 * type in the arguments. refreshData dispatches on that type: type 16 asks PrivateContactPresenter
 * for a summary, type 6 asks ContactDiskPresenter for the sync state, type 5 reads a file after a
 * permission prompt, and any other type fetches a local list by type. The results arrive through
 * the listener callbacks, which store localModels, fill the adapter, and refresh the menu and the
 * empty view. Selection works either per phone number in a BatchMultiNumberAdapter when the host
 * is in multiple-number mode, or by selected ids in the other adapters.
 */
package com.main.disk.contact.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base1.Validatable;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.activity.ContactDetailActivity;
import com.main.disk.contact.adapter.ContactIndexAdapter;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.model.ContactListModel;
import com.main.disk.contact.model.ContactLoadResult;
import com.main.disk.contact.model.ContactLocalListResult;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.ContactListModelListener;
import com.main.disk.contact.listener.LocalListListener;
import com.main.disk.contact.listener.LocalListResultListener;
import com.main.disk.contacts.activity.ContactsSelectLocalActivity;
import com.main.disk.contacts.adapter.BatchMultiNumberAdapter;
import com.main.disk.contacts.adapter.ContactLocalAdapter;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.model.ContactsPhoneCheckModel;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactSelectLocalFragment extends BaseContactListFragment implements Validatable, LocalListListener, ContactListModelListener, LocalListResultListener {

    /**
     * Read in onActivityCreated with a default of 1. It decides the data source, the adapter
     * class, the limit toast and the empty message.
     */
    private int selectType;
    /**
     * Stays null until a load succeeds; confirmSelection does nothing while it is null.
     */
    private ArrayList<ContactLocalModel> localModels;
    /**
     * Read by onCreateOptionsMenu to show or hide the menu item, which is rebuilt after each load
     * through invalidateOptionsMenu.
     */
    private boolean hasItems;
    /**
     * True when every selectable entry is checked. updateSelectState or updateSelectText recompute
     * it, and the multiple-mode menu branch flips it directly before recomputing.
     */
    private boolean allChecked;
    /**
     * Null until onCreateOptionsMenu runs, so every title update checks it first.
     */
    private MenuItem selectMenuItem = null;
    private PrivateContactPresenter presenter;

    /**
     * Only showContactsSummary is overridden; it routes PrivateContactPresenter's summary into the
     * same handling used for local lists.
     */
    private PrivateContactViewAdapter listener = new PrivateContactViewAdapter() {

        @Override
        public void showContactsSummary(ContactLoadResult result) {
            handleLocalList(result);
        }

    };
    /**
     * Empty when the arguments carry no file name, and in that case requestStoragePermission
     * returns without loading anything.
     */
    String fileName;

    public static ContactSelectLocalFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        ContactSelectLocalFragment fragment = new ContactSelectLocalFragment();
        bundle.putInt("select_local_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ContactSelectLocalFragment newInstance(int type, String fileName) {
        Bundle bundle = new Bundle();
        ContactSelectLocalFragment fragment = new ContactSelectLocalFragment();
        bundle.putInt("select_local_type", type);
        bundle.putString("sd_contact_file_name", fileName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // selectType and fileName are set before super.onActivityCreated runs. adapter is used
        // right after super returns, so the base class must have created it by then.
        selectType = getArguments().getInt("select_local_type", 1);
        fileName = getArguments().getString("sd_contact_file_name", "");
        super.onActivityCreated(savedInstanceState);
        // Created after super returns; onDestroy releases it, so it must exist by the time the
        // fragment is destroyed.
        presenter = new PrivateContactPresenter(listener, new ContactsSettingRepository(new ContactsRemoteSource(getActivity()), new ContactsLocalSource(getActivity())));
        // Pull-to-refresh is switched off, so the list reloads only through refreshData.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        setRefreshEnabled(false);
        // In fixed-check mode the checkboxes are visible from the start, without the menu's edit
        // step.
        if (isFixedCheckMode()) {
            adapter.setSelectMode(true);
        }
        refreshData();
        // Every check change in a multiple-number adapter calls updateSelectState to recount and
        // refresh the host's text.
        if (adapter instanceof BatchMultiNumberAdapter) {
            ((BatchMultiNumberAdapter) adapter).setListener(() -> updateSelectState());
        }
    }

    /**
     * Counts only numbers whose checkbox is shown. Example: with 3 shown and 2 checked, allChecked
     * is false and the host shows 2; with all 3 checked it is true and the title becomes "none
     * checked". With none shown, 0 equals 0 and allChecked is true.
     */
    private void updateSelectState() {
        if (adapter instanceof BatchMultiNumberAdapter) {
            Map<String, List<ContactsPhoneCheckModel>> phoneMap = ((BatchMultiNumberAdapter) adapter).getPhoneMap();
            int hasShowNumber = 0;
            int checkNumber = 0;
            for (List<ContactsPhoneCheckModel> phoneModelList : phoneMap.values()) {
                for (ContactsPhoneCheckModel phone : phoneModelList) {
                    if (phone.isShowCheck()) {
                        hasShowNumber++;
                        if (phone.isCheck()){
                            checkNumber ++;
                        }
                    }
                }
            }
            allChecked = checkNumber == hasShowNumber;
            ((ContactsSelectLocalActivity) getActivity()).setSelectText(checkNumber, allChecked);
            if (selectMenuItem != null) {
                selectMenuItem.setTitle(allChecked ? R.string.none_checked : R.string.all_checked);
            }
        }
    }

    /**
     * Returns null unless the adapter is a BatchMultiNumberAdapter.
     */
    public Map<String, List<ContactsPhoneCheckModel>> getPhoneCheckMap() {
        if (adapter instanceof BatchMultiNumberAdapter) {
            return ((BatchMultiNumberAdapter) adapter).getPhoneMap();
        }
        return null;
    }

    @Override
    protected boolean hasSelectionMode() {
        return true;
    }

    @Override
    protected void onListReady() {

    }

    /**
     * Each branch skips its call when its presenter is still null, so calling this before
     * onActivityCreated loads nothing.
     */
    public void refreshData() {
        if (selectType == 16) {
            if (presenter != null) {
                presenter.loadSummary();
            }
        } else if (selectType == 6) {
            if (mvpPresenter != null) {
                ((ContactDiskPresenter) mvpPresenter).fetchSyncState();
            }
        } else if (selectType == 5) {
            // type 5 reads contacts from a file on external storage
            requestStoragePermission();
        } else {
            if (mvpPresenter != null) {
                ((ContactDiskPresenter) mvpPresenter).fetchLocalListByType(selectType);
            }
        }
    }

    private void requestStoragePermission() {
        // Without a file name there is no prompt and no load.
        if (TextUtils.isEmpty(fileName)) return;
        PermissionRequest request = new PermissionRequest(getActivity());
        request.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_sdcard_message));
        request.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_sdcard_message));
        request.addPermission(Manifest.permission.READ_CONTACTS, getString(R.string.contact_imei_no_permission_message));
        request.setRationaleListener(new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] permissionArray, int requestCode, int permissionCount, boolean hasPermission) {
                // The file summary is read only when the request reports that permission is held.
                if (hasPermission) {
                    ((ContactDiskPresenter) mvpPresenter).readSdSummary(fileName);
                }
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] permissionArray, int requestCode, int permissionCount) {
                // A denial closes the host activity unless it is already finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
                return true;
            }
        });
        request.start();
    }

    /**
     * In multiple mode this unchecks every shown number, leaving hidden ones alone. Otherwise it
     * clears the selected ids. Both paths then refresh the counts and the host's text.
     */
    public void toggleCheckAll() {
        if (isMultipleMode()) {
            Map<String, List<ContactsPhoneCheckModel>> phoneMap = ((BatchMultiNumberAdapter) adapter).getPhoneMap();
            for (List<ContactsPhoneCheckModel> phoneModelList : phoneMap.values()) {
                for (ContactsPhoneCheckModel phone : phoneModelList) {
                    if (phone.isShowCheck()) {
                        phone.setCheck(false);
                    }
                }
            }
            updateSelectState();
        } else {
            adapter.clearSelectedIds();
            updateSelectText();
        }
    }

    @Override
    public ContactIndexAdapter<SelectableContact> createAdapter() {
        // Types 8, 12, 13 and 14 always get a ContactLocalAdapter, whatever the mode. Other types
        // get a BatchMultiNumberAdapter in multiple mode, and a ContactIndexAdapter otherwise.
        if (selectType == 8 || selectType == 12 || selectType == 14 || selectType == 13) {
            return new ContactLocalAdapter<>(getActivity(), selectType);
        } else {
            if (isMultipleMode()) {
                return new BatchMultiNumberAdapter<>(getActivity(), selectType);
            }
            return new ContactIndexAdapter<>(getActivity(), selectType);
        }
    }

    /**
     * Acts as a toggle: when not all entries are checked it selects up to 1150 of them, and
     * otherwise it deselects all.
     */
    public void confirmSelection() {
        if (localModels != null) {
            if (!allChecked) {
                adapter.selectAllUpTo(1150, true, selectType);
            } else {
                adapter.selectAll(false);
            }
            updateSelectText();
        }
    }

    public ArrayList<ContactLocalModel> getLocalModels() {
        return localModels;
    }

    /**
     * Leaves edit mode on both the host and the adapter and drops any selection, so the next tap
     * of the menu item starts a fresh selection.
     */
    public void cancelEdit() {
        if (getActivity() instanceof ContactsSelectLocalActivity) {
            ((ContactsSelectLocalActivity) getActivity()).setEdit(false);
        }
        adapter.setSelectMode(false);
        adapter.selectAll(false);
        updateSelectText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 111 is what onOptionsItemSelected matches. The title is "all checked" in either
        // check mode and "choose" otherwise.
        if (isFixedCheckMode() || isMultipleMode()) {
            selectMenuItem = menu.add(0, 111, 0, getString(R.string.all_checked));
        } else {
            selectMenuItem = menu.add(0, 111, 0, getString(R.string.choose));
        }
        if (selectMenuItem != null) {
            // Hidden until a load has reported at least one contact.
            selectMenuItem.setVisible(hasItems);
            selectMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

    }

    private boolean isFixedCheckMode() {
        if (getActivity() instanceof ContactsSelectLocalActivity) {
            return ((ContactsSelectLocalActivity) getActivity()).isFixedShowCheck();
        }
        return false;
    }

    private boolean isMultipleMode() {
        if (getActivity() instanceof ContactsSelectLocalActivity) {
            return ((ContactsSelectLocalActivity) getActivity()).isMultipleNumber();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 111) {
            if (isMultipleMode()) {
                if (adapter instanceof BatchMultiNumberAdapter) {
                    // The flag is flipped and applied to every number, then updateSelectState
                    // recomputes it from the actual checks.
                    allChecked = !allChecked;
                    ((BatchMultiNumberAdapter) adapter).setAllChecked(allChecked);
                    updateSelectState();
                }
            } else if (isFixedCheckMode()) {
                confirmSelection();
            } else {
                // Outside the two check modes, the item only enters select mode; tapping it while
                // already in select mode changes nothing here.
                if (adapter != null && !adapter.isSelectMode()) {
                    adapter.setSelectMode(true);
                    allChecked = false;
                    if (getActivity() instanceof ContactsSelectLocalActivity) {
                        ((ContactsSelectLocalActivity) getActivity()).setEdit(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // super's result is returned even for item 111.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetLocalListFinish(ContactLoadResult contactLocalResult) {
        handleLocalList(contactLocalResult);
    }

    private void handleLocalList(ContactLoadResult contactLocalResult) {
        // hideLoading runs before the adapter check so the spinner clears even when there is no
        // adapter. getContacts must not return null here.
        hideLoading();
        if (adapter != null) {
            // Replaces the stored list, which getModelsByPositions and getModelsByIds later read.
            localModels = contactLocalResult.getContacts();
            if (getActivity() instanceof ContactsSelectLocalActivity) {
                ((ContactsSelectLocalActivity) getActivity()).setOperateVisible(!localModels.isEmpty());
            }
            adapter.setData(localModels);
            hasItems = !localModels.isEmpty();
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
            updateEmptyView();
        }
    }

    @Override
    public void onItemClick(SelectableContact contact, int position) {
        ContactDetailActivity.launchLocalToNormal(getActivity(), Long.parseLong(contact.getISearchId()), true);
    }

    @Override
    public void onItemCheck(SelectableContact contact, int position) {
        // toggleSelection returns false when it refuses a change. Only type 1 then shows a toast
        // with the 1150 limit; other types fail silently.
        if (!adapter.toggleSelection(contact.getISearchId(), selectType)) {
            switch (selectType) {
                case 1:
                    ToastUtils.show(getActivity(), getString(R.string.contact_import_local_limit, 1150), 3);
                    break;
                default:
                    break;
            }
        }
        updateSelectText();
    }

    private void updateSelectText() {
        // Compares the number of selected ids with the number of loaded contacts. For example, 5
        // selected out of 5 gives true. An empty list with nothing selected also gives true.
        allChecked = adapter.getSelectedIds().size() == localModels.size();
        if (getActivity() instanceof ContactsSelectLocalActivity) {
            ((ContactsSelectLocalActivity) getActivity()).setSelectText(allChecked, adapter.getSelectedIds());
            if (isFixedCheckMode() && selectMenuItem != null) {
                selectMenuItem.setTitle(allChecked ? R.string.none_checked : R.string.all_checked);
            }
        }
    }

    @Override
    public void onGetLocalListFail(ContactLoadResult contactLocalResult) {
        hideLoading();
        // A limit-exceeded failure shows a dialog that leads to the app settings instead of a
        // toast.
        if (contactLocalResult.isLimitExceeded()) {
            showPermissionDialog();
        } else {
            ToastUtils.show(getActivity(), contactLocalResult.getMessage());
        }

    }

    @Override
    protected int getEmptyMessageRes() {
        switch (selectType) {
            case 8:
                return R.string.contacts_no_name_with_space;

            case 9:
                return R.string.contacts_no_number_with_whippletree;

            case 10:
                return R.string.contacts_no_number_with_86;

            case 11:
                return R.string.contacts_no_number_with_slash;

            default:
                return super.getEmptyMessageRes();
        }
    }

    private void showPermissionDialog() {
        // The positive button opens the app settings; the negative button and a cancel only
        // dismiss the dialog.
        AlertDialog.Builder permissionBuilder = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.contact_no_permission_message)).setPositiveButton(R.string.tedpermission_setting, (dialog, which) -> onPermissionSettingsClicked(dialog, which)).setNegativeButton(R.string.cancel, null).setCancelable(true);
        permissionBuilder.show();
    }

    private void onPermissionSettingsClicked(DialogInterface dialog, int which) {
        ContactUtils.openAppSettings(getActivity());
    }

    @Override
    public boolean isValid() {
        // While in select mode, the first call leaves edit mode and reports invalid so the host
        // stays; the next call passes.
        if (adapter.isSelectMode()) {
            cancelEdit();
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(ContactListModel contactListModel) {
        hideLoading();
        if (adapter != null) {
            localModels = contactListModel.getLocalContacts();
            // An empty result leaves the adapter's previous rows in place and only hides the
            // host's operate controls.
            if (!localModels.isEmpty()) {
                hasItems = true;
                adapter.setData(localModels);
            } else {
                hasItems = false;
                if (getActivity() instanceof ContactsSelectLocalActivity) {
                    ((ContactsSelectLocalActivity) getActivity()).setOperateVisible(false);
                }
            }
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
            updateEmptyView();
        }
    }

    @Override
    public void onFailure(ContactListModel contactListModel) {
        hideLoading();
        if (TextUtils.isEmpty(contactListModel.getMessage())) {
            ToastUtils.showNetworkError(getContext());
        } else {
            ToastUtils.show(getContext(), contactListModel.getMessage(), 2);
        }
    }

    @Override
    public void onSuccess(ContactLocalListResult contactLocalListResult) {
        hideLoading();
        // A failed state or an empty list returns early, keeping the previous list, hasItems and
        // menu state.
        if (contactLocalListResult == null || !contactLocalListResult.isState()) {
            return;
        }
        if (contactLocalListResult.getContacts() == null || contactLocalListResult.getContacts().size() == 0) {
            return;
        }
        if (adapter != null) {
            localModels = contactLocalListResult.getContacts();
            if (!localModels.isEmpty()) {
                hasItems = true;
                adapter.setData(localModels);
            } else {
                hasItems = false;
            }
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
            updateEmptyView();
        }
    }

    @Override
    public void onFailure(ContactLocalListResult contactLocalListResult) {
        hideLoading();
    }

    /**
     * Each position string is parsed as an index into the loaded list, and indexes at or past its
     * size are skipped. Example: ["0", "7"] with 5 loaded contacts returns only the first contact.
     * A non-numeric string throws NumberFormatException.
     */
    public ArrayList<ContactLocalModel> getModelsByPositions(ArrayList<String> positions) {
        ArrayList<ContactLocalModel> selectedModels = new ArrayList<>();
        ArrayList<ContactLocalModel> localContactModels = getLocalModels();
        if (localContactModels != null && localContactModels.size() > 0) {
            for (String position : positions) {
                int index = Integer.parseInt(position);
                if (index < localContactModels.size()) {
                    selectedModels.add(localContactModels.get(index));
                }
            }
        }
        return selectedModels;
    }

    /**
     * Matches on the contact id turned into a string; null entries are skipped. The result follows
     * the order of the loaded list, not the order of contactIds.
     */
    public ArrayList<ContactLocalModel> getModelsByIds(ArrayList<String> contactIds) {
        ArrayList<ContactLocalModel> selectedModels = new ArrayList<>();
        ArrayList<ContactLocalModel> localContactModels = getLocalModels();
        if (localContactModels != null && localContactModels.size() > 0) {
            for (ContactLocalModel contact : localContactModels) {
                if (contact == null) {
                    continue;
                }
                if (contactIds.contains(String.valueOf(contact.getContactId()))) {
                    selectedModels.add(contact);
                }
            }
        }
        return selectedModels;
    }

}
