/*
 * Recent-visit variant of the more-posts list. It reuses the parent's setup and paging and swaps
 * in a pinned-header list with a BrowsePostListAdapter. The parent's initData calls the
 * initListView override, and when list_type is 2 it asks the presenter for recent visits, whose
 * pages arrive in getRecentVisitData. updateEmptyState is overridden to check the browse adapter
 * instead of the topic adapter.
 */
package com.oblefen.androidclient.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.BrowsePostListAdapter;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;

public class PostMainMoreHistoryListActivity extends PostMainMoreListActivity {

    /**
     * Separate from the parent's private listType read from the intent; this value is only given
     * to the adapter.
     */
    int listType = 1;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_post_main_more_history_list;
    }

    @Override
    protected void initListView() {
        // The parent's topicAdapter and scroll-back layout are never created here, so parent code
        // that uses them must not run for this screen.
        browseAdapter = new BrowsePostListAdapter(this,listType);

        listView = (PinnedHeaderListViewExtensionFooter) findViewById(R.id.post_view_history_list);

        listView.setAdapter(browseAdapter);
    }


    @Override
    public void getRecentVisitData(PostListResult result) {
        hideProgressLoading();

        if (result != null) {
            if(offset==0){
                // The first page replaces the rows; later pages go through groupPosts, which
                // merges them into the grouped list.
                browseAdapter.setPosts(result.getPosts());
            }else{
                browseAdapter.groupPosts(result.getPosts());
            }
        }

        // More pages remain while total exceeds the rows requested so far. Example: total 40,
        // offset 30, pageSize 15 gives 40 > 45 false, so the footer hides. A null result also
        // hides the footer.
        if(result != null && result.getTotal()>offset+pageSize){
            setFooterState(ListViewExtensionFooter.FooterState.RESET);
        }else{
            setFooterState(ListViewExtensionFooter.FooterState.HIDE);
        }

        mRefreshLayout.setRefreshing(false);
        updateEmptyState();
    }

    @Override
    void updateEmptyState() {
        // Once the adapter is empty the refresh layout is set to GONE, and nothing in this class
        // shows it again.
        mEmptyTextView.setVisibility( browseAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        if (browseAdapter.isEmpty()) {
            setFooterState(ListViewExtensionFooter.FooterState.HIDE);
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the extras are written here; the parent's onCreate reads them.
     */
    public static void launch(Context context, int list_type, String gid) {
        Intent intent = new Intent(context, PostMainMoreHistoryListActivity.class);
        intent.putExtra("list_type", list_type);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }
}
