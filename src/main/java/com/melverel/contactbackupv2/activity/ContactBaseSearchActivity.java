/*
 * Runs a contact search screen whose backend is chosen by an int search model: 8 searches
 * on-device contacts through LocalContactSearchPresenter, 9 asks the cloud presenter for contacts
 * and 10 asks it for recycle-bin contacts. Typing a query hides the history SearchFragment, posts
 * the keyword on EventBus and loads results. Results come back through onContactSearchFinish or
 * through the local callback, and are handed to ContactSearchFragment. Clearing the query empties
 * the results and shows the history again. onCreate must create or find ContactSearchFragment
 * before initViews, because the query listener and loadData both use it.
 */
package com.melverel.contactbackupv2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.collection.LongSparseArray;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.InjectView;

import com.oblefen.androidclient.R;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.oblefen.androidclient.search.event.SearchTextEvent;
import com.oblefen.androidclient.search.fragment.SearchFragment;
import com.oblefen.androidclient.utils.EventBusRegistrar;
import com.main.common.utils.LogUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.view.YYWSearchView;
import com.melverel.contactbackupv2.local.LocalContactSearchPresenter;
import com.melverel.contactbackupv2.mvp.presenter.CloudContactSearchPresenter;
import com.melverel.contactbackupv2.mvp.view.ContactSearchView;
import com.melverel.contactbackupv2.fragment.ContactSearchFragment;
import com.melverel.contactbackupv2.data.entity.ContactEntity;
import com.melverel.contactbackupv2.model.ContactBaseModel;
import com.melverel.contactbackupv2.model.RecycleContactSearchResult;
import com.melverel.contactbackupv2.model.YunContactSearchResult;

import java.util.ArrayList;

