/*
 * Runs a contact search screen that sends a submitted keyword to one of several backends, chosen
 * by the integer searchHistoryModel, and shows the results in a ContactSearchFragment; a history
 * fragment is shown whenever the box is empty. restoreState reads the mode and filters and builds
 * the fragment and the three data sources, and onCreateOptionsMenu wires the search box. Every
 * search goes through loadData, which checks the keyword, clears old results, starts the matching
 * request and hides the history. Result callbacks hide the progress indicator, and contact events
 * re-run the search after a short delay posted on the search view.
 */
package com.main.disk.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;

import androidx.collection.LongSparseArray;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.component.search.event.HistoryAddEvent;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.YYWSearchView;
import com.main.disk.contact.device.DeviceSearchableContact;
import com.main.disk.contact.event.ContactAddEvent;
import com.main.disk.contact.event.ContactChangeEvent;
import com.main.disk.contact.event.ContactRemoveEvent;
import com.main.disk.contact.event.LocalContactsLoadEvent;
import com.main.disk.contact.fragment.ContactSearchFragment;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.RecycleListModel;
import com.main.disk.contact.model.YunContactListModel;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.ContactListListener;
import com.main.disk.contact.listener.ContactSearchListener;
import com.main.disk.contact.repository.ContactLoadListener;
import com.main.disk.contact.repository.ContactLoader;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.fragment.ContactsSearchHistoryFragment;
import com.main.disk.contacts.model.PrivateContactListModel;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.view.ContactsSearchView;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * Listens for ContactDiskPresenter results through the onYunContactList and onContactSearch
 * callbacks; local loader results come through the listener installed in resetToolbarFocus, and
 * mode 23 results through searchCallback.
 */
