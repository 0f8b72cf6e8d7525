/*
 * Binds each MusicAlbum in a SimpleListAdapter list to a row showing its name and a formatted
 * track count. The base class supplies a ViewHolder for view lookups and takes its row layout from
 * getLayoutResId.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.disk.music.model.MusicAlbum;
import com.oblefen.androidclient.R;

import java.util.List;

public class MusicAlbumItemAdapter extends SimpleListAdapter<MusicAlbum> {
    public MusicAlbumItemAdapter(Context context, List<MusicAlbum> data) {
        super(context);
        // The initial albums go through replaceItems, so the inherited data list is filled before
        // any row binds.
        replaceItems(data);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        MusicAlbum item = data.get(position);
        TextView tvName = (TextView) holder.findView(R.id.tv_album_name);
        TextView tvMusicCount = (TextView) holder.findView(R.id.tv_music_count);
        tvName.setText(item.getName());
        // The album count is passed as the format argument of the string resource.
        tvMusicCount.setText(context.getString(R.string.music_album_music_count, item.getCount()));
        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_of_music_album_item;
    }
}
