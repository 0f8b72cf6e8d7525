package com.main.common.component.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileItem;

import java.io.File;
import java.util.List;

/**
 * The folders of the picture/video picker: cover, name, item count and path of each, with the
 * chosen one checked.
 */
class FolderAdapter extends BaseAdapter {

    private final Context context;
    private final boolean imageMode;
    private final List<FileItem> folders;
    private int selectedPosition;

    FolderAdapter(Context context, boolean imageMode, List<FileItem> folders) {
        this.context = context;
        this.imageMode = imageMode;
        this.folders = folders;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public FileItem getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photoback_choose_dir_list_item, parent, false);
        }
        FileItem item = getItem(position);
        TextView name = convertView.findViewById(R.id.photobackup_name);
        TextView info = convertView.findViewById(R.id.photobackup_info);
        TextView path = convertView.findViewById(R.id.photobackup_path);
        ImageView image = convertView.findViewById(R.id.photobackup_item_image);
        CheckBox check = convertView.findViewById(R.id.photobackup_check);
        name.setText(item.getDisplayName());
        info.setText(context.getString(imageMode ? R.string.photo_backup_picture_num_format
                : R.string.photo_backup_video_num_format, item.getCount()));
        path.setText(item.getPath());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String cover = item.getDisplayPath();
        if (cover == null || cover.isEmpty()) {
            image.setImageResource(R.drawable.ic_default_loading_circle_pic);
        } else {
            Glide.with(context).load(new File(cover)).placeholder(R.drawable.ic_default_loading_circle_pic).into(image);
        }
        check.setChecked(position == selectedPosition);
        return convertView;
    }
}
