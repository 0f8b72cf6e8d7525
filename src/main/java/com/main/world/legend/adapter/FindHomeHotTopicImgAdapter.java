/*
 * Shows TagItem entries as image-and-name tiles in a RecyclerView and passes taps on to an
 * optional ItemClickListener. A null list given to the constructor becomes an empty one, so
 * getItemCount then returns zero. Each bind loads the tile image through Glide with a placeholder,
 * sets the tag name and attaches a click handler that hands the bound TagItem to the listener.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.world.legend.model.TagItem;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class FindHomeHotTopicImgAdapter extends RecyclerView.Adapter<FindHomeHotTopicImgAdapter$FindHomeHotTopicImgViewHolder> {
    private ItemClickListener itemClickListener;
    private List<TagItem> items;
    private Context context;

    public FindHomeHotTopicImgAdapter(Context context, List<TagItem> items) {
        this.context = context;
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public FindHomeHotTopicImgAdapter$FindHomeHotTopicImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the layout_ attributes on the item layout's root are not applied, so
        // the root gets params from RecyclerView instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_hot_topic_img_item, null);
        return new FindHomeHotTopicImgAdapter$FindHomeHotTopicImgViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull FindHomeHotTopicImgAdapter$FindHomeHotTopicImgViewHolder holder, int position) {
        TagItem tagItem = items.get(position);
        // The image load is skipped when the image is empty; the placeholder is shown instead, and
        // the tag name is always set.
        if(!TextUtils.isEmpty(tagItem.getImage())){
            GlideApp.with(context)
                    .load(CacheKeyGlideUrl.from(tagItem.getImage()))
                    .placeholder(R.drawable.home_default_loading)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .into(holder.ivImg);
        } else {
            // Clearing cancels any request a recycled view still has for an earlier item, so that
            // image cannot arrive after the placeholder set below.
            GlideApp.with(context).clear(holder.ivImg);
            holder.ivImg.setImageResource(R.drawable.home_default_loading);
        }
        holder.tvStr.setText(tagItem.getTagName());
        // The lambda captures this bind's tagItem, and each rebind replaces the listener, so a tap
        // reports the item last bound to the view.
        holder.itemView.setOnClickListener((view) -> {
            onItemClick(tagItem,view);
        });
    }

    private void onItemClick(final TagItem item, final View view) {
        // Without a listener the tap is dropped; the view argument is not passed on.
        if (itemClickListener != null) {
            itemClickListener.itemClick(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
