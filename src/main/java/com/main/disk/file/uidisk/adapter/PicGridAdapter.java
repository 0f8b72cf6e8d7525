/*
 * Backs a grid of upload candidates, each cell an image thumbnail with an optional checkbox and
 * preview icon. Cells are recycled through a PicViewHolder kept in the view tag, and every bind
 * writes the cell's position into both the holder and the preview icon's tag. One shared click
 * listener reads that tag back to find the item. Depending on useFilePath, it then either hands
 * the item to the PreviewListener or opens the file with the default app.
 */
package com.main.disk.file.uidisk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadItem;

import java.io.File;
import java.util.ArrayList;

public class PicGridAdapter extends BaseMediaAdapter {

    /**
     * Set only by the constructor; it picks the loader in getView and the preview handling in the
     * click listener.
     */
    boolean useFilePath = true;
    ArrayList<UploadItem> items;
    /**
     * When true, every cell hides its checkbox and preview icon, and the preview listener is never
     * attached.
     */
    private boolean hideSelectors = false;
    PreviewListener previewCallback;

    public PicGridAdapter(Context context, boolean useFilePath, boolean hideSelectors, ArrayList<UploadItem> items,
                          PreviewListener callback) {
        super(context);
        this.useFilePath = useFilePath;
        this.hideSelectors = hideSelectors;
        this.items = items;
        this.previewCallback = callback;
        CommonUtils.dpToPx(context, 100.0F);
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new PicViewHolder(this);
            view = this.inflater.inflate(R.layout.upload_pic_or_video_grid_item, null);
            viewHolder.fileIcon = view.findViewById(R.id.file_icon);
            viewHolder.checkBox = view.findViewById(R.id.file_check);
            viewHolder.previewIcon = view.findViewById(R.id.preview_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PicViewHolder) convertView.getTag();
            view = convertView;
        }
        viewHolder.position = position;
        UploadItem item = this.items.get(position);
        if (this.hideSelectors) {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.previewIcon.setVisibility(View.GONE);
        } else {
            // Reapplied on each bind because a recycled cell keeps the last item's check state.
            viewHolder.checkBox.setChecked(item.isChecked());
            // This tag is how the shared listener learns which item was tapped; on a null tag,
            // unboxing it in onClick would throw.
            viewHolder.previewIcon.setTag(Integer.valueOf(position));
            viewHolder.previewIcon.setOnClickListener(this.previewClickListener);
        }

        if (this.useFilePath) {
            this.loadImage("file://" + item.getFilePath(), viewHolder.fileIcon);
        } else {
            this.loadFileImage(viewHolder.fileIcon, item.getFilePath());
        }

        return view;
    }

    private View.OnClickListener previewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.preview_icon) {
                // The position comes from the tag written on the last bind, so it points at
                // whatever item this cell shows now.
                int position = (Integer) v.getTag();
                UploadItem item = items.get(position);
                if (useFilePath) {
                    previewCallback.onPreviewClick(position, items.get(position));
                } else {
                    // Existence is checked only on this branch; a missing file shows a toast
                    // instead of opening anything.
                    File file = new File(item.getFilePath());
                    if (file.exists()) {
                        CommonUtils.openFileWithDefault(v.getContext(), "", file.getName(), item.getFilePath());
                    } else {
                        ToastUtils.show(PicGridAdapter.this.context, PicGridAdapter.this.context.getString(R.string.file_not_exist_preview), 3);
                    }
                }
            }

        }
    };

}
