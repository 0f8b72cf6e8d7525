/*
 * Lists Album entries as tiles in three styles. The entry whose group key is 115 is an add button,
 * the album named as the encrypted album gets a lock tile, and every other album shows its name,
 * photo count and cover. setData replaces the contents with a copy and addAlbum appends one entry;
 * both redraw the whole list. Every tile, the add button included, sends its Album to the
 * SearchPersonTagClickListener when tapped.
 */
package com.main.disk.smartalbum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.common.log.Logger;
import com.main.disk.smartalbum.model.Album;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPersonalListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Album> albums;
    private SearchPersonTagClickListener clickListener;

    public PhotoPersonalListAdapter(Context context) {
        this.context = context;
        this.albums = new ArrayList<>();
    }

    public void setData(List<Album> albums) {
        // albums is created in the constructor and replaced only when null, so this branch always
        // copies. The caller's later edits are not seen, and a null argument throws from addAll.
        if (this.albums != null) {
            this.albums.clear();
            this.albums.addAll(albums);
        } else {
            this.albums = albums;
        }
        notifyDataSetChanged();
    }

    public void addAlbum(Album album) {
        // The appended album becomes the last position. The redraw uses a full data-set change
        // rather than an insert notification.
        if (albums != null) {
            albums.add(album);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoPersonalListAdapter$VH viewHolder = createAlbumHolder(parent, viewType);
        return viewHolder;
    }

    public PhotoPersonalListAdapter$VH createAlbumHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_of_photo_personal, null);
        return new PhotoPersonalListAdapter$VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlbum((PhotoPersonalListAdapter$VH) holder, position);
    }

    public void bindAlbum(PhotoPersonalListAdapter$VH holder, int position) {
        Album album = albums.get(position);
        // The listener is set before the style branches, so the add entry is tapped and reported
        // like any other album.
        holder.itemView.setOnClickListener(v -> onAlbumClick(album, v));
        // Entry with this group key is shown as the "add" button
        if ("115".equals(album.getGroupKey())) {
            Logger.log("PhotoPersonalListAdapter", "..添加.." + holder);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.imageView.setImageResource(R.drawable.add_big);
            holder.imageView.setBackground(context.getResources().getDrawable(R.drawable.shape_e8e8e8_6));
            holder.mName.setText("");
            holder.mCount.setText("");
        } else if ("加密相册".equals(album.getAlbumName())) {
            Logger.log("PhotoPersonalListAdapter", "..加密相册.." + holder);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.drawable.photo_lock)).into(holder.imageView);
            holder.imageView.setBackground(context.getResources().getDrawable(R.drawable.shape_2777f8_background));
            holder.mName.setText(album.getAlbumName());
            holder.mCount.setText("");
        } else {
            holder.mName.setText(album.getAlbumName());
            // The count and the string resource are joined with no separator. For example, a count
            // of 12 is followed directly by the resource text.
            holder.mCount.setText(String.format("%s%s", album.getPhotoCount(), context.getString(R.string.cert_enter_card_size)));
            // CENTER_CROP is the default for a real cover, and it is switched to CENTER_INSIDE
            // below when there is no cover to show.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null cover object and an empty image address both fall back to the default picture
            // on a blue background.
            if (album.getCover() == null || TextUtils.isEmpty(album.getCover().getImageUri())) {
                Logger.log("PhotoPersonalListAdapter", "..无.." + holder);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.drawable.photo_moren)).into(holder.imageView);
                holder.imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_6_2777f8));
            } else {
                Logger.log("PhotoPersonalListAdapter", "..个人相册.." + holder);
                ImageLoader.loadLocalOrUrl(context, album.getCover().getImageUri(), holder.imageView, R.drawable.ic_default_loading_circle_pic, 6);
            }
        }
    }

    private void onAlbumClick(Album album, View view) {
        // Taps are ignored while no listener is set.
        if (clickListener != null) {
            clickListener.onClick(album);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes every entry, the add entry among them, so the add tile is just one
        // more position.
        return albums.size();
    }

    public void setClickListener(SearchPersonTagClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
