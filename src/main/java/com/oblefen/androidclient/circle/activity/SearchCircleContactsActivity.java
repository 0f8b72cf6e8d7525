/*
 * Lets the user search the contacts of one circle, identified by the gid extra, from a search view
 * in the options menu. Every non-empty query change or submission replaces the whole content area
 * with a new SearchContactsFragment for that gid and text. Empty text leaves the current result
 * and the focus flag untouched, and without network each query only shows a toast. needClearFocus
 * records whether the latest search came from a submit, and clearSearchFocus hides the keyboard
 * and drops focus only in that case.
 */
package com.oblefen.androidclient.circle.activity;

import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.circle.fragment.SearchContactsFragment;
import com.main.common.utils.KeyboardUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.main.common.view.YYWSearchView;

public class SearchCircleContactsActivity extends BaseActivity {
    String gid;
    SearchContactsFragment searchFragment;
    YYWSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gid = getIntent().getStringExtra("gid");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (YYWSearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(new YYWSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                performSearch(s, true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                performSearch(s, false);
                return true;
            }
        });
        return true;
    }

    private void performSearch(String s, boolean isClearFocus) {
        if (!NetworkUtils3.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.show(this, getString(R.string.network_exception_message));
            return;
        }
        if (!TextUtils.isEmpty(s)) {
            searchFragment = SearchContactsFragment.newInstance(gid, s);
            // Replacing android.R.id.content discards the previous result fragment;
            // commitAllowingStateLoss lets the swap go ahead even after the activity state was
            // saved.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, searchFragment).commitAllowingStateLoss();
            // Typing sets false and submitting sets true, so only an explicit submit lets
            // clearSearchFocus hide the keyboard.
            needClearFocus = isClearFocus;
        }
    }

    private boolean needClearFocus = false;

    public void clearSearchFocus() {
        // Does nothing until the options menu has created the search view.
        if (searchView != null && needClearFocus) {
            KeyboardUtils.hideSoftInput(this, searchView);
            searchView.clearFocus();
        }
    }

    public boolean isClearFocus() {
        return needClearFocus;
    }
}
