/*
 * Shows one tile per group name. groupKeys sets the order and count, and groupMap gives each
 * group's photos. The tile shows the first photo's path through ImageLoader, or a default picture
 * on a blue background when the group has no photos. A tap sends the group key, not a photo, to
 * the TagClickListener.
 */
package com.main.disk.smartalbum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.CommonUtils;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoNormalSortListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> groupKeys;
    private Map<String, List<SmartAlbumPhotoModel>> groupMap;
    private TagClickListener clickListener;

    public PhotoNormalSortListAdapter(Context context) {
        this.context = context;
        // Starts empty so no tile is bound before setData. groupMap stays null until then.
        this.groupKeys = new ArrayList<>();
    }

    public void setData(Map<String, List<SmartAlbumPhotoModel>> groupMap, List<String> groupKeys) {
        this.groupMap = groupMap;
        // Both collections are kept by reference. groupKeys must not be null, because getItemCount
        // reads its size.
        this.groupKeys = groupKeys;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoNormalSortListAdapter$VH viewHolder = createNormalHolder(parent, viewType);
        return viewHolder;
    }

    public PhotoNormalSortListAdapter$VH createNormalHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recycle_item_photo_normal, null);
        return new PhotoNormalSortListAdapter$VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNormal((PhotoNormalSortListAdapter$VH) holder, position);
    }

    public void bindNormal(PhotoNormalSortListAdapter$VH holder, int position) {
        String groupKey = groupKeys.get(position);
        // A key missing from groupMap counts as an empty group. For example, keys a and b with
        // only a in the map give b the default tile.
        List<SmartAlbumPhotoModel> photoModels = groupMap.get(groupKey);
        if (photoModels != null && !photoModels.isEmpty()) {
            SmartAlbumPhotoModel albumPhotoModel = photoModels.get(0);
            String url = albumPhotoModel.getPath();
            ImageLoader.loadLocalOrUrl(context, url, holder.ivImg, R.drawable.photo_mrxc, 6);
        } else {
            // CENTER_INSIDE keeps the default drawable centred and uncropped within the tile.
            holder.ivImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.drawable.photo_moren)).into(holder.ivImg);
            holder.ivImg.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_6_2777f8));
        }
        holder.mName.setText(CommonUtils.translateAlbumName(context, groupKey));
        // The group key is captured per bind, so a recycled tile reports the group it now shows.
        holder.itemView.setOnClickListener(v -> onNormalClick(groupKey, v));
    }

    private void onNormalClick(String name, View view) {
        // Taps are ignored while no listener is set.
        if (clickListener != null) {
            clickListener.onClick(name);
        }
    }

    @Override
    public int getItemCount() {
        return groupKeys.size();
    }

    public void setClickListener(TagClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
