/*
 * Lays out a flat list of remote files as rows of four photo cells for a BaseAdapter list. Row n
 * shows files 4n to 4n+3, and each row view is a photoBackupFileListItem built with its first file
 * index and the GridItemClickListener. Cells past the end of the list are hidden and lose their
 * click listener. Filled cells get a GIF badge when needed and either a fixed video icon or a
 * Glide thumbnail.
 */
package com.main.life.lifetime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.oblefen.androidclient.view.BaseImageView;
import com.main.disk.photo.adpter.FourColumnViewHolder;
import com.main.disk.photo.callback.GridItemClickListener;
import com.main.disk.photo.view.photoBackupFileListItem;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.util.ArrayList;

public class PhotoBackupGridAdapter extends BaseAdapter {
    private ArrayList<RemoteFile> items;
    private GridItemClickListener photoHelper;
    private Context context;

    public PhotoBackupGridAdapter(Context context, ArrayList<RemoteFile> items,
                                  GridItemClickListener photoHelper) {
        this.context = context;
        this.items = items;
        this.photoHelper = photoHelper;
    }

    @Override
    public int getCount() {
        if (items != null) {
            // Row count is the file count divided by four, rounded up. For example, 9 files give
            // 9/4 + 1 = 3 rows, 8 files give exactly 2, and a null list gives 0 rows.
            return items.size() % 4 == 0 ? items.size() / 4 : items.size() / 4 + 1;
        } else {
            return 0;
        }
    }

    /**
     * Counts files, whereas getCount counts rows of four.
     */
    public int getFileCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position % items.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FourColumnViewHolder viewHolder;
        if (convertView == null) {
            // A new row view is given its first file index and the click listener; its holder is
            // stored in the view tag for later reuse.
            convertView = new photoBackupFileListItem(context, position * 4, photoHelper);
            viewHolder = new FourColumnViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A reused row gets its holder back from the tag and is pointed at this row's first
            // file index, so one view can show any row.
            viewHolder = (FourColumnViewHolder) convertView.getTag();
            ((photoBackupFileListItem) convertView).setBasePosition(position * 4);
        }

        //左 - 1
        int left = position * 4;
        //右 - 1
        int right = position * 4 + 1;
        //左 - 2
        int lefttwo = position * 4 + 2;
        //右 - 2
        int righttwo = position * 4 + 3;
        // The four cells take indexes 4n to 4n+3. For example, in row 2 of a 10-file list, indexes
        // 8 and 9 are filled while 10 and 11 are cleared.
        RemoteFile file;
        // Each cell is filled only if its index is inside the list. Otherwise clearImage hides it
        // and its GIF badge, so a short last row never shows a recycled image.
        if (left < items.size()) {
            file = items.get(left);
            setGifLabel(viewHolder.typeView0, "gif".equals(file.getIco()));
            loadThumb(viewHolder.photoView0, file.getThumbUrl(), file.getSha1(), file.isVideo());
            viewHolder.photoView0.setBgCanChange(true);
        } else {
            clearImage(viewHolder.photoView0);
            setGifLabel(viewHolder.typeView0, false);
        }
        if (right < items.size()) {
            file = items.get(right);
            setGifLabel(viewHolder.typeView1, "gif".equals(file.getIco()));
            loadThumb(viewHolder.photoView1, file.getThumbUrl(), file.getSha1(), file.isVideo());
            viewHolder.photoView1.setBgCanChange(true);
        } else {
            clearImage(viewHolder.photoView1);
            setGifLabel(viewHolder.typeView1, false);
        }
        if (lefttwo < items.size()) {
            file = items.get(lefttwo);
            setGifLabel(viewHolder.typeView2, "gif".equals(file.getIco()));
            loadThumb(viewHolder.photoView2, file.getThumbUrl(), file.getSha1(), file.isVideo());
            viewHolder.photoView2.setBgCanChange(true);
        } else {
            clearImage(viewHolder.photoView2);
            setGifLabel(viewHolder.typeView2, false);
        }
        if (righttwo < items.size()) {
            file = items.get(righttwo);
            setGifLabel(viewHolder.typeView3, "gif".equals(file.getIco()));
            loadThumb(viewHolder.photoView3, file.getThumbUrl(), file.getSha1(), file.isVideo());
            viewHolder.photoView3.setBgCanChange(true);
        } else {
            clearImage(viewHolder.photoView3);
            setGifLabel(viewHolder.typeView3, false);
        }
        return convertView;
    }

    /**
     * Hides an unused cell, removes its click listener and turns off background changes, reversing
     * the setup a filled cell gets in getView.
     */
    private void clearImage(BaseImageView imageView) {
        imageView.setOnClickListener(null);
        imageView.setBgCanChange(false);
        imageView.setVisibility(View.GONE);
    }

    /**
     * The badge is shown only when the file's ico value is exactly "gif"; any other value, null
     * included, hides it.
     */
    private void setGifLabel(ImageView imageView, boolean isGif) {
        if (isGif) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.home_label_gif);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the cell visible on a white background, then branches. Videos get a fixed icon, and
     * other files get their thumbnail cropped to fill the cell with padding reset to zero.
     */
    private void loadThumb(BaseImageView imageView, String thumbUrl, String sha1, boolean isVideo) {
        imageView.setBackgroundColor(context.getResources().getColor(R.color.white));
        imageView.setVisibility(View.VISIBLE);
        if (isVideo) {
            loadVideoThumb(imageView);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(0, 0, 0, 0);
            // A file with no thumbnail URL shows the placeholder drawable itself instead of making
            // a network request.
            if (thumbUrl != null) {
                // The model is built from the URL and SHA-1, and only the decoded resource is
                // cached on disk.
                GlideApp.with(context).
                        load(CacheKeyGlideUrl.from(thumbUrl, sha1))
                        .placeholder(R.drawable.ic_default_loading_circle_pic)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(imageView);
            } else {
                GlideApp.with(context).load(R.drawable.ic_default_loading_circle_pic).into(imageView);
            }
        }
    }

    /**
     * Every video cell shows the same bundled video drawable rather than a frame of the video; the
     * file's thumbnail URL is not used.
     */
    private void loadVideoThumb(BaseImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideApp.with(context).load(R.drawable.cloud_file_video).centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(imageView);
    }

}
