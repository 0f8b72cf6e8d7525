/*
 * Builds one removable thumbnail for an appeal image inside the activity's image list. The
 * constructor inflates the row into itself, loads the image, and wires a tap on the thumbnail to a
 * preview and a tap on the delete icon to removal. Both handlers find the item by its child index
 * in imageList and use that same index into imageItems.
 */
package com.main.disk.file.file.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadItem;

class FileAppealImageItem extends RelativeLayout {
    private View imageContainer;
    private FileAppealImageHolder holder;

    /**
     * 上传输申诉图片项
     *
     * @param context 上下文
     * @param item    申诉图片数据
     */
    public FileAppealImageItem(final FileAppealActivity activity, Context context, UploadItem item) {
        super(context);
        this.parentActivity = activity;
        if (imageContainer == null) {
            holder = new FileAppealImageHolder(this);
            // Attaches the inflated layout directly to this RelativeLayout.
            imageContainer = LayoutInflater.from(context).inflate(R.layout.file_report_imageview_layout, this, true);
            holder.thumbnail = imageContainer.findViewById(R.id.image);
            holder.deleteIcon = imageContainer.findViewById(R.id.delete_image);
            imageContainer.setTag(holder);
        } else {
            holder = (FileAppealImageHolder) imageContainer.getTag();
        }
        String path = item.getFilePath();
        if (!path.startsWith("http://")) {
            path = "file://" + item.getFilePath();
        } else {
            path = item.getFilePath();
        }
        ImageLoader.loadWithPlaceholder(activity, path, holder.thumbnail, R.drawable.photobk);
        holder.thumbnail.setOnClickListener(this::onImageClick);
        holder.deleteIcon.setOnClickListener(new FileAppealDeleteListener(this));
    }

    /**
     * Relies on the child order of imageList matching the order of imageItems.
     */
    private void onImageClick(View v) {
        int position = parentActivity.imageList.indexOfChild(this);
        parentActivity.showImage(parentActivity.imageItems.get(position), position);
    }

    final FileAppealActivity parentActivity;
}
