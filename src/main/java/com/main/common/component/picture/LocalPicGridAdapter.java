/*
 * Binds a grid of local upload items, filling each cell's thumbnail and checkbox and sending their
 * clicks to a PicGridListener. getView reuses cells through GridViewHolder tags and stores the
 * position on both clickable views. One ItemClickListener turns those tags back into items through
 * getItemAt. The item list is held by reference, so changes to it show up on the next bind.
 */
package com.main.common.component.picture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.main.disk.file.uidisk.adapter.BaseMediaAdapter;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadItem;

import java.util.ArrayList;

public class LocalPicGridAdapter extends BaseMediaAdapter {
    private boolean showThumbnail = true;
    private ArrayList<UploadItem> items;
    PicGridListener selectListener;

    /**
     * One instance serves every cell; it tells cells apart only by the position stored in each
     * view's tag.
     */
    private View.OnClickListener clickListener = new ItemClickListener(this);

    public LocalPicGridAdapter(Context context, boolean showThumbnail, ArrayList<UploadItem> files, PicGridListener listener) {
        super(context);

        this.showThumbnail = showThumbnail;
        this.items = files;
        this.selectListener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public UploadItem getItemAt(int position) {
        if (getCount() > 0) {
            // Positions wrap modulo the count, so with 5 items, position 7 returns item 2; a null
            // or empty list gives null.
            return items.get(position % getCount());
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_of_local_pic_or_video_grid_item, null);

            holder = new GridViewHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.file_icon);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.file_check);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // The position and tags are set again on every bind, because a recycled cell may last have
        // shown another position.
        holder.position = position;

        UploadItem item = getItemAt(position);
        holder.thumbnail.setTag(position);
        holder.thumbnail.setOnClickListener(clickListener);

        holder.checkBox.setChecked(item.isChecked());
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(clickListener);

        if (showThumbnail) {
            // The "takePhoto" path marks a camera entry, which gets a fixed icon and no checkbox.
            if (item.getFilePath().equals("takePhoto")) {
                holder.thumbnail.setImageResource(R.drawable.selector_local_image_grid_camera_icon);
                holder.checkBox.setVisibility(View.GONE);
            } else {
                loadImage("file://" + item.getFilePath(), holder.thumbnail);
                holder.checkBox.setVisibility(View.VISIBLE);
            }

        } else {
            // Without thumbnails, the base adapter's loadFileImage draws the cell from the file
            // path.
            loadFileImage(holder.thumbnail, item.getFilePath());
        }

        return convertView;
    }

    /**
     * Overrides the base loader so a loading placeholder shows until the image arrives.
     */
    @Override
    protected void loadImage(String imageUrl, ImageView imageView) {
        ImageLoader.loadWithPlaceholder(context, imageUrl, imageView, R.drawable.ic_default_loading_pic);
    }
}
