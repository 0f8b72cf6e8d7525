/*
 * ViewHolderBase subclass that only passes the row view up; bindItem does nothing and the adapter
 * is ignored.
 */
package com.main.disk.music.adapter;

import android.view.View;

import com.main.common.component.base.ViewHolderBase;

class MusicCategoryAlbumViewHolder extends ViewHolderBase {

    MusicCategoryAlbumViewHolder(MusicCategoryAlbumListAdapterV1 adapter, View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(int position) {

    }

}
