/*
 * Post row holder fixed to the DEFAULT type, so both count views and the icon are looked up; all
 * binding is the base class's.
 */
package com.main.world.circle.adapter;

import android.view.View;

class DefaultPostViewHolder extends BrowsePostViewHolder {
    final BrowsePostListAdapter listAdapter;

    public DefaultPostViewHolder(BrowsePostListAdapter adapter, View view) {
        super(adapter, view, PostType.DEFAULT);
        listAdapter = adapter;
    }

    @Override
    public void onBindItem(int position, int subPosition) {
        super.onBindItem(position, subPosition);
    }
}
