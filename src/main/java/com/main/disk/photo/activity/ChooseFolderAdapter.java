/*
 * Backs a list of folders held in the owning activity's folderList, one row per FileItemHolder.
 * The adapter keeps no list of its own: getCount, getItem and getView all read activity.folderList
 * when they are called, so the activity must call notifyDataSetChanged after it changes that list.
 * Each row view is inflated once and then reused through a ChooseFolderViewHolder kept in the
 * view's tag. Each bind fills the name, count text, path, thumbnail and check state from the row's
 * FileItem.
 */
package com.main.disk.photo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.disk.photo.service.VideoFileFilter;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileItem;
import com.oblefen.androidclient.domain.FileItemHolder;

class ChooseFolderAdapter extends BaseAdapter {

    final PhotoBackupChooseFolderActivity activity;

    ChooseFolderAdapter(PhotoBackupChooseFolderActivity photoBackupChooseFolderActivity) {
        activity = photoBackupChooseFolderActivity;
    }

    @Override
    public int getCount() {
        // A null folderList yields zero rows instead of a NullPointerException, so the list can be
        // attached before the folders are set.
        return this.activity.folderList == null ? 0 : this.activity.folderList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.folderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        com.main.disk.photo.activity.ChooseFolderViewHolder mViewHolder;
        // Only a fresh row inflates the layout and looks up its child views. A recycled
        // convertView reuses the holder saved in its tag, so the lookups happen once per row view.
        if (convertView == null) {
            mViewHolder = new com.main.disk.photo.activity.ChooseFolderViewHolder(this);
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            convertView = this.activity.inflater.inflate(
                    R.layout.photoback_choose_dir_list_item, null);
            mViewHolder.name = (TextView) convertView
                    .findViewById(R.id.photobackup_name);
            mViewHolder.info = convertView
                    .findViewById(R.id.photobackup_info);
            mViewHolder.path = convertView.findViewById(R.id.photobackup_path);
            mViewHolder.image = (RoundedImageView) convertView.findViewById(R.id.photobackup_item_image);
            mViewHolder.check = (CheckBox) convertView
                    .findViewById(R.id.photobackup_check);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (com.main.disk.photo.activity.ChooseFolderViewHolder) convertView
                    .getTag();
        }
        // A successful bind overwrites every holder field, so a recycled row keeps nothing from
        // its previous folder. Only ArrayIndexOutOfBoundsException is caught; in that case the row
        // keeps whatever it showed before.
        try {
            FileItem item = ((FileItemHolder) this.activity.folderList.get(position)).getItem();
            int cnt = item.getCount();
            mViewHolder.name.setText(item.getDisplayName());
            // The count is the single argument of the photo_backup_picture_num_format string
            // resource; for example, 12 is formatted into that pattern.
            mViewHolder.info.setText(this.activity
                    .getString(R.string.photo_backup_picture_num_format,
                            cnt));
            mViewHolder.path.setText(item.getPath());
            mViewHolder.image.setTag("file:///" + item.getDisplayPath());
            if (VideoFileFilter.getInstance()
                    .accept(null, item.getDisplayPath())) {
                String path = item.getDisplayPath();
                ImageLoader.loadWithPlaceholder(this.activity, path,
                        mViewHolder.image,
                        R.drawable.ic_default_loading_circle_pic);
            } else {
                ImageLoader.loadWithPlaceholder(this.activity,
                        item.getDisplayPath(), mViewHolder.image,
                        R.drawable.ic_default_loading_circle_pic);
            }
            mViewHolder.check.setChecked(item.isChecked());
        }catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }
        // Set after the try, so the scale type applies even when binding threw.
        mViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return convertView;
    }
}