public class ContactBaseSearchActivity extends BaseContactActivity
        implements ContactSearchView, ContactSearchFragment.ContactSearchFragmentCallback {

    private static final String TAG = ContactBaseSearchActivity.class.getSimpleName();
    /**
     * These three views are bound by the view injector; initViews also looks up the toolbar and
     * search view again by the same ids.
     */
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.contact_search_result)
    TextView mSearchResult;

    @InjectView(R.id.searchView)
    YYWSearchView searchView;
    private InputMethodManager inputMethodManager;

    /**
     * Serves as the key for both the launch intent extra and the saved instance state, so a
     * recreated activity keeps the backend it was launched with.
     */
    private static final String SEARCH_HISTORY_MODEL = "search_history_model";

    int pageIndex = 0;

    private ContactSearchFragment contactSearchFragment;

    private String currentQuery;

    private SearchFragment searchFragment;
    private boolean loadPending = true;
    /**
     * Holds 8, 9 or 10 to select local, cloud or recycle-bin search; it decides the hint, the
     * loadData branch and how onContactSearchFinish casts results.
     */
    private int searchModel;
    private LocalContactSearchPresenter localSearchPresenter;

    /**
     * Is true while the history list is meant to be visible; it becomes false when a cloud result
     * arrives and true again when the query is cleared.
     */
    private boolean isShowingHistory = true;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_contact_backup_search_v2;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SEARCH_HISTORY_MODEL, searchModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        EventBusRegistrar.register(this);
        // On recreation the fragment manager restores ContactSearchFragment itself, so it is found
        // by tag rather than added a second time.
        if (savedInstanceState != null) {
            searchModel = savedInstanceState.getInt(SEARCH_HISTORY_MODEL);
            contactSearchFragment = (ContactSearchFragment) getSupportFragmentManager().findFragmentByTag("ContactSearchFragment");
        } else {
            // Falls back to 8, local search, when the launching intent has no model extra.
            searchModel = getIntent().getIntExtra(SEARCH_HISTORY_MODEL, 8);
            contactSearchFragment = ContactSearchFragment.newInstance(searchModel);
            getSupportFragmentManager().beginTransaction().add(R.id.contact_search_fragment, contactSearchFragment, "ContactSearchFragment").commit();
            ensureSearchFragment();
        }
        initViews();
        if (savedInstanceState != null && !TextUtils.isEmpty(searchView.getText())) {
            hideSearchFragment();
        }
        // Load-more on the result list re-runs loadData with whatever query is current.
        contactSearchFragment.setOnLoadMoreListener(this::loadData);
        // Runs after initViews; for model 8 it creates the local presenter that loadData calls.
        setupSearch();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The local presenter exists only for model 8, hence the null check.
        if (localSearchPresenter != null) {
            localSearchPresenter.release();
        }
        EventBusRegistrar.unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        searchView = (YYWSearchView) findViewById(R.id.searchView);
        // A large maximum width lets the search view fill the toolbar instead of being narrowed.
        searchView.setMaxWidth(2000);
        updateSearchHint();
        // Not iconified, so the text field is open and ready for input as soon as the screen
        // appears.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new YYWSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // An empty query clears results, hides the result label, resets the list
                // background and brings the history back.
                if (query.length() <= 0) {
                    contactSearchFragment.clearResult();
                    mSearchResult.setVisibility(View.GONE);
                    contactSearchFragment.getListView().setBackgroundColor(getResources().getColor(R.color.transparent));
                    isShowingHistory = true;
                    showSearchFragment();
                } else {
                    // The query is trimmed before use, so " ann " searches for "ann"; the trimmed
                    // value is what loadData and the cloud result handler read.
                    currentQuery = query.trim();
                    startSearch(currentQuery);
                    pageIndex = 0;
                    loadPending = true;
                    loadData();
                }
                return true;
            }
        });

        searchView.requestFocus();
        mSearchResult.setVisibility(View.GONE);
    }

    private void updateSearchHint() {
        String hint;
        // 10 and 9 get the recycle and cloud hints; 8 and any other value get the local hint.
        switch (searchModel) {
            case 10:
                hint = getString(R.string.contact_search_recycle);
                break;
            case 9:
                hint = getString(R.string.contact_search_yun);
                break;
            case 8:
            default:
                hint = getString(R.string.contact_search_local);
                break;
        }
        searchView.setQueryHint(hint);
    }

    /**
     * Runs the search for currentQuery on the backend picked by searchModel. Cloud results come
     * back through onContactSearchFinish, and local ones through the callback set in setupSearch.
     */
    public void loadData() {

        // The network check applies to every model except local search (8). When it fails, the
        // load-more spinner is stopped so it does not spin forever.
        if (searchModel != 8 && !NetworkUtils2.isNetworkAvailable(this)) {
            ToastUtils.showNoNetworkToast(this);
            contactSearchFragment.getLoadMoreLayout().finishLoading();
        } else if (searchModel == 9) {
            ((CloudContactSearchPresenter) presenter).searchContacts(currentQuery);
        } else if (searchModel == 10) {
            ((CloudContactSearchPresenter) presenter).searchRecycleContacts(currentQuery);
        } else {
            localSearchPresenter.search(currentQuery);
        }

    }

    /**
     * Only for model 8: creates and initializes the local presenter and registers a callback that
     * feeds its results into the result fragment.
     */
    private void setupSearch() {
        if (searchModel == 8) {
            localSearchPresenter = new LocalContactSearchPresenter(this);
            localSearchPresenter.init();
            localSearchPresenter.setCallback(new LocalContactSearchPresenter.LocalSearchCallback() {
                @Override
                public void onSearchFinish(String query, LongSparseArray<ContactEntity> list) {
                    // Copies the LongSparseArray values into a list in the array's ascending key
                    // order; a null list yields an empty result.
                    ArrayList<ContactEntity> data = new ArrayList<ContactEntity>();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            data.add(list.valueAt(i));
                        }
                    }
                    if (contactSearchFragment != null) {
                        contactSearchFragment.setSearchResult(true, query, data);
                    }
                }

                @Override
                public void onSearchFail(String query, Throwable e) {

                }
            });
        }
    }

    /**
     * Creates the history fragment first if needed, then hides it so results are visible, and
     * broadcasts the keyword as a SearchKeywordEvent.
     */
    private void startSearch(String query) {
        if (searchFragment == null) {
            ensureSearchFragment();
        }
        hideSearchFragment();
        de.greenrobot.event.EventBus.getDefault().post(new SearchKeywordEvent(query));
    }

    /**
     * Reuses a fragment already registered under the class-name tag, so repeated calls never add a
     * second one. commitAllowingStateLoss lets the add go through even after state has been saved.
     */
    private void ensureSearchFragment() {
        String tag = SearchFragment.class.getName();
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            searchFragment = SearchFragment.newInstance(searchModel);

            ft.add(R.id.content, searchFragment, tag).commitAllowingStateLoss();
        } else {
            searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(tag);
        }

    }

    private void hideSearchFragment() {
        if (searchFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Refreshes the history before showing it; when no fragment exists yet, ensureSearchFragment
     * adds a new one, which is visible once added.
     */
    private void showSearchFragment() {
        if (searchFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            searchFragment.refreshHistory();
            ft.show(searchFragment).commitAllowingStateLoss();
        } else {
            ensureSearchFragment();
        }
    }

    /**
     * Called by EventBus on the main thread to put a posted keyword into the search view; any
     * exception is printed and swallowed.
     */
    public void onEventMainThread(SearchTextEvent searchTextEvent) {
        try {
            searchView.setText(searchTextEvent.getKeyword());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the screen with the given model in the same extra that onCreate reads.
     */
    public static void Launch(Context context, int searchModel) {
        Intent intent = new Intent(context, ContactBaseSearchActivity.class);
        intent.putExtra(SEARCH_HISTORY_MODEL, searchModel);
        context.startActivity(intent);
    }


    /**
     * Casts the model according to searchModel and passes its contacts, with the current query, to
     * the result fragment. Model 8 is left to the default branch because local results arrive
     * through the setupSearch callback instead.
     */
    @Override
    public void onContactSearchFinish(ContactBaseModel model) {
        LogUtils.log("ContactBaseModel:" + model);
        isShowingHistory = false;
        switch (searchModel) {
            case 10:
                RecycleContactSearchResult recycleResult = (RecycleContactSearchResult) model;
                contactSearchFragment.setSearchResult(true, currentQuery, recycleResult.getContacts());
                break;
            case 9:
                YunContactSearchResult yunResult = (YunContactSearchResult) model;
                contactSearchFragment.setSearchResult(true, currentQuery, yunResult.getContacts());
                break;
            default:
                break;
        }


    }

    @Override
    public void onContactSearchFail(ContactBaseModel model) {
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return true;
    }

    /**
     * Each touch hides the soft keyboard if the input method is active, whichever way
     * isShowingHistory is set. Returning false leaves the touch for other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isShowingHistory) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return false;
    }
}
