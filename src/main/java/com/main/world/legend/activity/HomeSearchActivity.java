package com.main.world.legend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.main.common.component.base.BaseActivity;
import com.main.common.view.YYWSearchView;
import com.main.world.legend.fragment.HomeLastTopicListFragment;
import com.oblefen.androidclient.R;

/**
 * Searches the legend topics: the keyword typed (or a tag chosen) is searched by a
 * {@link HomeLastTopicListFragment}.
 */
public class HomeSearchActivity extends BaseActivity {

    private YYWSearchView searchView;
    private HomeLastTopicListFragment topicFragment;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, HomeSearchActivity.class));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchView = (YYWSearchView) findViewById(R.id.search_view);
        if (savedInstanceState == null) {
            topicFragment = HomeLastTopicListFragment.newInstance("");
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, topicFragment).commit();
        } else {
            topicFragment = (HomeLastTopicListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    private void search(String keyword) {
        hideSearchViewInput();
        if (!TextUtils.isEmpty(keyword)) {
            topicFragment.search(keyword);
        }
    }

    /** A tag chosen in the tag results: its topics are searched. */
    public void toggleTagToTopic(CharSequence tagName) {
        searchView.setText(tagName);
        search(tagName.toString());
    }

    public void hideSearchViewInput() {
        searchView.clearFocus();
        hideInput(searchView.getEditText());
    }
}
