/*
 * Contact search screen working in one of three modes taken from the "search_history_model" extra.
 * Mode 8 searches local contacts through ContactLocalSearcher; 9 and 10 go through the inherited
 * presenter and need a network. A non-empty query hides the SearchFragment overlay, posts the
 * keyword on EventBus and runs loadData. Results arrive through the searcher listener in mode 8,
 * or through onContactSearchFinish in modes 9 and 10, and are shown in ContactSearchFragment.
 * Clearing the query empties the results and brings the overlay back.
 */
package com.melverel.contactbackupv2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.collection.LongSparseArray;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.oblefen.androidclient.search.event.SearchKeywordEvent2;
import com.oblefen.androidclient.search.fragment.SearchFragment;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.main.common.view.YYWSearchView;
import com.melverel.contactbackupv2.search.ContactLocalSearcher;
import com.melverel.contactbackupv2.mvp.presenter.ContactBackupPresenter;
import com.melverel.contactbackupv2.mvp.view.ContactSearchView;
import com.melverel.contactbackupv2.data.entity.ContactSearchResult;
import com.melverel.contactbackupv2.fragment.ContactSearchFragment;
import com.melverel.contactbackupv2.model.ContactSearchModel;
import com.melverel.contactbackupv2.model.RecoveryListModel;
import com.melverel.contactbackupv2.model.SyncResultModel;

import java.util.ArrayList;

/**
 * Implements ContactSearchView so the presenter used in modes 9 and 10 can report back through
 * onContactSearchFinish and onContactSearchFail.
 */