public class ContactsSearchActivity extends BaseCommonActivity implements
         ContactListListener, ContactSearchListener {

    ContactsSearchView searchView;
    ContactSearchFragment contactSearchFragment;
    private ContactDiskPresenter yunSearchPresenter;
    private ContactLoader localSearchPresenter;
    /**
     * Search mode, starting at 9 and then overwritten from the launch intent or saved state, and
     * later by the filter selector. loadData switches on it: 9 and 10 go to ContactDiskPresenter,
     * 23 to the paged PrivateContactPresenter, and any other value to the local ContactLoader.
     */
    private int searchHistoryModel = 9;
    private ContactsSearchHistoryFragment historyFragment;
    /**
     * Current query, trimmed by loadData; it becomes null when the box is cleared, and loadData
     * then refuses to search.
     */
    String keyword;

    private String filterTel;
    private String filterLocation;
    private String filterOrganization;
    /**
     * Defaults to 0 when the launch intent or saved state has no value for it.
     */
    private int filterBirthMonth;
    /**
     * Used only by mode 23: offset goes back to 0 on each new search and grows by pageSize each
     * time searchCallback asks for a further page.
     */
    int pageSize = 115;
    int offset;
    PrivateContactPresenter contactsDataPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarEnabled(false);
        super.onCreate(savedInstanceState);
        // Registers this activity for the onEventMainThread handlers below; onDestroy unregisters
        // it.
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    protected void setHomeIndicator() {
        super.setHomeIndicator();
        findViewById(android.R.id.content).setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // A fresh start takes the mode and filters from the launch extras and adds a new result
        // fragment. After recreation the values come from onSaveInstanceState, and the fragment
        // manager has already restored the fragment, so it is looked up by its tag rather than
        // added a second time.
        if (savedInstanceState == null) {
            searchHistoryModel = getIntent().getIntExtra("search_history_model", 9);
            filterTel = getIntent().getStringExtra("filterTel");
            filterLocation = getIntent().getStringExtra("filterLocation");
            filterOrganization = getIntent().getStringExtra("filterOrganization");
            filterBirthMonth = getIntent().getIntExtra("filterBirthMonth", 0);
            contactSearchFragment = ContactSearchFragment.newInstance(searchHistoryModel);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contacts_search_fragment, contactSearchFragment, "ContactSearchFragment")
                    .commit();
        } else {
            searchHistoryModel = savedInstanceState.getInt("search_history_model");
            filterTel = savedInstanceState.getString("filterTel");
            filterLocation = savedInstanceState.getString("filterLocation");
            filterOrganization = savedInstanceState.getString("filterOrganization");
            filterBirthMonth = savedInstanceState.getInt("filterBirthMonth", 0);

            contactSearchFragment = (ContactSearchFragment) getSupportFragmentManager()
                    .findFragmentByTag("ContactSearchFragment");
        }

        // The presenters are not saved, so they are built again on every creation, including after
        // a restore.
        localSearchPresenter = new ContactLoader(this);
        yunSearchPresenter = new ContactDiskPresenter();
        yunSearchPresenter.attach(this);

        contactsDataPresenter = new PrivateContactPresenter(searchCallback,
                new ContactsSettingRepository(new ContactsRemoteSource(this), new ContactsLocalSource(this)));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search view is wired here rather than in initView; the mode must already be set by
        // restoreState, because the filter visibility and setFilterCurType use it.
        initSearchView();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_search;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
        // Mode 23 gets a history fragment made for that module; every other mode uses the default
        // history.
        if (searchHistoryModel == 23) {
            historyFragment = ContactsSearchHistoryFragment.newInstanceForModule(searchHistoryModel);
        } else {
            historyFragment = ContactsSearchHistoryFragment.newInstance();
        }
        historyFragment.showIn(this, R.id.contacts_search_history);
    }

    private void initSearchView() {
        searchView = (ContactsSearchView) findViewById(R.id.search_view);

        if (searchHistoryModel == 23) {
            searchView.setFilterVisible(false);
        }

        if (null != searchView) {
            searchView.setRightButtonListener((String curSearch) -> onSearchCancelled(curSearch));
            searchView.setFilterTypeListener((Integer curType, String curSearch) -> onFilterTypeChanged(curType, curSearch));
            searchView.setOnQueryTextListener(new YYWSearchView.SimpleQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Clearing the text, or leaving only spaces, drops the keyword and brings the
                    // history back; typing alone never searches, and only a submit does.
                    if (TextUtils.isEmpty(newText.trim())) {
                        keyword = null;
                        resumeHistory();
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    keyword = query.trim();
                    loadData();
                    return true;
                }
            });
            // When the box loses focus, the soft keyboard is hidden.
            searchView.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideInput(searchView.getEditText());
                    }
                }
            });

            searchView.setFilterCurType(searchHistoryModel);
            // Focus and the keyboard are requested at once so the user can type straight away.
            searchView.getEditText().requestFocus();
            showInput(searchView.getEditText());
        }
    }

    private void onSearchCancelled(String curSearch) {
        finish();
    }

    /**
     * Switching type re-runs the current keyword against the new backend; with no keyword, only
     * the fragment's type changes.
     */
    private void onFilterTypeChanged(Integer curType, String curSearch) {
        searchHistoryModel = curType;
        if (contactSearchFragment != null) {
            contactSearchFragment.setSearchType(searchHistoryModel);
        }
        if (!TextUtils.isEmpty(keyword)) {
            loadData();
        }
    }

    @Override
    protected void resetToolbarFocus() {
        // Mode 23 never uses the local loader, so no listener is installed for it.
        if (searchHistoryModel == 23) {
            return;
        }
        localSearchPresenter.setListener(new ContactLoadListener() {
            @Override
            public void onContactsLoaded(String keyword, LongSparseArray<DeviceSearchableContact> data) {
                hideProgressLoading();

                // The LongSparseArray is flattened into a list in its key order; a null result
                // gives an empty list, which still replaces the shown results.
                ArrayList<DeviceSearchableContact> list = new ArrayList<>();
                if (data != null) {
                    for (int i = 0; i < data.size(); ++i) {
                        list.add(data.valueAt(i));
                    }
                }
                if (contactSearchFragment != null) {
                    contactSearchFragment.showResults(true, keyword, list);
                }
            }

            @Override
            public void onLoadError(String keyword, Throwable t) {
                hideProgressLoading();
            }
        });
    }

    /**
     * A keyword delivered by HistoryAddEvent is put into the box and searched at once.
     */
    public void onEventMainThread(HistoryAddEvent event) {
        keyword = event.getKeyword();
        searchView.setText(keyword);
        loadData();
    }

    /**
     * Contact change, remove and add events all re-run the current search through delayLoadData.
     */
    public void onEventMainThread(ContactChangeEvent event) {
        delayLoadData();
    }

    public void onEventMainThread(ContactRemoveEvent event) {
        delayLoadData();
    }

    public void onEventMainThread(ContactAddEvent event) {
        delayLoadData();
    }

    public void onEventMainThread(LocalContactsLoadEvent event) {
        if (isFinishing()) {
            return;
        }
        // The local reload waits 200 ms, and searchLocalContacts then runs it only in mode 8, with
        // the keyword as it stands.
        searchView.postDelayed(this::searchLocalContacts, 200);
    }

    private void searchLocalContacts() {
        if (isFinishing() || localSearchPresenter == null) {
            return;
        }
        if (searchHistoryModel != 8) {
            return;
        }
        localSearchPresenter.reloadWithQuery(keyword);
    }

    private void delayLoadData() {
        if (isFinishing()) {
            return;
        }
        // Waits 500 ms before reloading but shows progress at once. If the activity finishes in
        // the meantime, loadDataIfAlive skips the load.
        searchView.postDelayed(this::loadDataIfAlive, 500);
        showProgressLoading();
    }

    private void loadDataIfAlive() {
        if (isFinishing()) {
            return;
        }
        loadData();
    }

    /**
     * Shared entry point for every search, whether typed, picked from history, triggered by a type
     * switch or re-run after an event.
     */
    public void loadData() {
        // Trimming comes first so that a query of only spaces counts as empty: "  " becomes "",
        // which shows the input hint instead of searching.
        if (!TextUtils.isEmpty(keyword)) {
            keyword = keyword.trim();
        }
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showResource(this, R.string.contacts_search_input_hint, 3);
            return;
        }

        // This check comes before the results are cleared, so a refused search leaves the previous
        // list on screen.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            //如果查询本地的话，不提示无网络
            if (searchHistoryModel != 8) {
                ToastUtils.showNetworkError(this);
                return;
            }
        }

        // Old results are cleared before each new request starts.
        if (contactSearchFragment != null) {
            contactSearchFragment.clearResults();
        }

        showProgressLoading();

        switch (searchHistoryModel) {
            case 9:
                // Only mode 9 passes the filter values taken from the launch intent.
                yunSearchPresenter.fetchYunContacts(filterTel, filterLocation, filterOrganization, filterBirthMonth, keyword, 0);
                break;
            case 10:
                yunSearchPresenter.searchYunContacts(keyword);
                break;
            case 23:
                // A new search restarts paging from the first page.
                offset = 0;
                contactsDataPresenter.loadContactList(keyword, offset, pageSize);
                break;
            default:
                localSearchPresenter.search(keyword);
                break;
        }
        // Saves the keyword to the history and hides the history list; the search focus is cleared
        // 250 ms later.
        refreshHistory();
    }

    @Override
    public void onYunContactListGetFinish(YunContactListModel contactListModel) {
        hideProgressLoading();
        contactSearchFragment.showResults(true, keyword, contactListModel.getContacts());
    }

    @Override
    public void onYunContactListFail(YunContactListModel contactListModel) {
        hideProgressLoading();
    }

    @Override
    public void onContactSearchFinish(ContactBaseModel baseModel) {
        hideProgressLoading();
        // The result model is cast according to the current mode: mode 9 expects a
        // YunContactListModel and mode 10 a RecycleListModel. For any other mode, progress is
        // hidden and nothing is shown.
        switch (searchHistoryModel) {
            case 9:
                YunContactListModel model = (YunContactListModel) baseModel;
                contactSearchFragment.showResults(true, keyword, model.getContacts());
                break;
            case 10:
                RecycleListModel recycleListModel = (RecycleListModel) baseModel;
                contactSearchFragment.showResults(true, keyword, recycleListModel.getRecycles());
                break;
        }
    }

    @Override
    public void onContactSearchFail(ContactBaseModel baseModel) {
        hideProgressLoading();
    }

    /**
     * Receives mode 23 pages from PrivateContactPresenter; showMessage hides progress and shows
     * the message as a toast.
     */
    private PrivateContactViewAdapter searchCallback = new PrivateContactViewAdapter() {
        @Override
        public void showMessage(String message) {
            hideProgressLoading();
            ToastUtils.show(ContactsSearchActivity.this, message, 2);
        }

        @Override
        public void showContactList(PrivateContactListModel listModel) {
            // Pages that arrive while the fragment is missing or not added are dropped.
            if (contactSearchFragment == null || !contactSearchFragment.isAdded()) {
                return;
            }

            // Passes true only for the page at offset 0.
            contactSearchFragment.showResults(offset == 0, keyword, listModel.getContact());

            // Worked trace with pageSize 115 and 300 members: the first page gives 115 rows, 115 <
            // 300 and 115 >= 0+115, so offset becomes 115; the next gives 230 rows and offset
            // becomes 230; the third gives 300, which is not below 300, so progress is hidden. A
            // short page, such as 200 rows after offset 115, fails the second test and ends
            // paging.
            ListAdapter adapter = contactSearchFragment.getListAdapter();
            // keep loading pages until all members are shown
            if (adapter.getCount() < listModel.getMembersCount() && adapter.getCount() >= offset + pageSize) {
                offset += pageSize;
                contactsDataPresenter.loadContactList(keyword, offset, pageSize);
            } else {
                hideProgressLoading();
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that restoreState reads back; keyword and offset are not saved.
        super.onSaveInstanceState(outState);
        outState.putInt("search_history_model", searchHistoryModel);
        outState.putString("filterTel", filterTel);
        outState.putString("filterLocation", filterLocation);
        outState.putString("filterOrganization", filterOrganization);
        outState.putInt("filterBirthMonth", filterBirthMonth);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate and releases both presenters built in
        // restoreState.
        EventBusUtils.unregisterIfRegistered(this);
        if (null != yunSearchPresenter)
            yunSearchPresenter.detachView(this);
        if (contactsDataPresenter != null)
            contactsDataPresenter.release();
    }

    /**
     * Sends only a mode, so after restoreState the filter strings are null and the birth month is
     * 0.
     */
    public static void launch(Context context, int searchType) {
        Intent intent = new Intent(context, ContactsSearchActivity.class);
        intent.putExtra("search_history_model", searchType);
        context.startActivity(intent);
    }

    public static void launch(Context context, int searchType, String filterTel, String filterLocation, String filterOrganization, int filterBirthMonth) {
        Intent intent = new Intent(context, ContactsSearchActivity.class);
        intent.putExtra("search_history_model", searchType);
        intent.putExtra("filterTel", filterTel);
        intent.putExtra("filterLocation", filterLocation);
        intent.putExtra("filterOrganization", filterOrganization);
        intent.putExtra("filterBirthMonth", filterBirthMonth);
        context.startActivity(intent);
    }

    /**
     * Shows the history fragment again and calls its onResume directly.
     */
    final void resumeHistory() {
        if (historyFragment == null) {
            return;
        }
        historyFragment.showIn(this, R.id.contacts_search_history);
        historyFragment.onResume();
    }

    private void refreshHistory() {
        findViewById(android.R.id.content).postDelayed(this::clearSearchFocus, 250);
        if (historyFragment != null) {
            historyFragment.saveKeyword(keyword);
            historyFragment.hideIn(this);
        }
    }

    /**
     * Guards the delayed post against firing after finish or while no search view has been found.
     */
    private void clearSearchFocus() {
        if (!isFinishing() && searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

}
