/*
 * Post row holder using the DEFAULT type, so the comment count, like count and icon views are all
 * looked up; binding defers fully to BrowsePostViewHolder.
 */
package com.main.world.circle.adapter;

import android.view.View;

class PostItemViewHolder extends BrowsePostViewHolder {
    final BrowsePostListAdapter listAdapter;

    public PostItemViewHolder(BrowsePostListAdapter adapter, View view) {
        super(adapter,view,PostType.DEFAULT);
        listAdapter = adapter;
    }

    @Override
    public void onBindItem(int position, int subPosition) {
        super.onBindItem(position, subPosition);
    }
}
