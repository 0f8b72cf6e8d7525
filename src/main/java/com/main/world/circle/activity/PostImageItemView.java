/*
 * Builds one thumbnail in PostReplyActivity's image strip from an UploadItem. It inflates
 * imageview_layout, loads the image through ImageLoader, sends taps on the image to preview, and
 * sends taps on the delete icon to PostImageDeleteListener. Both click paths find the item by its
 * child index in activity.imageList, so that list must keep the same order as activity.uploadItems
 * and selectedImages. Clicks are ignored while activity.submitButton is disabled.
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

class PostImageItemView extends RelativeLayout {
    final PostReplyActivity activity;
    PostImageViewHolder holder;
    private View rootView;

    public PostImageItemView(PostReplyActivity activity, Context context, UploadItem item) {
        super(context);
        this.activity = activity;
        if (rootView == null) {
            holder = new PostImageViewHolder(this);
            rootView = LayoutInflater.from(context).inflate(R.layout.imageview_layout, this, true);
            holder.image = (ImageView) rootView.findViewById(R.id.image);
            holder.deleteImage = (ImageView) rootView.findViewById(R.id.delete_image);
            rootView.setTag(holder);
        } else {
            holder = (PostImageViewHolder) rootView.getTag();
        }
        String imageUrl = item.getFilePath();
        if (!imageUrl.startsWith("http://")) {
            imageUrl = "file://" + item.getFilePath();
        } else {
            imageUrl = item.getFilePath();
        }
        ImageLoader.loadWithListener(activity, imageUrl, holder.image, R.color.movie_image_color, new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.image.setImageDrawable(resource);
                // Returning true tells Glide that the listener handled the result, so the drawable
                // is set here by hand rather than by the target.
                return true;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        holder.image.setOnClickListener(view -> onImageClick(view));
        holder.deleteImage.setOnClickListener(new PostImageDeleteListener(this));
    }

    private void onImageClick(View view) {
        if (!activity.submitButton.isEnabled()) {
            return;
        }

        // The child index is used directly as the uploadItems position, which relies on both
        // holding items in the same order.
        int position = activity.imageList.indexOfChild(PostImageItemView.this);
        activity.previewImage(activity.uploadItems.get(position), position);
    }
}
