/*
 * Shows a list of albums as rows with a cover and a name, and passes taps to an optional listener.
 * setItems refills the adapter's own list and rebinds everything. createHolder inflates each row,
 * and bindViewHolder loads either the album cover or a default image.
 */
package com.main.disk.smartalbum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.main.disk.smartalbum.model.Album;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Album list adapter
 **/
public class CommonSortListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned list created in the constructor; setItems copies into it rather than keeping the
     * caller's list.
     */
    private List<Album> items;
    private SearchPersonAvatarClickListener clickListener;

    public CommonSortListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Passing null throws NullPointerException from addAll after the list has already been
     * cleared.
     */
    public void setItems(List<Album> items) {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }


    @NonNull
    public CommonSortListAdapter$VH createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_of_common_sort_layout, null);
        return new CommonSortListAdapter$VH(view);
    }


    public void bindViewHolder(@NonNull CommonSortListAdapter$VH holder, final int position) {
        final com.main.disk.smartalbum.model.Album item = items.get(position);
        if (item != null) {
            // A missing cover or an empty image URI falls back to the bundled default image, shown
            // with CENTER_INSIDE so it is never scaled up, over a background drawable.
            if (item.getCover() == null || TextUtils.isEmpty(item.getCover().getImageUri())) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Glide.with(context).load(R.drawable.photo_moren).into(holder.imageView);
                holder.imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_6_2777f8));
            } else {
                // Otherwise the cover URI goes to ImageLoader together with a loading placeholder
                // drawable.
                ImageLoader.loadLocalOrUrl(context, item.getCover().getImageUri(), holder.imageView, R.drawable.ic_default_loading_circle_pic, 6);
            }
            holder.name.setText(item.getAlbumName());
        }
        // The click listener is set even for a null entry, in which case the listener receives
        // null.
        holder.itemView.setOnClickListener(view -> onItemClick(item, view));
    }

    private void onItemClick(Album item, View view) {
        if (clickListener != null) {
            clickListener.onClick(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * May be set or replaced at any time; taps made while it is null are ignored by onItemClick.
     */
    public void setClickListener(SearchPersonAvatarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
         bindViewHolder((CommonSortListAdapter$VH) holder, position);
    }

}
