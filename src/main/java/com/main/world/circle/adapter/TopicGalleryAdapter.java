/*
 * Pager adapter for a post's picture gallery. Each page downloads one picture as a file through
 * Glide, shows the download progress and then displays the file. Progress arrives through a
 * HeaderInterceptor callback keyed by the picture URL and is posted to the UI thread. A long press
 * reloads the file off the main thread and offers to save it, plus a QR option when the picture
 * decodes as a QR code. A tap toggles the gallery activity's action bar.
 */
package com.main.world.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.common.log.Logger;
import com.main.common.utils.FileUtils;
import com.main.common.utils.QrCodeUtils2;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.activity.AbsTopicGalleryActivity;
import com.main.world.circle.model.PostDetailModel;
import com.main.world.circle.model.StringPair;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.melverel.config.glide.HeaderInterceptor;

import java.io.File;
import java.util.ArrayList;

import rx.schedulers.Schedulers;

public class TopicGalleryAdapter extends PagerAdapter {
    private ArrayList<StringPair> picList = new ArrayList<>();
    private String qrCode = null;
    Context context;

    public TopicGalleryAdapter(Context context, PostDetailModel post) {
        picList = post.picList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    public Object getPicture(int index) {
        return picList.get(index);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, which instantiateItem returns and destroyItem
        // removes.
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_topic_gallery, null);
        ImageViewHolder holder = new ImageViewHolder(this, view);

        // key holds the picture URL, which is used for loading, progress callbacks and the
        // long-press reload.
        String url = this.picList.get(position).key;

        holder.imageView.setTag(url);
        // Registers a progress callback for this URL; values go through postProgress, which
        // switches to the UI thread.
        HeaderInterceptor.register(url, progress -> postProgress(holder, progress));

        // asFile makes Glide deliver the downloaded file rather than a decoded image, and the
        // target shows or hides the loading view at each stage of the load.
        GlideApp.with(context)
                .asFile()
                .load((Object) CacheKeyGlideUrl.from(url))
                .into(new com.bumptech.glide.request.target.CustomTarget<File>() {

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        holder.loadingView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        holder.loadingView.setVisibility(View.GONE);
                        // On failure, the default circle picture is shown in place of the photo.
                        holder.imageView.setImageResource(R.drawable.ic_default_loading_circle_pic);
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable com.bumptech.glide.request.transition.Transition<? super File> transition) {
                        holder.loadingView.setVisibility(View.GONE);

                        if (resource.exists()) {
                            holder.imageView.setImageURI(Uri.fromFile(resource));
                        } else {
                            Bitmap bitmap = FileUtils.decodeBitmapFromFile(context, resource);
                            holder.imageView.setImageBitmap(bitmap);
                        }

                        // Refreshes the attacher so it works with the newly set image.
                        holder.photoViewAttacher.update();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable errorDrawable) {
                        holder.loadingView.setVisibility(View.GONE);
                    }
                });

        holder.photoViewAttacher.setOnLongClickListener(v -> onImageLongClick(url, v));

        holder.photoViewAttacher.setOnPhotoTapListener((photoView, x, y) -> onPhotoTap(photoView, x, y));
        // The page must be added to the container before it is returned, because PagerAdapter
        // expects instantiateItem to do so.
        container.addView(view);

        return view;
    }

    private void postProgress(ImageViewHolder holder, int progress) {
        // Progress is shown only when context is an Activity, since runOnUiThread needs one; with
        // any other context the updates are dropped.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> setProgress(holder, progress));
        }
    }


    private static void setProgress(ImageViewHolder holder, int progress) {
        holder.loadingView.setProgress(progress);
    }

    /**
     * Reads the file on the io scheduler and handles the result on the main thread. Returning true
     * consumes the long press.
     */
    private boolean onImageLongClick(String url, View view) {
        FileUtils.loadImageFile(context, url)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showSaveDialog, this::onSaveError);
        return true;
    }


    private void showSaveDialog(File resource) {
        if (resource != null && resource.exists()) {
            // qrCode is kept on the adapter so the dialog's second item can open it; each long
            // press overwrites it.
            qrCode = QrCodeUtils2.decodeQrFromFile(resource.getAbsolutePath());
            String[] items;
            // Order matters because onDialogItemClick treats index 0 as save and index 1 as open
            // link, so the QR item is offered only when decoding produced text.
            if (!TextUtils.isEmpty(qrCode)) {
                items = new String[]{context.getString(R.string.dynamic_save_picture_to_phone), context.getString(R.string.recognize_qrcode)};
            } else {
                items = new String[]{context.getString(R.string.dynamic_save_picture_to_phone)};
            }
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setItems(items, (dialog1, which) -> onDialogItemClick(resource, dialog1, which)).create();

            dialog.show();

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    private void onDialogItemClick(File resource, DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                FileUtils.saveImageToGallery(context, resource, null, false, 0);
                break;
            case 1:
                // Opening the link needs an Activity; with any other context, choice 1 does
                // nothing.
                if (context instanceof Activity) {
                    QrCodeUtils2.openLink((Activity) context, qrCode);
                }
                break;
        }
    }

    private void onSaveError(Throwable throwable) {
        // Any error from the long-press load shows the save-failed message.
        ToastUtils.showResource(context, R.string.save_fail, 2);
    }

    private void onPhotoTap(View view, float x, float y) {
        // Only the gallery activity has an action bar to toggle; with any other context the tap
        // just logs a warning.
        if (context instanceof AbsTopicGalleryActivity) {
            ((AbsTopicGalleryActivity) context).toggleActionBar();
        } else {
            Logger.warn("TopicGalleryAdapter", "context is not a activity!");
        }
    }
}
