/*
 * Shows one row per photo group. groupKeys fixes the row order and count, and photoGroups supplies
 * each group's photos; the first photo of a group becomes the row's rounded thumbnail. setData
 * swaps both references and redraws the whole list. Binding loads the thumbnail with Glide, shows
 * the group key through translateAlbumName, and sends a row tap to the registered listener with
 * that first photo.
 */
package com.main.disk.smartalbum.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OtherPhotoListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> groupKeys;
    private Map<String, List<SmartAlbumPhotoModel>> photoGroups;
    private SmartAlbumPhotoClickListener clickListener;


    public OtherPhotoListAdapter(Context context) {
        this.context = context;
        // Starts empty so getItemCount returns 0 before setData. photoGroups stays null until
        // then, and no row is bound while there are no keys.
        this.groupKeys = new ArrayList<>();
    }

    public void setData(Map<String, List<SmartAlbumPhotoModel>> photoGroups, List<String> groupKeys) {
        this.photoGroups = photoGroups;
        // Both collections are kept by reference, not copied. groupKeys must not be null, because
        // getItemCount reads its size.
        this.groupKeys = groupKeys;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OtherPhotoListAdapter$VH viewHolder = createPhotoHolder(parent, viewType);
        return viewHolder;
    }

    public OtherPhotoListAdapter$VH createPhotoHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so its root's layout attributes are not resolved
        // against the list.
        return new OtherPhotoListAdapter$VH(View.inflate(context, R.layout.item_of_photo_auto_person, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((OtherPhotoListAdapter$VH) holder, position);
    }

    public void bindPhoto(OtherPhotoListAdapter$VH holder, int position) {
        String key = groupKeys.get(position);
        List<SmartAlbumPhotoModel> photoModels = photoGroups.get(key);
        // Only a group with at least one photo sets the image and the click listener. A key
        // missing from the map counts the same as an empty group.
        if (photoModels != null && !photoModels.isEmpty()) {
            SmartAlbumPhotoModel photoModel = photoModels.get(0);
            // A failed load shows the default circle picture. DiskCacheStrategy.ALL caches both
            // the source file data and the rounded result.
            GlideApp.with(context).load(Uri.fromFile(new File(photoModel.getPath()))).error(R.drawable.ic_default_loading_circle_pic).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).transform(new RoundedCornersTransform(context, AppUtils.dpToPx(context, 6.0F), 0)).into(holder.mImageView);
            // The lambda captures this group's first photo, so a tap reports that photo rather
            // than the row position.
            holder.itemView.setOnClickListener(v -> onPhotoClick(photoModel, v));
        }
        holder.mName.setText(CommonUtils.translateAlbumName(context, key));
        // Both views are made visible on every bind, so a recycled holder does not keep a hidden
        // state.
        holder.mImageView.setVisibility(View.VISIBLE);
        holder.mName.setVisibility(View.VISIBLE);
    }

    private void onPhotoClick(SmartAlbumPhotoModel albumPhotoModel, View view) {
        // Taps made before a listener is set, or after it is set to null, are ignored.
        if (clickListener != null) {
            clickListener.onClick(albumPhotoModel);
        }
    }

    @Override
    public int getItemCount() {
        return groupKeys.size();
    }

    public void setClickListener(SmartAlbumPhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
