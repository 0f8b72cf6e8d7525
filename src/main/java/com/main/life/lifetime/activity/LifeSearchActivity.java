/*
 * Runs a tabbed search screen: a search box at the top and a view pager of result pages whose
 * adapter receives each keyword through dispatchSearch. The starting page comes from the launch
 * intent or from saved state, and the record page hides the tab strip and puts the adapter in
 * note-only mode. Typing only stores the trimmed keyword; submitting, an incoming
 * SearchKeywordEvent or a content click runs changSearchKey, which applies the keyword, records it
 * in history and hides the keyboard. Clearing the box dispatches an empty keyword and resets the
 * pages 800 ms later. Selecting a page forwards a non-empty keyword to that page's ActionCallback.
 */
package com.main.life.lifetime.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.search.event.HistoryAddEvent;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.NewSearchView;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.life.calendar.view.ActionCallback;
import com.main.life.lifetime.adapter.LifeSearchPagerAdapter;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 时光轴-搜索
 */
public class LifeSearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, ViewPager.OnPageChangeListener {
    /**
     * The same key is used for the launch intent extra and for the saved-state bundle, so both
     * paths restore the page the same way.
     */
    public static final String CUR_POSITION_TAG = "currentPosition";

    /**
     * hideSearchFragment looks up this tag in the fragment manager and does nothing when no
     * fragment carries it.
     */
    public static final String SEARCH_FOR_CONTENT_FRAGMENT = "search_for_content_fragment";
    private LifeSearchPagerAdapter pagerAdapter;

