/*
 * Lists the tag chips of one smart-album tag group as the child adapter inside a search panel row,
 * and publishes a tag when its chip is tapped.
 */
package com.main.disk.smartalbum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.smartalbum.model.SmartAlbumItem;
import com.oblefen.androidclient.R;

import java.util.List;

public class AlbumSearchTagAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Keeps the caller's list itself, so later changes to it appear only after a notify on this
     * adapter.
     */
    private List<SmartAlbumItem> tags;

    public AlbumSearchTagAdapter(Context context, List<SmartAlbumItem> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    /**
     * Delegates to the default, so every chip shares one view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Hides entries with no name instead of removing them, and sets named rows to VISIBLE again
     * because a recycled holder may have been hidden.
     */
    public void bindTagHolder(@NonNull SearchTagHolder holder, final int position) {
        final SmartAlbumItem item = tags.get(position);
        if (item == null || TextUtils.isEmpty(item.name)) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.name))
            holder.tagName.setText(item.name);
        holder.itemView.setOnClickListener(view -> onTagClick(item, view));
    }

    /**
     * Publishing the tapped item is the only action; this adapter keeps no selection state.
     */
    private static void onTagClick(SmartAlbumItem item, View v) {
        item.publish();
    }


    @NonNull
    public SearchTagHolder createTagHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_album_search_tag, null);
        return new SearchTagHolder(this, view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
         bindTagHolder((SearchTagHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
         return createTagHolder(viewGroup, viewType);
    }

}
