/*
 * Resume search screen: a search-history fragment and a results fragment sit in separate
 * containers, and the search view switches between them. Submitting trims the query, posts a
 * HistoryAddEvent, clears old results, hides history and searches when online. Clearing the text
 * shows the history again. Event bus events for a picked keyword, a favorite change or a tab
 * change all go through submitSearch with the stored query, and the activity registers with the
 * bus in onCreate and unregisters in onDestroy.
 */
package com.main.world.job.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.search.event.HistoryAddEvent;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.component.search.fragment.RecordSearchFragment;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.NewSearchView;
import com.main.world.job.event.JobFavoriteEvent;
import com.main.world.job.event.JobTabEvent;
import com.main.world.job.fragment.MyResumeSearchFragment;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

public class MyResumeSearchActivity extends BaseActivity  implements SearchView.OnQueryTextListener{

    public static final String SEARCH_HISTORY = "search_history";
    public static final String SEARCH_CONTENT = "search_content";
    MyResumeSearchFragment searchFragment ;
    RecordSearchFragment historyFragment;

    @BindView(R.id.search_view)
    NewSearchView searchView;
    @BindView(R.id.historty_container)
    FrameLayout histortyContainer;

    @BindView(R.id.content_container)
    FrameLayout contentContainer;

    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);

        // After recreation the FragmentManager has already re-added both fragments, so they are
        // looked up by container id; adding them again would stack duplicates.
        if(savedInstanceState==null){
            searchFragment = new MyResumeSearchFragment();
            historyFragment = RecordSearchFragment.newRecordInstance(20);

            getSupportFragmentManager().beginTransaction().add(R.id.historty_container,historyFragment,SEARCH_HISTORY).commit();
            getSupportFragmentManager().beginTransaction().add(R.id.content_container,searchFragment,SEARCH_CONTENT).commit();
        }else{
            searchFragment = (MyResumeSearchFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            historyFragment = (RecordSearchFragment) getSupportFragmentManager().findFragmentById(R.id.historty_container);
        }
        searchView.setOnQueryTextListener(this);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_resume_search;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The trimmed query is kept so that later event-driven resubmits search for the same text.
        this.query = query.trim();
        submitSearch();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only clearing the box to whitespace reacts here, by forgetting the query and showing
        // history. Typing never searches, and returning false leaves the default handling to the
        // view.
        if (TextUtils.isEmpty(newText.trim())) {
            query = "";
            setHistoryVisible(true);
        }
        return false;
    }

    private void setHistoryVisible(boolean visible) {
        // Does nothing once the activity is finishing.
        if (isFinishing()) return;

        if (histortyContainer != null) {
            histortyContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (historyFragment != null) {
            historyFragment.refresh();
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Focuses the search box and opens the keyboard once creation is complete.
        searchView.requestFocus();
        showInput();
    }

    /**
     * A keyword sent from elsewhere fills the box and is submitted as if it had been typed.
     */
    public void onEventMainThread(SearchKeywordEvent event) {
        if (!TextUtils.isEmpty(event.getKeyword())) {
            searchView.setText(event.getKeyword());
            onQueryTextSubmit(event.getKeyword());
        }
    }

    /**
     * Repeats the current search so results reflect the changed favorite.
     */
    public void onEventMainThread(JobFavoriteEvent event){
        if(event!=null){
            submitSearch();
        }
    }

    public void submitSearch() {
        if (isFinishing()) return;

        // With no stored query this stops, so events that arrive before any search has been made
        // do nothing.
        if (TextUtils.isEmpty(query)) return;

        EventBus.getDefault().post(new HistoryAddEvent(query));

        // Old results are cleared and history is hidden before the network check, so being offline
        // leaves an empty result area plus a toast.
        searchFragment.clearResults();
        setHistoryVisible(false);

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        searchFragment.search(query);
        hideSearchViewInput();
    }

    public void hideSearchViewInput() {
        if (searchView != null) {
            // Clearing focus and hiding the keyboard waits 100 ms.
            searchView.postDelayed(this::resetToolbarFocus, 100);
        }
    }

    /**
     * 搜索框重置焦点
     */
    private void resetToolbarFocus() {
        searchView.clearFocus();
        hideInput(searchView.getEditText());
    }

    public static void launch(Context context){
        context.startActivity(new Intent(context,MyResumeSearchActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBusUtils.unregisterIfRegistered(this);
    }

    public void onEventMainThread(JobTabEvent event) {
        if (event != null && this.searchView != null) {
            // Resubmits the current search 300 ms after a tab event.
            this.searchView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitSearch();
                }
            }, 300);
        }
    }
}
