/*
 * Loads and shows the cloud contact list, with optional star (favourites) and group entry rows at
 * its head, and lets the user filter it, open contacts and add or remove favourites from a
 * selection. A refresh first requests the star-member page, and its callbacks then start the
 * contact load, either as a full paged fetch or as a diff fetch followed by a full fetch.
 * onProgress appends each page to contactList and requests the next page until the member count is
 * reached, and only then hands the list to the adapter. The shared fields pageIndex, requestTime,
 * hasMore and favouriteStates carry state between these callbacks, and event-bus handlers add or
 * remove the synthetic entry rows at the head of contactList.
 */
package com.main.disk.contacts.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.main.common.component.base.MVP.MvpView;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.disk.contact.activity.ContactDetailActivity;
import com.main.disk.contact.activity.YunContactGroupListActivity;
import com.main.disk.contact.activity.YunStarGroupListActivity;
import com.main.disk.contact.event.ContactGroupEntryHideEvent;
import com.main.disk.contact.event.ContactGroupEntryShowEvent;
import com.main.disk.contact.event.ContactListChangedEvent;
import com.main.disk.contact.event.ContactListReloadEvent;
import com.main.disk.contact.event.ContactStarEntryHideEvent;
import com.main.disk.contact.event.ContactStarEntryShowEvent;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.YunContactPageModel;
import com.main.disk.contact.model.ContactSyncTask;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contact.model.YunContactListModel;
import com.main.disk.contact.model.YunContactModel;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.ContactDiffListListener;
import com.main.disk.contact.listener.ContactListProgressListener;
import com.main.disk.contact.listener.GetInfoListener;
import com.main.disk.contact.listener.StarMemberListListener;
import com.main.disk.contact.listener.StarMembersListener;
import com.main.disk.contacts.activity.ContactsSearchActivity;
import com.main.disk.contacts.event.ContactsListEvent;
import com.main.disk.contacts.event.ContactsSelectEvent;
import com.main.disk.contacts.model.ContactsFilter;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloud contacts list with search, filter, group and favorite entries.
 */
