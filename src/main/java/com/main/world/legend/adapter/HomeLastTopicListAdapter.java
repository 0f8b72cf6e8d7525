/*
 * Lists TagItem2 topics with one row type, using layout_of_last_topic_search_item and a holder
 * that reads keyword and context back from this adapter.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.view.View;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.world.legend.model.TagItem2;
import com.oblefen.androidclient.R;

public class HomeLastTopicListAdapter extends MultiTypeListAdapter<TagItem2> {

    /**
     * Package-private so the holder can read it; setKeyword stores it without a refresh, so the
     * caller must rebind shown rows for them to change.
     */
    String keyword;

    public HomeLastTopicListAdapter(Context context) {
        super(context);

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int viewType) {
        return new HomeLastTopicListAdapter$LastTopicListViewHolder(this, view);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.layout_of_last_topic_search_item;
    }
}
