/*
 * Binds a RecyclerView of category rows from an albums list, giving each row a title, count, icon
 * and divider. It highlights the row of the currently playing album when enabled and shows a red
 * dot on the trash entry. The context and inflater are taken lazily from the first parent or
 * holder seen. Each row's click goes through onItemClick to the optional Action2 listener,
 * together with its position and album.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.oblefen.androidclient.R;

import java.util.List;

import rx.functions.Action2;

public class MusicCategoryRecyclerAdapter extends RecyclerView.Adapter<MusicCategoryViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    protected List<MusicAlbum> albums;
    private boolean showRedDot;
    private Action2<Integer, MusicAlbum> itemClickListener;

    private boolean playingHighlight;  //播放时歌名是否高亮(字体颜色切换为蓝色)

    @Override
    public MusicCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }


    @Override
    public void onBindViewHolder(@NonNull MusicCategoryViewHolder myViewHolder, int i) {
        bindItemViewHolder(myViewHolder, i);
    }

    /**
     * viewType is ignored: every row inflates the category layout without attaching it to parent,
     * because RecyclerView attaches it itself.
     */
    public MusicCategoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.layout_music_main_category_item, parent, false);
        return new MusicCategoryViewHolder(view);
    }

    public void bindItemViewHolder(@NonNull MusicCategoryViewHolder holder, int position) {
        int iconRes;
        if (context == null) {
            context = holder.itemView.getContext();
        }

        final MusicAlbum albumInfo = albums.get(position);
        holder.title.setText(albumInfo.getName());
        holder.count.setText(String.valueOf(albumInfo.getCount()));

        if (position == 0) {
            holder.shortLine.setVisibility(View.GONE);
        } else {
            holder.shortLine.setVisibility(View.VISIBLE);
        }


        // Same icon rule as the list adapter's category rows: an item matching none of the five
        // checks throws during binding.
        if (albumInfo.isDefaultSort()) {
            iconRes = R.mipmap.oof_music_default;
        } else if (albumInfo.isUnknownAlbum()) {
            iconRes = R.mipmap.oof_music_star;
        } else if (albumInfo.isIdOne()) {
            iconRes = R.mipmap.oof_music_recent;
        } else if (albumInfo.isIdTwo()) {
            iconRes = R.mipmap.oof_music_receive;
        } else if (albumInfo.isTrashSort()) {
            iconRes = R.mipmap.oof_music_file;
        } else {
            throw new RuntimeException("这里少了图片的设置");
        }

        holder.icon.setImageResource(iconRes);

        // context is filled at the start of this method, so it is non-null here.
        if (isCurrentAlbum(albumInfo) && playingHighlight) {
            holder.title.setTextColor(context.getResources().getColor(R.color.common_blue_color));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.music_common_text_color));
        }

        if (itemClickListener != null) {
            // The lambda captures position at bind time, and onItemClick reads albums at that
            // index when the row is clicked.
            holder.rootView.setOnClickListener(view -> MusicCategoryRecyclerAdapter.this.onItemClick(position, view));
        }

        // The red-dot key is this adapter's simple class name, which differs from the key the list
        // adapter's holder passes.
        if (albumInfo.isTrashSort()) {
            String simpleName = getClass().getSimpleName();
            if (showRedDot) {
                holder.redDot.showWithNumber(simpleName, 0);
            } else {
                holder.redDot.hide(simpleName);
            }
        } else {
            holder.redDot.setForceHide(true);
        }

    }

    /**
     * Reached only through the click listener set in bindItemViewHolder, which is installed only
     * when itemClickListener is non-null.
     */
    private void onItemClick(int position, View v) {
        itemClickListener.call(position, albums.get(position));
    }


    /**
     * Unlike the list adapter's check, an album with a zero count can still match here; a match
     * needs only the playback album name to equal this album's id.
     */
    private boolean isCurrentAlbum(MusicAlbum albumInfo) {
        if (albumInfo == null) {
            return false;
        }

        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        return playbackInfo != null
                && !TextUtils.isEmpty(playbackInfo.getAlbumName())
                && playbackInfo.getAlbumName().equals(albumInfo.getId());
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