    /**
     * A start position equal to this value makes setupPager hide the tabs and switch the adapter
     * to note-only mode.
     */
    public static final int RECORD_POSITION = 0;
    public static final int CALENDAR_POSITION = 2;
    @BindView(R.id.absFindJobSearch_view)
    NewSearchView searchView;
    @BindView(R.id.tabs)
    PagerSlidingTabStripWithRedDot mIndicator;
    @BindView(R.id.view_pager_result)
    ViewPager mPager;
    /**
     * Holds the trimmed current query and is shared by the query listeners, the page listener and
     * changSearchKey; it is "" after the box is cleared.
     */
    private String searchKeyword;
    private int currentPosition = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.lifetime_activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the position comes from the intent and on recreation from the bundle;
        // both default to 0, which is RECORD_POSITION.
        if (savedInstanceState == null) {
            currentPosition = getIntent().getIntExtra(CUR_POSITION_TAG, 0);
        } else {
            currentPosition = savedInstanceState.getInt(CUR_POSITION_TAG, 0);
        }
        // Registration lets onEventMainThread receive SearchKeywordEvent posts; onDestroy undoes
        // it.
        EventBusUtils.registerIfAbsent(this);
        resetToolbarFocus();
        setupPager(savedInstanceState);
    }

    /**
     * 初始化页面视图
     */
    private void setupPager(Bundle savedInstanceState) {
        pagerAdapter = new LifeSearchPagerAdapter(getSupportFragmentManager(), this);
        // The note-only flag is set before the adapter adds or restores fragments, so those calls
        // already see it.
        if (currentPosition == RECORD_POSITION) {
            mIndicator.setVisibility(View.GONE);
            pagerAdapter.setNoteOnly(true);
        }

        // On recreation the adapter reads back what saveFragments wrote in onSaveInstanceState.
        // Only a fresh start adds new search fragments.
        if (savedInstanceState != null) {
            pagerAdapter.restoreFragments(savedInstanceState);
        } else {
            pagerAdapter.addSearchFragments();
        }
        mPager.setAdapter(pagerAdapter);
        mPager.setCurrentItem(currentPosition);
        // Keeps up to three pages on each side alive, so pages keep their state while the user
        // swipes between tabs.
        mPager.setOffscreenPageLimit(3);
        mIndicator.setViewPager(mPager);
        mIndicator.setCurrentItem(currentPosition);
        // The listener is attached after the initial setCurrentItem, so that first selection does
        // not run onPageSelected.
        mPager.addOnPageChangeListener(this);
    }


    public void hideSearchViewInput() {
        // Waits on a 100-microsecond timer, then hides the keyboard and clears focus on the main
        // thread. Errors are only printed.
        Observable.timer(100L, TimeUnit.MICROSECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong ->
        {
            hideInput(searchView.getEditText());
            searchView.clearFocus();
        }, Throwable::printStackTrace);
    }

    @Override
    protected void onPause() {
        super.onPause();
        searchView.clearFocus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CUR_POSITION_TAG, currentPosition);
        pagerAdapter.saveFragments(outState);
    }

    // Fills in and submits the keyword carried by the event
    public void onEventMainThread(SearchKeywordEvent event) {
        // An empty keyword is ignored. Otherwise the text is shown in the box and submitted, so
        // the free-user length check in onQueryTextSubmit still applies.
        if (!TextUtils.isEmpty(event.getKeyword())) {
            searchView.setText(event.getKeyword());
            onQueryTextSubmit(event.getKeyword());
        }
    }

    private void resetToolbarFocus() {

        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(this);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Focus and the keyboard are requested here, after the views are set up, so the user can
        // type at once.
        searchView.requestFocus();
        showInput();
    }

    public void onClickSearchForContentFragment(int position) {
        if (searchView != null) {
            // Reads the box directly instead of relying on searchKeyword, so the search uses
            // exactly what is typed at click time.
            searchKeyword = searchView.getText().trim();
        }
        if (mIndicator != null) {
            mIndicator.setCurrentItem(position);
        }
        hideSearchFragment();
        changSearchKey();
    }

    private void hideSearchFragment() {
        try {
            // A hide commit can throw, for example after state has been saved. Any exception is
            // printed and the search still continues.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(SEARCH_FOR_CONTENT_FRAGMENT);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void changSearchKey() {
        if (isFinishing()) {
            return;
        }
        // The keyword is always dispatched, even when empty. A non-empty keyword hides the
        // keyboard, while an empty one refreshes the pages instead.
        dispatchSearch(searchKeyword);
        if (!TextUtils.isEmpty(searchKeyword)) {
            hideSearchViewInput();
        } else {
            pagerAdapter.refreshPages();
        }
    }

    private void dispatchSearch(String keyword) {
        if (isFinishing()) {
            return;
        }
        Logger.log("dispatchSearch:  " + keyword);
        // The adapter receives every keyword, including "". Only a non-empty keyword is posted as
        // a HistoryAddEvent.
        pagerAdapter.applyKeyword(keyword);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        EventBus.getDefault().post(new HistoryAddEvent(keyword));
    }


    public ActionCallback getCurrentFragment() {
        if (pagerAdapter != null && mPager != null) {
            // Returns null before setupPager has run. Otherwise it asks the adapter for the
            // callback at the pager's current index.
            return pagerAdapter.getCalendarFragment(mPager.getCurrentItem());
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    public static void launch(Context context, int currentPosition) {
        Intent intent = new Intent(context, LifeSearchActivity.class);
        intent.putExtra(CUR_POSITION_TAG, currentPosition);
        context.startActivity(intent);
    }
    //////////////////////////////////////searchView相关逻辑///////////////////////////////

    @Override
    public boolean onQueryTextSubmit(String s) {
        searchKeyword = s.trim();
        // A free user with a one-character keyword gets a tip and the keyboard back, and no search
        // runs. For example, "a" is refused, while "ab" or an empty box goes through.
        if (!TextUtils.isEmpty(searchKeyword) && AccountManager2.isFreeUser() && searchKeyword.length() < 2) {
            ToastUtils.showResource(LifeSearchActivity.this, R.string.input_content_length_error_tip, 2);
            KeyboardUtils.showSoftInput(searchView.getEditText(), 100L);
            searchView.getEditText().requestFocus();
            return true;
        }
        // The search runs first and the overlay fragment is hidden afterwards. Returning true
        // marks the submission as handled.
        changSearchKey();
        hideSearchFragment();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Blank input clears the keyword, shows the keyboard and dispatches "" at once; the pages
        // are reset 800 ms later. Non-blank input is only stored until it is submitted, and
        // returning false leaves default handling to the SearchView.
        if (TextUtils.isEmpty(s.trim())) {
            searchKeyword = "";
            showInput();
            dispatchSearch(searchKeyword);
            new Handler().postDelayed(() -> clearPagerResults(), 800);
        } else {
            searchKeyword = s.trim();
        }
        return false;
    }

    private void clearPagerResults() {
        pagerAdapter.resetPages();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same one-character check as submission. A valid non-empty keyword hides the
        // keyboard and is passed to the new page's onSelect; an empty keyword does nothing.
        if (!TextUtils.isEmpty(searchKeyword) && AccountManager2.isFreeUser() && searchKeyword.length() < 2) {
            ToastUtils.showResource(LifeSearchActivity.this, R.string.input_content_length_error_tip, 2);
            KeyboardUtils.showSoftInput(searchView.getEditText(), 100L);
            searchView.getEditText().requestFocus();
        } else if (!TextUtils.isEmpty(searchKeyword)) {
            hideInput(searchView);
            ActionCallback fragment = getCurrentFragment();
            if (fragment == null) {
                return;
            }
            fragment.onSelect(searchKeyword);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