public class ContactSearchActivity extends BaseToolbarActivity implements ContactSearchView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.absFindJobSearch_view)
    YYWSearchView searchView;

    @BindView(R.id.contact_search_result)
    TextView mSearchResult;

    private ContactSearchFragment resultFragment;
    private String keyword;
    /**
     * Search mode, one of 8, 9 or 10 in the code below. It is read from the intent on first
     * creation and from saved state after recreation.
     */
    private int historyModel;

    /**
     * Created only in mode 8 and null otherwise, which onDestroy checks before stopping it.
     */
    private ContactLocalSearcher presenter;

    /**
     * Overlay shown while the query is empty. It is tagged with its class name so an existing
     * instance can be reused.
     */
    private SearchFragment searchFragment;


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
        // Needed because onCreate reads the mode from the intent only on first creation.
        outState.putInt("search_history_model", historyModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);

        if (savedInstanceState == null) {
            // A missing extra falls back to 8, local search.
            historyModel = getIntent().getIntExtra("search_history_model", 8);
            resultFragment = ContactSearchFragment.newInstance(historyModel);
            getSupportFragmentManager().beginTransaction().add(R.id.contact_search_fragment, resultFragment, "ContactSearchFragment").commit();
            // The overlay is added up front so it is visible while the box is still empty.
            addSearchFragment();
        } else {
            historyModel = savedInstanceState.getInt("search_history_model");
            // Only the result fragment is recovered here. searchFragment stays null until
            // addSearchFragment runs from search or showSearchFragment.
            resultFragment = (ContactSearchFragment) getSupportFragmentManager().findFragmentByTag("ContactSearchFragment");
        }

        initSearchView();

        // A restored non-empty query means results were on screen, so the overlay is hidden again.
        if (savedInstanceState != null && !TextUtils.isEmpty(searchView.getText())) {
            hideSearchFragment();
        }

        // 本地联系人搜索
        if (historyModel == 8) {
            presenter = new ContactLocalSearcher(this);
            presenter.start();
            presenter.setListener(new ContactLocalSearcher.OnSearchListener() {
                @Override
                public void onSearchResult(String keyword, LongSparseArray<ContactSearchResult> list) {
                    // Copies the sparse array's values in index order, which for LongSparseArray
                    // is ascending key order. A null list gives an empty result.
                    ArrayList<ContactSearchResult> contactSearchResults = new ArrayList<>();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            contactSearchResults.add(list.valueAt(i));
                        }
                    }
                    if (resultFragment != null) {
                        // Uses the keyword the searcher reports, not the keyword field, so results
                        // are labelled with the query that produced them.
                        resultFragment.showSearchResult(true, keyword, contactSearchResults);
                    }
                }

                @Override
                public void onSearchError(String keyword, Throwable e) {

                }
            });
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean useCustomToolbar() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.stop();
        }

        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void initSearchView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        searchView = (YYWSearchView) findViewById(R.id.absFindJobSearch_view);
        searchView.setMaxWidth(2000);

        setSearchHint();

        // Opens the search field expanded instead of as an icon.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new YYWSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting only drops focus, because searching already happens on every text
                // change.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // An empty query clears the results, hides the result text, resets the list
                // background and shows the overlay again.
                if (s.length() <= 0) {
                    resultFragment.clearResults();
                    if (mSearchResult != null) {
                        mSearchResult.setVisibility(View.GONE);
                    }
                    // A failure here is printed and ignored, so the overlay is still shown.
                    try {
                        resultFragment.getListView().setBackgroundColor(getResources().getColor(
                                R.color.transparent));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showSearchFragment();
                } else {
                    // Only untrimmed length is checked above. A query of two spaces, for example,
                    // reaches here and searches the empty string.
                    keyword = s.trim();
                    // search runs first so the overlay is hidden and the keyword event posted
                    // before the query starts.
                    search(keyword);
                    loadData();
                }
                return true;
            }

        });
        searchView.requestFocus();
        mSearchResult.setVisibility(View.GONE);
    }

    private void setSearchHint() {
        String hint = getString(R.string.search);
        searchView.setQueryHint(hint);
    }

    public void loadData() {
        // Without a network the cloud and recovery modes stop here with a toast; local search goes on.
        if ((historyModel == 9 || historyModel == 10) && !NetworkUtils3.isNetworkAvailable(this)) {
            ToastUtils.showNoNetworkToast(this);
            return;
        }

        // Modes 9 and 10 cast the inherited basePresenter to ContactBackupPresenter; any other
        // mode uses the local searcher.
        if (historyModel == 9) {
            ((ContactBackupPresenter) basePresenter).searchYunContact(keyword);
        } else if (historyModel == 10) {
            ((ContactBackupPresenter) basePresenter).searchRecoveryContact(keyword);
        } else {
            presenter.search(keyword);
        }
    }

    private void search(String keyword) {

        // Recreates the overlay if it is missing, for example after recreation, so the hide below
        // has something to act on.
        if (searchFragment == null) {
            addSearchFragment();
        }
        hideSearchFragment();

        //搜索关键字变化时
        de.greenrobot.event.EventBus.getDefault().post(new SearchKeywordEvent2(keyword));
    }


    /**
     * Reuses a fragment already registered under the class-name tag. Otherwise it adds a new one
     * built with the current mode.
     */
    private void addSearchFragment() {
        String tag = SearchFragment.class.getName();
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            try {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                searchFragment = SearchFragment.newInstance(historyModel);
                // commitAllowingStateLoss avoids an exception when this runs after state has been
                // saved; any other exception is printed.
                fragmentTransaction.add(R.id.content, searchFragment, tag).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(tag);
        }
    }

    private void hideSearchFragment() {
        if (searchFragment != null) {
            try {
                getSupportFragmentManager().beginTransaction().hide(searchFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showSearchFragment() {
        if (searchFragment != null) {
            try {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // The overlay is refreshed before it is shown. If none exists, it is added
                // instead.
                searchFragment.refresh();
                fragmentTransaction.show(searchFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            addSearchFragment();
        }
    }

    //收到关键字事件时填入搜索框
    public void onEventMainThread(SearchKeywordEvent event) {
        try {
            searchView.setText(event.getKeyword());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the mode into the same extra that onCreate reads.
     */
    public static void Launch(Context context, int historyModel) {
        Intent intent = new Intent(context, ContactSearchActivity.class);
        intent.putExtra("search_history_model", historyModel);
        context.startActivity(intent);
    }

    @Override
    public void onContactSearchFinish(SyncResultModel baseModel) {
        LogUtils.d("ContactBaseModel:" + baseModel);
        // Mode 8 is not handled here, since its results come through the searcher listener. The
        // model must be of the type matching the mode, or the cast throws ClassCastException.
        switch (historyModel) {
            case 9:
                ContactSearchModel model = (ContactSearchModel) baseModel;
                resultFragment.showSearchResult(true, keyword, model.getList());
                break;
            case 10:
                RecoveryListModel recoveryListModel = (RecoveryListModel) baseModel;
                resultFragment.showSearchResult(true, keyword, recoveryListModel.getList());
                break;
        }
    }

    @Override
    public void onContactSearchFail(SyncResultModel baseModel) {

    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
}
