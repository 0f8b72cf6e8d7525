/*
 * Base screen for keyword search that owns one history fragment, kept under the tag
 * "SearchNewFragment" in the content container. onCreate adds that fragment unless
 * resetToolbarFocus is overridden to return false, then calls parseIntent. doSearch hides the
 * history and posts the trimmed keyword on the EventBus as a HistoryAddEvent, while
 * showSearchHistory and hideSearchHistory toggle the same fragment. Subclasses supply the module
 * id and gid, and may replace the fragment through createSearchFragment.
 */
package com.main.common.component.search;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.search.event.HistoryAddEvent;
import com.main.common.component.search.fragment.SearchFragment;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

public abstract class AbsSearchActivity extends BaseActivity implements SearchHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that return false skip the history fragment here; showSearchHistory still
        // adds it when it is needed.
        if (resetToolbarFocus()) {
            addSearchFragment();
        }
        parseIntent();
    }

    @Override
    public int getLayoutResource() {
        return super.getLayoutResource();
    }

    /**
     * 创建并添加 SearchFragment，用于显示历史搜索记录
     */
    private void addSearchFragment() {
        if (isFinishing()) {
            return;
        }
        // The tag lookup stops a second copy being added when the fragment manager already holds
        // one, for example after it restored the fragment on recreation.
        SearchFragment searchFragment = findSearchFragment();
        if (searchFragment != null) {
            return;
        }
        searchFragment = createSearchFragment();
        if (searchFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content, searchFragment, "SearchNewFragment")
                    .commit();
        }
    }

    protected SearchFragment createSearchFragment() {
        return SearchFragment.newInstance(getModuleID(), false);
    }

    public void openTagSearch() {
    }

    /**
     * 执行关键词搜索
     *
     * @param keyword 要搜索的关键词
     */
    
    public void doSearch(String keyword) {
        if (isFinishing()) {
            return;
        }
        // Null and empty keywords are ignored; a whitespace-only keyword passes this check and is
        // posted as an empty string after the trim.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        keyword = keyword.trim();

        hideSearchHistory();
       
        EventBus.getDefault().post(new HistoryAddEvent(keyword));
    }

    public abstract int getModuleID();

    public abstract String getGid();

    public void hideSearchHistory() {
        if (isFinishing()) {
            return;
        }
        SearchFragment currentFragment = findSearchFragment();
        if (currentFragment != null) {
            // commitAllowingStateLoss lets the hide run even after the activity state has been
            // saved, though that hide is then not part of the saved state.
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }
    }

    public void showSearchHistory() {
        if (isFinishing()) {
            return;
        }
        addSearchFragment();
        SearchFragment searchFragment = findSearchFragment();
        if (searchFragment != null) {
            getSupportFragmentManager().beginTransaction().show(searchFragment).commitAllowingStateLoss();
            searchFragment.refresh();
        }
    }

    /**
     * This casts whatever fragment holds the tag, so the tag must only be used for a
     * SearchFragment.
     */
    protected SearchFragment findSearchFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("SearchNewFragment");
        if (fragment != null) {
            return (SearchFragment) fragment;
        }
        return null;
    }

    protected boolean resetToolbarFocus() {
        return true;
    }

    protected void parseIntent() {
    }
}
