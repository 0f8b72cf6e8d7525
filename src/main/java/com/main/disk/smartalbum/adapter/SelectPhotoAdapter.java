/*
 * Grid adapter that shows a group's photos as thumbnails, each with a selection box and a badge
 * for priority photos. It reads each FileInfo's selected flag but never changes it.
 * ClearPhotoGroupAdapter toggles the flag and calls notifyDataSetChanged here to redraw.
 */
package com.main.disk.smartalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.main.disk.smartalbum.model.FileInfo;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter {
    /**
     * Holds the same FileInfo objects as the list given to setPhotos, in the same order. Grid
     * positions therefore index the caller's list as well.
     */
    private List<FileInfo> photos = new ArrayList<FileInfo>();
    Context context;
    int displayMode = 1;

    public SelectPhotoAdapter(Context context) {
        this.context = context;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Replaces the contents and redraws. ArrayList.addAll throws on a null list, so callers must
     * pass an empty list instead.
     */
    public void setPhotos(List<FileInfo> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    /**
     * Items are not exposed here. Callers read the photo list by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SelectPhotoViewHolder holder;
        // Inflates the cell once and caches its three image views in a holder. Recycled cells
        // fetch that holder from their tag.
        if (convertView == null) {
            holder = new SelectPhotoViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_photo, null);
            holder.excellentBadge = (ImageView) convertView.findViewById(R.id.adapter_clear_iv_excellent);
            holder.photoView = (ImageView) convertView.findViewById(R.id.adapter_clear_iv_select);
            holder.selectBox = (ImageView) convertView.findViewById(R.id.adapter_clear_iv_select_no);
            convertView.setTag(holder);
        } else {
            holder = (SelectPhotoViewHolder) convertView.getTag();
        }
        // The badge is shown for priority photos and hidden otherwise, since views are recycled.
        if (photos.get(position).getPriority() == 1) {
            holder.excellentBadge.setVisibility(View.VISIBLE);
        } else {
            holder.excellentBadge.setVisibility(View.GONE);
        }

        // Both states set the box background explicitly, so a recycled cell never shows the
        // previous photo's selection.
        if (photos.get(position).isSelected()) {
            holder.selectBox.setBackgroundResource(R.mipmap.select_big);
        } else {
            holder.selectBox.setBackgroundResource(R.mipmap.choose_image_no);
        }
        //照片url
        Glide.with(context).load(photos.get(position).getThumbUrl()).into(holder.photoView);


        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }


}
