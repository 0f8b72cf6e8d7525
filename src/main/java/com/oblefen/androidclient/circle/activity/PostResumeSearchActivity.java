/*
 * Shows search results for one group: the search box comes from an action view in the options
 * menu. launch() passes the group id as the "gid" extra, onCreate reads it back, and each
 * submitted query builds a new PostResumeListFragment from that group id and the query text. The
 * new fragment replaces whatever is in the shared container, so only the latest search is shown.
 */
package com.oblefen.androidclient.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.fragment.PostResumeListFragment;
import com.main.common.view.YYWSearchView;

public class PostResumeSearchActivity extends BaseActivity {

    YYWSearchView searchView;
    String groupId;

    public static void launch(Context context, String groupId) {
        Intent intent = new Intent(context, PostResumeSearchActivity.class);
        intent.putExtra("gid", groupId);
        // NEW_TASK lets launch() be called with a context that is not an Activity, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("gid");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setTitle("");
        searchView = (YYWSearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new YYWSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Focus is cleared before the results are swapped in, so the query field stops
                // holding input focus once a search is submitted.
                searchView.clearFocus();
                showSearchResult(query);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * replace() discards the previous result fragment on every query, and
     * commitAllowingStateLoss() keeps the commit from throwing if the activity state has already
     * been saved.
     */
    private void showSearchResult(String query) {
        PostResumeListFragment fragment = PostResumeListFragment.newInstance(groupId, query);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
