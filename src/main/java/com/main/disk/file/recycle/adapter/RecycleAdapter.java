/*
 * Shows recycle-bin entries in a list, reusing row views through a view holder kept as each view's
 * tag. Each bind resets the row's checkbox, duration label, type icon and size from the
 * RecycleFile at that position, then picks a folder icon, a generic icon or a loaded thumbnail.
 * Edit mode and item removal change the flag or the shared list and then call notifyDataSetChanged
 * so the visible rows are bound again.
 */
package com.main.disk.file.recycle.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.main.common.utils.CommonUtils;
import com.main.disk.file.recycle.model.RecycleFile;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ListBaseAdapter;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class RecycleAdapter extends ListBaseAdapter<RecycleFile> {

    private boolean isEditMode = false;
    private LayoutInflater inflater = null;

    public RecycleAdapter(Activity activity, ArrayList<RecycleFile> list) {
        super(activity);
        // The caller's list is kept by reference, so removeItems and reset change that same list
        // object.
        this.items = list;
        inflater = LayoutInflater.from(activity);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecycleAdapter$ViewHolder holder;
        // A null convertView means there is no row to reuse: inflate one and store its holder in
        // the tag for later calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_of_recycle_list, null);
            holder = new RecycleAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecycleAdapter$ViewHolder) convertView.getTag();
        }

        final RecycleFile file = (RecycleFile) getItem(position);
        holder.fileCheck.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
        holder.fileCheck.setChecked(file.isChecked());

        // Reset before loading, because a reused row may still have CENTER_CROP from an earlier
        // thumbnail load.
        holder.recycleFileType.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.videoIcoText.setVisibility(View.GONE);
        if (file.isVideo() && file.getDuration() != 0) {
            CommonUtils.setDurationText(holder.tvDuration, file.getPlayLong());
        } else {
            CommonUtils.setDurationWithBg(holder.tvDuration, file.getPlayLong(), true);
        }
        // Type 2 shows the folder icon even when a thumbnail URL is set; other types fall through
        // to the thumbnail checks.
        if (file.getType() == 2) {
            GlideApp.with(activity).load(R.drawable.ic_parttern_icon_folder).into(holder.recycleFileType);
        } else if (TextUtils.isEmpty(file.getThumbUrl())) {
            if (file.isVideo()) {
                GlideApp.with(activity).load(file.getIconRes()).into(holder.recycleFileType);
                // A video with duration 0 and no thumbnail shows its duration text over the icon.
                if (file.getDuration() == 0) {
                    holder.videoIcoText.setVisibility(View.VISIBLE);
                    holder.videoIcoText.setText(file.getDurationText());
                }
            } else {
                GlideApp.with(activity).load(CommonUtils.getFileIconRes(1, CommonUtils.getExtension(file.getFileName()), 1))
                        .into(holder.recycleFileType);
            }
        } else {
            GlideApp.with(activity)
                    .load(CacheKeyGlideUrl.from(file.getThumbUrl()))
                    .placeholder(file.getIconRes())
                    .error(file.getIconRes())
                    .into(new RecycleThumbnailTarget(this, holder.recycleFileType, holder));

        }
        holder.recycleFileName.setText(file.getFileName());
        holder.recycleTime.setText(file.getFormattedTime());
        // Only type 1 shows a size line; a folder row (type 2) or any other type hides it so a
        // reused row does not keep an old size.
        if (file.getType() == 1) {
            holder.recycleFileSize.setVisibility(View.VISIBLE);
            holder.recycleFileSize.setText(CommonUtils.formatFileSizeString(file.getFileSize()));
        } else {
            holder.recycleFileSize.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 设置编辑模式
     *
     * @param isEditMode 是否为编辑模式
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    /**
     * 是否为编辑模式
     */
    public boolean isEditMode() {
        return isEditMode;
    }

    public void removeItems(List<RecycleFile> selectFileIds) {
        // removeAll matches by equals, and RecycleFile keeps Object's identity equals, so only the
        // very instances held in the list are removed.
        items.removeAll(selectFileIds);
        notifyDataSetChanged();
    }

    public void reset() {
        // Also empties the list shared with the adapter's creator, since items is that same
        // object.
        activity = null;
        listView = null;

        if (items != null) {
            items.clear();
        }
    }
}
