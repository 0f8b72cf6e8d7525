/*
 * Builds one removable thumbnail for TopicReportActivity from an UploadItem, inflating
 * report_imageview_layout and loading the image through ImageLoader. Tapping the image previews
 * the matching upload item, and taps on the delete icon go to ImageRemoveListener. The item is
 * found by its child index in activity.imageList, so that view list and activity.uploadItems must
 * stay in the same order. Unlike the reply-screen thumbnails, clicks here are not gated on a
 * submit button.
 */
package com.main.world.circle.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadItem;

class PublishImageController extends RelativeLayout {
    final TopicReportActivity activity;
    PublishImageViewHolder holder;
    private View rootView;

    public PublishImageController(TopicReportActivity activity, Context context, UploadItem item) {
        super(context);
        this.activity = activity;
        if (rootView == null) {
            holder = new PublishImageViewHolder(this);
            rootView = LayoutInflater.from(context).inflate(R.layout.report_imageview_layout, this, true);
            holder.image = (ImageView) rootView.findViewById(R.id.image);
            holder.deleteImage = (ImageView) rootView.findViewById(R.id.delete_image);
            rootView.setTag(holder);
        } else {
            holder = (PublishImageViewHolder) rootView.getTag();
        }

        String imageUrl = item.getFilePath();
        if (imageUrl.startsWith("http")) {
            imageUrl = item.getFilePath();
        } else {
            imageUrl = "file://" + item.getFilePath();
        }

        ImageLoader.loadWithListener(activity, imageUrl, holder.image, R.color.movie_image_color, new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.image.setImageResource(R.drawable.photobk);
                // The photobk resource is set first, and returning false lets Glide go on to
                // deliver the loaded drawable to its target.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        holder.image.setOnClickListener(view -> onImageClick(view));
        holder.deleteImage.setOnClickListener(new ImageRemoveListener(this));
    }

    private void onImageClick(View view) {
        int position = activity.imageList.indexOfChild(PublishImageController.this);
        activity.previewImage(activity.uploadItems.get(position), position);
    }
}
