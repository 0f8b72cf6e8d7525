/*
 * Builds one removable thumbnail for ResumeCommentActivity from an UploadItem, inflating
 * imageview_layout and loading the image through ImageLoader.loadCircle. Tapping the image
 * previews the upload item at the view's child index in activity.imageList. Tapping the delete
 * icon goes to ResumeImageDeleteListener, which removes entries at that same index. The activity's
 * imageList, uploadItems and selectedImages therefore have to stay aligned, and neither click
 * checks a submit button.
 */
package com.main.world.circle.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadItem;

class ResumeImageItemView extends RelativeLayout {
    final ResumeCommentActivity activity;
    ResumeImageViewHolder holder;
    private View rootView;

    public ResumeImageItemView(ResumeCommentActivity activity, Context context, UploadItem item) {
        super(context);
        this.activity = activity;
        if (rootView == null) {
            holder = new ResumeImageViewHolder(this);
            rootView = LayoutInflater.from(context).inflate(R.layout.imageview_layout, this, true);
            holder.image = (ImageView) rootView.findViewById(R.id.image);
            holder.deleteImage = (ImageView) rootView.findViewById(R.id.delete_image);
            rootView.setTag(holder);
        } else {
            holder = (ResumeImageViewHolder) rootView.getTag();
        }
        String imageUrl = item.getFilePath();
        if (!imageUrl.startsWith("http://")) {
            imageUrl = "file://" + item.getFilePath();
        } else {
            imageUrl = item.getFilePath();
        }
        ImageLoader.loadCircle(activity, imageUrl, holder.image, new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.image.setImageResource(R.drawable.photobk);
                // Returning false after setting photobk leaves Glide free to deliver the loaded
                // drawable to its target, and the failure callback likewise returns false.
                return false;
            }

            @Override
            public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        holder.image.setOnClickListener(view -> onImageClick(view));
        holder.deleteImage.setOnClickListener(new ResumeImageDeleteListener(this));
    }

    private void onImageClick(View view) {
        int position = activity.imageList.indexOfChild(ResumeImageItemView.this);
        activity.previewImage(activity.uploadItems.get(position), position);
    }
}