public class ContactsCloudMainListFragment extends BaseContactsMainListFragment
        implements ContactDiffListListener, ContactListProgressListener, StarMemberListListener,
        StarMembersListener, GetInfoListener {

    public static final String CLASS_NAME = BaseContactsMainListFragment.class.getName();

    /**
     * Sync id, from the arguments or from the mode of the sync task in onGetInfoFinish; 0 or less
     * makes loadContacts use the full fetch, and a positive value makes it request a diff.
     */
    private int contactSid;
    /** The change counts of the last sync, from onGetInfoFinish. */
    private int addCount;
    private int deleteCount;
    private int updateCount;
    /**
     * When set, the next star-member result only adjusts the star entry through updateStarEntry
     * instead of a normal load; both star-member callbacks clear it.
     */
    private boolean pendingFavoriteUpdate;
    /**
     * Rows given to the adapter: contacts plus synthetic star (type 7) and group (type 6) entries,
     * which are inserted at index 0.
     */
    private List<YunContactModel> contactList;
    private YunContactModel favoriteEntryModel;
    private YunContactModel groupEntryModel;
    /**
     * Passed to loadContacts as allowRefresh after the star-member result, so the loading overlay
     * shows; loadData clears it for one cycle, and the star callback sets it back to true.
     */
    private boolean needReload = true;
    private ContactDiskPresenter presenter;
    private String operatorValue;
    private String location;
    private String company;
    private int birthday;
    /**
     * Timestamp of the current full-list request; onProgress drops any page whose queryTime
     * differs, so answers to older requests are ignored.
     */
    private long requestTime;
    private YunContactListModel listModel;
    /**
     * Search id to favourite flag for the contacts being tracked; if no value is false, every
     * tracked contact is already a favourite.
     */
    private Map<String, Boolean> favouriteStates = new HashMap<>();

    @Override
    protected boolean isLocal() {
        return false;
    }

    /**
     * Stores the sync id and a fixed contact type of 9, the same type that openSearch passes to
     * the search screen.
     */
    public static ContactsCloudMainListFragment newInstance(int pageIndex, int operatorPos, int locationPos, int contactSid) {
        ContactsCloudMainListFragment fragment = new ContactsCloudMainListFragment();
        Bundle args = new Bundle();
        fragment.initArguments(args, pageIndex, operatorPos, locationPos);
        args.putInt("contact_sid", contactSid);
        args.putInt("contact_type", 9);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            contactSid = getArguments().getInt("contact_sid", 0);
        }
        presenter = new ContactDiskPresenter();
        presenter.attachView((MvpView) this);
        ldeNetwork.getGrbReload().setOnClickListener(this::onReloadClick);

        // Initial load
        if (contactSid == 0) {
            showLoading(false);
            presenter.fetchInfo();
        } else {
            initRefresh();
        }
    }

    private void onReloadClick(View view) {
        initRefresh();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The two menu items are shown only while the last loaded page holds at least one contact,
        // and are hidden otherwise.
        MenuItem menuItemRecycle = menu.findItem(111);
        MenuItem deleteRecycle = menu.findItem(222);
        if (listModel != null
                && listModel.getContacts() != null
                && listModel.getContacts().size() > 0) {
            menuItemRecycle.setVisible(true);
            deleteRecycle.setVisible(true);
        } else {
            menuItemRecycle.setVisible(false);
            deleteRecycle.setVisible(false);
        }
    }

    @Override
    protected void openSearch() {
        // The search screen gets the current filter values, so its results stay within the active
        // filter.
        ContactsSearchActivity.launch(getActivity(),
                9, operatorValue, location, company, birthday);
    }

    /**
     * Offline, only the network layer is shown. Otherwise the favourite map is cleared, paging is
     * reset and the first star-member page is requested; the contact list loads only from the
     * star-member callbacks.
     */
    public void initRefresh() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ldeNetwork.setVisibility(View.VISIBLE);
            return;
        }

        if (this.favouriteStates != null) {
            favouriteStates.clear();
        }
        // Star members are fetched first; the contacts load when they return
        pageIndex = 0;
        ((ContactDiskPresenter) mvpPresenter).fetchYunStarMembers(0, 1);
    }

    @Override
    public void loadData(boolean refresh) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        if (ldeNetwork.getVisibility() == View.VISIBLE) {
            ldeNetwork.setVisibility(View.GONE);
        }
        needReload = false;
        initRefresh();
    }

    private void loadContacts(boolean allowRefresh) {
        if (allowRefresh) {
            showLoading(false);
        }
        pageIndex = 0;
        // A new timestamp makes responses to earlier requests stale for onProgress.
        requestTime = System.currentTimeMillis();
        // Full list unless a sync id is known and the list is not in edit mode
        if (contactSid <= 0 || adapter.isSelectMode()) {
            ((ContactDiskPresenter) mvpPresenter).fetchYunContactsInGroup(operatorValue, location, company, birthday,
                    "", pageIndex, requestTime);
        } else {
            // Request incremental changes only
            ((ContactDiskPresenter) mvpPresenter).fetchYunDiff(String.valueOf(contactSid));
        }
    }

    public void enterEditMode() {
        if (mIndexListView instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) mIndexListView).getListTopYLocationOnScreen();
        }
    }

    /**
     * Builds location as "province-city", only the city when the province is empty or equals the
     * default province text, or only the province when the city is empty; for example province "P"
     * and city "C" gives "P-C". It then stores the other filter fields and reloads with the
     * overlay.
     */
    public void applyFilter(ContactsFilter filter) {
        StringBuffer address = new StringBuffer();
        if (TextUtils.isEmpty(filter.filterProvince)
                || (mContext.getString(R.string.contacts_filter_province_default)
                .equals(filter.filterProvince))) {
            if (TextUtils.isEmpty(filter.filterCity)) {
                // Empty
            } else {
                address.append(filter.filterCity);
            }
        } else {
            address.append(filter.filterProvince);
            if (TextUtils.isEmpty(filter.filterCity)) {
                // Empty
            } else {
                address.append("-");
                address.append(filter.filterCity);
            }
        }
        location = address.toString();
        operatorValue = filter.operatorValue;
        company = filter.filterCompany;
        birthday = filter.filterBirthday;

        loadContacts(true);
    }

    /**
     * If lastResult says every selected contact is already a favourite, the selection is removed
     * from the favourites; otherwise it is added to them. The result arrives in the star-members
     * callbacks.
     */
    public void reloadDelayed() {
        if (mvpPresenter == null) {
            return;
        }
        List<String> selectedIds = getSelectedIds();
        if (lastResult) {
            ((ContactDiskPresenter) mvpPresenter).fetchYunOutStarMembers(selectedIds);
        } else {
            ((ContactDiskPresenter) mvpPresenter).fetchYunStarsByIds(selectedIds);
        }
    }

    @Override
    protected boolean computeCheckedState(boolean forceFalse) {
        this.favouriteStates.clear();
        if (forceFalse) {
            return false;
        }
        if (this.listModel == null || this.listModel.getContacts() == null) {
            return false;
        } else {
            for (YunContactModel model : this.listModel.getContacts()) {
                if (model != null) {
                    if (!TextUtils.isEmpty(model.getISearchId())) {
                        this.favouriteStates.put(model.getISearchId(), model.isFavour());
                    }
                }
            }
            return !this.favouriteStates.values().contains(false);
        }
    }

    @Override
    protected boolean isSearchMode() {
        if (this.contactList == null) {
            return false;
        }
        if (this.contactList.size() == 0) {
            return false;
        } else {
            boolean seachMode = false;
            for (YunContactModel contact : this.contactList) {
                // 7: star group entry
                if (contact.getType() == 7) {
                    seachMode = true;
                    break;
                }
            }
            return seachMode;
        }
    }

    /**
     * True only when contactList already holds a group entry (type 6).
     */
    protected boolean hasGroupEntry() {
        if (this.contactList == null) {
            return false;
        }
        if (this.contactList.size() == 0) {
            return false;
        } else {
            boolean groupMode = false;
            for (YunContactModel contact : this.contactList) {
                // 6: contact group entry
                if (contact.getType() == 6) {
                    groupMode = true;
                    break;
                }
            }
            return groupMode;
        }
    }

    @Override
    protected boolean isSearchActive() {
        return !TextUtils.isEmpty(operatorValue)
                || !TextUtils.isEmpty(location)
                || !TextUtils.isEmpty(company)
                || birthday > 0;
    }

    @Override
    protected int getEmptyMessageRes() {
        if (isSearchActive()) {
            return R.string.contacts_filter_result_empty;
        } else {
            return R.string.contact_empty_tip;
        }
    }

    @Override
    public void onGetInfoFinish(ContactSyncTask task) {
        if (task != null) {
            this.contactSid = task.getMode();
            this.addCount = task.getAddCount();
            this.deleteCount = task.getDeleteCount();
            this.updateCount = task.getUpdateCount();
        }

        initRefresh();
    }

    @Override
    public void onGetInfoFail(ContactSyncTask task) {
        initRefresh();
    }

    @Override
    public void onYunStarMemberListGetFinish(YunContactPageModel dm) {
        if (dm != null && dm.getCount() > 0) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        if (pendingFavoriteUpdate) {
            pendingFavoriteUpdate = false;
            updateStarEntry();
        } else {
            // Uses needReload once and then resets it, so only the cycle started by loadData skips
            // the overlay.
            loadContacts(this.needReload);
            this.needReload = true;
        }
    }

    @Override
    public void onYunStarMemberListGetFail(YunContactPageModel dm) {
        hasMore = false;
        if (pendingFavoriteUpdate) {
            pendingFavoriteUpdate = false;
            updateStarEntry();
        } else {
            loadContacts(true);
        }
    }

    @Override
    public void onProgress(YunContactListModel model, long queryTime) {
        if (this.requestTime != queryTime) {
            return;
        }
        this.listModel = model;
        com.common.log.Logger.b("model:" + model);

        if (this.contactList == null) {
            this.contactList = new ArrayList<>();
        }
        // The list is cleared only on the first page of a full load without a sync id; with a sync
        // id the diff rows already added are kept and the full pages are appended after them.
        if (this.contactSid <= 0 && pageIndex == 0) {
            this.contactList.clear();
        }

        boolean hasContacts = model != null && model.getContacts() != null;
        if (hasContacts) {
            // pageIndex grows by the contacts received, before buildContactList adds entry rows,
            // so it is the offset for the next page; with 120 members and pages of 50 it goes 50,
            // 100, 120 and then paging stops.
            pageIndex += model.getContacts().size();
        }
        List<YunContactModel> modelList = hasContacts
                ? this.buildContactList(model) : new ArrayList<YunContactModel>();
        this.contactList.addAll(modelList);

        // Keeps paging until the fetched contacts reach the member count. Inserted star and group
        // entries do not count toward that total. pageIndex > 0 stops paging when the first page is empty.
        if (hasContacts && pageIndex < model.getMembersCount() && pageIndex > 0) {
            ((ContactDiskPresenter) mvpPresenter).fetchYunContactsInGroup(operatorValue, location, company,
                    birthday, "", pageIndex, queryTime);
        } else {
            // After the last page, the whole list goes to the adapter, the letter index is rebuilt
            // and the refresh and loading indicators end.
            this.adapter.setData(this.contactList);
            this.updateCharList();
            mSwipeRefreshLayout.refreshComplete();
            this.hideLoading();
        }
    }

    @Override
    public void onSuccess(YunContactListModel model) {
        ToastUtils.show(getActivity(), model.getMessage(), 2);
        this.hideLoading();
        mSwipeRefreshLayout.refreshComplete();
    }

    @Override
    public void onYunContactDiffListGetFinish(YunContactListModel model) {
        com.common.log.Logger.b("model:" + model);
        if (this.contactList == null) {
            this.contactList = new ArrayList<>();
        }
        if (pageIndex == 0) {
            this.contactList.clear();
        }

        if (this.isSearchActive()
                || model.getContacts() == null
                || model.getContacts().size() == 0) {
            ((ContactDiskPresenter) mvpPresenter).fetchYunContactsInGroup(operatorValue, location, company,
                    birthday, "", pageIndex, requestTime);
        } else {
            // These local counts shadow the fields of the same names, so the fields keep the
            // values from onGetInfoFinish.
            int delCount = 0, updateCount = 0, addCount = 0;
            for (YunContactModel contact : model.getContacts()) {
                if (contact == null) {
                    continue;
                }
                switch (contact.getRightType()) {
                    case 2:
                        ++addCount;
                        break;
                    case 3:
                        ++updateCount;
                        break;
                    case 4:
                        ++delCount;
                        break;
                }
            }
            adapter.updateHeaderInfo(getActivity(), isLocal(),
                    addCount, delCount, updateCount);
            this.contactList.addAll(model.getContacts());
            this.adapter.setData(this.contactList);

            this.updateCharList();
            ((ContactDiskPresenter) mvpPresenter).fetchYunContactsInGroup(operatorValue, location, company,
                    birthday, "", pageIndex, requestTime);
        }
    }

    @Override
    public void onYunContactDiffListFail(YunContactListModel model) {
        if (this.contactList == null) {
            this.contactList = new ArrayList<>();
        }
        if (pageIndex == 0) {
            this.contactList.clear();
        }

        ((ContactDiskPresenter) mvpPresenter).fetchYunContactsInGroup(operatorValue, location, company,
                birthday, "", pageIndex, requestTime);
    }

    /**
     * @return the page's contacts, with the group and star entries added in front where they apply
     */
    private List<YunContactModel> buildContactList(YunContactListModel model) {
        // Without groups, the star entry is inserted into the model's own contact list. With
        // groups, the contacts are copied, and the group entry is added once the list so far plus
        // this page reaches the member count; for example, 100 rows plus a page of 20 against 120
        // members adds it. The star entry goes in front of any group entry.
        if (model.getGroups().isEmpty()) {
            List<YunContactModel> contacts = model.getContacts();
            if (!isSearchActive() && !adapter.isSelectMode() &&
                    hasMore && !isSearchMode()) {
                favoriteEntryModel = new YunContactModel();
                favoriteEntryModel.setAsStarGroup();
                contacts.add(0, favoriteEntryModel);
            }
            return model.getContacts();
        } else {
            ArrayList<YunContactModel> modelList = new ArrayList<>();
            if (!model.getContacts().isEmpty()) {
                modelList.addAll(model.getContacts());
            }

            if (!isSearchActive() && this.contactList.size() + modelList.size() >= model.getMembersCount()) {
                if (!isSearchActive() && !adapter.isSelectMode() && !hasGroupEntry()) {
                    showAll = true;
                    groupEntryModel = new YunContactModel();
                    groupEntryModel.setAsGroup();
                    modelList.add(0, groupEntryModel);
                }
            }
            if (!isSearchActive() && !adapter.isSelectMode() &&
                    hasMore && !isSearchMode()) {

                favoriteEntryModel = new YunContactModel();
                favoriteEntryModel.setAsStarGroup();
                modelList.add(0, favoriteEntryModel);
            }
            return modelList;
        }
    }

    @Override
    public void onYunStarMembersFinish(ContactGroupListModel dm) {
        hideLoading();
        if (dm != null && dm.isState()) {
            ToastUtils.showResource(getContext(), R.string.star_resume_ok, 1);
            ContactsSelectEvent.post(false);
            this.initRefresh();
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    @Override
    public void onYunStarMembersFail(ContactGroupListModel dm) {
        hideLoading();
        if (TextUtils.isEmpty(dm.getMessage())) {
            ToastUtils.showNetworkError(getContext());
        } else {
            ToastUtils.show(getContext(), dm.getMessage(), 2);
        }

    }

    @Override
    public void onYunOutStarMembersFinish(ContactGroupListModel dm) {
        hideLoading();
        if (dm != null && dm.isState()) {
            ToastUtils.showResource(getContext(), R.string.cancel_manager_success, 1);
            ContactsSelectEvent.post(false);
            this.initRefresh();
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    @Override
    public void onYunOutStarMembersFail(ContactGroupListModel dm) {
        hideLoading();
        if (TextUtils.isEmpty(dm.getMessage())) {
            ToastUtils.showNetworkError(getContext());
        } else {
            ToastUtils.show(getContext(), dm.getMessage(), 2);
        }
    }

    /**
     * Adds a star entry at the head when the star group has members and none is shown, or removes
     * index 0, where the star entry is inserted, when the group is now empty. Then it reloads
     * without the overlay.
     */
    private void updateStarEntry() {
        if (!adapter.isSelectMode() &&
                hasMore && !isSearchMode()) {
            YunContactModel favoriteEntryModel = new YunContactModel();
            favoriteEntryModel.setAsStarGroup();
            contactList.add(0, favoriteEntryModel);
            this.adapter.setData(contactList);
        } else if (!hasMore && isSearchMode()) {
            this.contactList.remove(0);
            this.adapter.setData(this.contactList);
        }
        loadContacts(false);
    }

    @Override
    public void onItemClick(SelectableContact dm, int position) {
        // 6: contact group entry, 7: star group entry
        if (dm.getRightType() == 6) {
            YunContactGroupListActivity.launch(getContext(), 0);
        } else if (dm.getRightType() == 7) {
            YunStarGroupListActivity.launch(getContext(), getString(R.string.favorite));
        } else {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }

            if (!TextUtils.isEmpty(dm.getISearchId())) {
                ContactDetailActivity.launchYun(getActivity(), dm.getISearchId());
            }
        }
    }

    @Override
    public void onItemCheck(SelectableContact model, int position) {
        super.onItemCheck(model, position);
        adapter.toggleSelectedId(model.getISearchId());
        if (this.favouriteStates.containsKey(model.getISearchId())) {
            this.favouriteStates.remove(model.getISearchId());
        } else {
            this.favouriteStates.put(model.getISearchId(), model.isFavour());
        }
        this.lastResult = !this.favouriteStates.values().contains(false);

        ContactsListEvent.post(getSelectedIds(),
                getSelectedIds().size() == adapter.getTotalCount(), this.lastResult);
    }

    /**
     * The star group is now empty, so hasMore is cleared and the head star entry is removed if one
     * is shown.
     */
    public void onEventMainThread(ContactStarEntryHideEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (this.contactList == null) {
            return;
        }

        hasMore = false;
        if (this.isSearchMode()) {
            this.contactList.remove(0);
            this.adapter.setData(contactList);
        }
    }

    /**
     * The group entry is removed by reference, so it is found wherever it sits in the list.
     */
    public void onEventMainThread(ContactGroupEntryHideEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (this.contactList == null) {
            return;
        }

        showAll = false;
        if (groupEntryModel != null) {
            this.contactList.remove(groupEntryModel);
            this.adapter.setData(contactList);
        }
    }


    /**
     * Re-inserts the kept star entry object, or creates one, but only when no star entry is
     * already shown.
     */
    public void onEventMainThread(ContactStarEntryShowEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (this.contactList == null) {
            return;
        }

        if (favoriteEntryModel != null && !isSearchMode()) {
            this.contactList.add(0, favoriteEntryModel);
            this.adapter.setData(contactList);
        } else if (!isSearchMode()) {
            favoriteEntryModel = new YunContactModel();
            favoriteEntryModel.setAsStarGroup();
            // The new star entry goes first, ahead of any group entry.
            this.contactList.add(0, favoriteEntryModel);
            this.adapter.setData(contactList);
        }
    }

    /**
     * Adds the group entry only with no filter active and when it is not already listed, reusing
     * the kept object when one exists.
     */
    public void onEventMainThread(ContactGroupEntryShowEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (this.contactList == null) {
            return;
        }

        if (!isSearchActive() && groupEntryModel != null && !contactList.contains(groupEntryModel)) {
            this.contactList.add(0, groupEntryModel);
            this.adapter.setData(contactList);
        } else if (!isSearchActive() && !contactList.contains(groupEntryModel)) {
            groupEntryModel = new YunContactModel();
            groupEntryModel.setAsGroup();
            this.contactList.add(0, groupEntryModel);
            this.adapter.setData(contactList);
        }
    }

    /**
     * Both list events rerun loadData, which refreshes without the loading overlay.
     */
    public void onEventMainThread(ContactListChangedEvent event) {
        if (getActivity() != null) {
            this.loadData(false);
        }
    }

    public void onEventMainThread(ContactListReloadEvent event) {
        if (getActivity() != null) {
            this.loadData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView(this);
        }
    }
}
