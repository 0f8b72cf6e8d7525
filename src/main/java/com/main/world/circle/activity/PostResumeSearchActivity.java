/*
 * Search screen for the posts of one group. The group id comes from the intent, and the search
 * view lives in the options menu. Each submitted query puts a new PostResumeListFragment, built
 * from the group id and the query, into the fragment container.
 */
package com.main.world.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;

import com.main.common.component.base.BaseActivity;
import com.main.common.view.YYWSearchView;
import com.main.world.circle.fragment.PostResumeListFragment;
import com.oblefen.androidclient.R;

public class PostResumeSearchActivity extends BaseActivity {
    String gid;
    YYWSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; every later search uses this same gid.
        gid = getIntent().getStringExtra("gid");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        // The menu item title is blanked, and its action view is used as the search box.
        menuItem.setTitle("");
        searchView = (YYWSearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(new YYWSearchView.SimpleQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Focus is taken off the search field before the results are shown.
                searchView.clearFocus();
                showSearchResult(query);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void showSearchResult(String query) {
        // replace drops the fragment of the previous query. commitAllowingStateLoss lets the
        // commit go through even after the state was saved, at the cost of that change possibly
        // being lost.
        PostResumeListFragment fragment = PostResumeListFragment.newInstance(gid, query);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    public static void launch(Context context, String gid) {
        Intent intent = new Intent(context, PostResumeSearchActivity.class);
        intent.putExtra("gid", gid);
        // NEW_TASK lets this be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }
}
