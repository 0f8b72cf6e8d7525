/*
 * Hosts a contacts search within one circle, identified by the "gid" intent extra, through the
 * action bar search view. Both typing and submitting call performSearch, which replaces the whole
 * content area with a new ContactsSearchFragment for the key. The submitted flag records whether
 * the latest search came from a submit. clearSearchFocus hides the keyboard and clears focus only
 * in that case, and isClearFocus reports the flag.
 */
package com.main.world.circle.activity;

import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;

import com.main.common.utils.InputUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.NetworkUtils2;
import com.main.common.view.YYWSearchView;
import com.main.world.circle.fragment.ContactsSearchFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.AppBaseActivity;

public class SearchCircleContactsActivity extends AppBaseActivity {

    ContactsSearchFragment searchFragment;
    YYWSearchView searchView;
    String gid;

    private boolean submitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gid = getIntent().getStringExtra("gid");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (YYWSearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new YYWSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                performSearch(query, true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                performSearch(newText, false);
                return true;
            }
        });
        return true;
    }

    /**
     * While offline, every keystroke shows a toast and nothing else changes. An empty key keeps
     * the previous results and flag. Each non-empty key builds a fresh fragment, and
     * commitAllowingStateLoss lets the replace proceed even after state has been saved.
     */
    private void performSearch(String key, boolean submit) {
        if (!NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.show(this, getString(R.string.network_exception_message));
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        searchFragment = ContactsSearchFragment.newInstance(gid, key);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, searchFragment).commitAllowingStateLoss();

        // Set after the replace, so a later text change that runs a search resets it to false.
        submitted = submit;
    }

    public void clearSearchFocus() {
        if (searchView != null && submitted) {
            InputUtils.hideKeyboard(this, searchView);
            searchView.clearFocus();
        }
    }

    public boolean isClearFocus() {
        return submitted;
    }
}
