/*
 * Lists EncryptAlbumItem categories. Each row shows the covers of the item's albums in an
 * ItemPhotoSortView, plus a fixed label chosen from the item's type. setData copies the given
 * items into the adapter's own list and redraws. A row tap hands that item to the registered
 * AutoSortClickListener.
 */
package com.main.disk.smartalbum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.smartalbum.model.Album;
import com.main.disk.smartalbum.model.EncryptAlbumItem;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoAutoSortListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<EncryptAlbumItem> sortItems;
    private AutoSortClickListener clickListener;

    public PhotoAutoSortListAdapter(Context context) {
        this.context = context;
        this.sortItems = new ArrayList<>();
    }

    public void setData(List<EncryptAlbumItem> sortItems) {
        // sortItems is created in the constructor and replaced only when null, so this branch
        // always copies. The caller's later edits are not seen until the next setData, and a null
        // argument throws from addAll.
        if (this.sortItems != null) {
            this.sortItems.clear();
            this.sortItems.addAll(sortItems);
        } else {
            this.sortItems = sortItems;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoAutoSortListAdapter$VH viewHolder = createSortHolder(parent, viewType);
        return viewHolder;
    }

    public PhotoAutoSortListAdapter$VH createSortHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_of_photo_auto_sort, null);
        return new PhotoAutoSortListAdapter$VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSort((PhotoAutoSortListAdapter$VH) holder, position);
    }

    public void bindSort(PhotoAutoSortListAdapter$VH holder, int position) {
        EncryptAlbumItem albumItem = sortItems.get(position);
        // Albums without a cover are skipped, so the face list can be shorter than the album list.
        // For example, three albums with one cover-less album give two faces.
        if (!albumItem.getAlbums().isEmpty()) {
            ArrayList<String> faces = new ArrayList<>();
            for (Album album : albumItem.getAlbums()) {
                if (album.getCover() != null) {
                    faces.add(album.getCover().getImageUri());
                }
            }
            holder.mSortView.showFaces(faces);
        }
        // Types 2, 3 and 4 map to the labels for people, things and places, and any other type
        // leaves the text unchanged. getType must not be null, because switching on a null String
        // throws NullPointerException.
        switch (albumItem.getType()) {
            case "2":
                holder.mName.setText("人物");
                break;
            case "3":
                holder.mName.setText("事物");
                break;
            case "4":
                holder.mName.setText("地点");
                break;
        }
        // The listener is set again on every bind, so a recycled row reports the item now at its
        // position.
        holder.itemView.setOnClickListener(v -> onSortClick(albumItem, v));
    }

    private void onSortClick(EncryptAlbumItem albumModel, View view) {
        if (clickListener != null) {
            clickListener.onAutoSortClick(albumModel);
        }
    }

    @Override
    public int getItemCount() {
        return sortItems.size();
    }

    public void setClickListener(AutoSortClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
