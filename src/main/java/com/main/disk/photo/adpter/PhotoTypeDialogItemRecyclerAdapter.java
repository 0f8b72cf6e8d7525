/*
 * Lists the albums of one group as cells, each with a name and a cover, and passes a throttled tap
 * on a cell to the listener given at construction. setAlbums copies the given albums into the
 * adapter's own list, so later changes to the caller's list do not show until the next call.
 */
package com.main.disk.photo.adpter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.click.RxUtils;
import com.main.disk.photo.model.AlbumInfo;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoTypeDialogItemRecyclerAdapter extends RecyclerView.Adapter<PhotoTypeDialogItemRecyclerAdapter$ViewHolder> {

    private OnPhotoItemSelectListener listener;
    private List<AlbumInfo> albums = new ArrayList<>();

    public PhotoTypeDialogItemRecyclerAdapter(@NonNull OnPhotoItemSelectListener listener) {
        this.listener = listener;
    }

    public void setAlbums(List<AlbumInfo> data) {
        // Clearing first means a null argument leaves zero cells.
        albums.clear();
        if (data != null) {
            albums.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhotoTypeDialogItemRecyclerAdapter$ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the XML layout params without
        // adding the view, and RecyclerView attaches the view itself.
        return new PhotoTypeDialogItemRecyclerAdapter$ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_photo_type_dialog_item_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoTypeDialogItemRecyclerAdapter$ViewHolder holder, int position) {
        AlbumInfo albumInfo = albums.get(position);
        holder.tvAlbumName.setText(albumInfo.getAlbumName());
        ImageLoader.loadLocalOrUrl(holder.tvAlbumName.getContext(), albumInfo.getCoverUri(), holder.ivThumb, R.drawable.ic_default_loading_circle_pic, 4);
        // Each bind registers a handler that captures the album at this position.
        RxUtils.onThrottledClick(holder.itemView, v -> notifyItemClick(albumInfo, v));
    }

    private void notifyItemClick(AlbumInfo albumInfo, Void v) {
        if (listener != null) {
            listener.onItemClick(albumInfo);
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
