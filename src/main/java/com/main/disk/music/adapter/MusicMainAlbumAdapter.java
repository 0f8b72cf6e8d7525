/*
 * Shows up to 15 albums in a RecyclerView. Each row has a cover image, a name cut to four
 * characters and a track count, and a tap opens MusicMainListActivity for that album. setAlbums
 * keeps the list by reference, and every bind reads from it directly.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.disk.music.activity.MusicMainListActivity;
import com.main.disk.music.model.MusicAlbum;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class MusicMainAlbumAdapter extends RecyclerView.Adapter<MusicMainAlbumAdapter.ViewHolder> {

    private Context context;
    private List<MusicAlbum> albums = new ArrayList<>();

    public MusicMainAlbumAdapter(Context context) {
        this.context = context;
    }

    public void setAlbums(List<MusicAlbum> list) {
        // The caller's list is stored as is, so it may be null and later edits to it show at the
        // next bind.
        albums = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (albums == null) {
            return 0;
        }
        // At most 15 rows show; with 20 albums, the last 5 never bind.
        int min = Math.min(albums.size(), 15);
        return min;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_music_main_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MusicAlbum album = albums.get(position);
        // A null entry hides its row. The normal path below sets the view visible again, so a
        // recycled view does not keep that GONE state.
        if (album == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // Empty cover URLs and URLs ending in music_new.png or topic_new.png show the bundled
        // default cover instead of a loaded image.
        if (!TextUtils.isEmpty(album.getCoverUrl())) {
            if (!(album.getCoverUrl().endsWith("music_new.png") || album.getCoverUrl().endsWith("topic_new.png"))) {
                ImageLoader.loadLocalOrUrl(context, album.getCoverUrl(), holder.ivMusicAlbumCover, R.mipmap.icon_music_album_cover, 10);
            } else {
                holder.ivMusicAlbumCover.setImageResource(R.mipmap.icon_music_album_cover);
            }
        } else {
            holder.ivMusicAlbumCover.setImageResource(R.mipmap.icon_music_album_cover);
        }

        if (!TextUtils.isEmpty(album.getName())) {
            // Longer names pass only their first four characters into music_album_name_format. A
            // six-character name, for example, is cut to four. An empty name clears the text, so a
            // recycled row does not keep an old name.
            if (album.getName().length() > 4) {
                holder.tvMusicAlbumName.setText(String.format(context.getString(R.string.music_album_name_format), album.getName().substring(0, 4)));
            } else {
                holder.tvMusicAlbumName.setText(album.getName());
            }
        } else {
            holder.tvMusicAlbumName.setText("");
        }

        holder.tvMusicAudioCount.setText(context.getString(R.string.music_album_audio_count, album.getCount()));

        // The lambda captures this bind's album, and each rebind replaces the listener with one
        // for the current album.
        holder.itemView.setOnClickListener(view -> onAlbumClick(album, view));
    }

    private void onAlbumClick(MusicAlbum album, View view) {
        MusicMainListActivity.launch(context, album.getId(), album);
    }

    /**
     * ButterKnife fills these fields through the generated binding class when the holder is
     * constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_music_album_cover)
        ImageView ivMusicAlbumCover;
        @BindView(R.id.tv_music_album_name)
        TextView tvMusicAlbumName;
        @BindView(R.id.tv_music_audio_count)
        TextView tvMusicAudioCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
