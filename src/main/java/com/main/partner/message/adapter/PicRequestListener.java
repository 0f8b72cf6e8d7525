/*
 * Glide listener for one picture message that feeds the adapter's image cache under the picture's
 * cache key, whether the load succeeds or fails.
 */
package com.main.partner.message.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.main.partner.message.entity.MsgPic;
import com.oblefen.androidclient.R;

class PicRequestListener implements RequestListener<Bitmap> {
    final BaseChatAdapter adapter;
    final MsgPic pic;

    PicRequestListener(BaseChatAdapter adapter, MsgPic pic) {
        this.adapter = adapter;
        this.pic = pic;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // On failure the error placeholder is cached under the picture's key
        Bitmap bitmap = BitmapFactory.decodeResource(adapter.context.getResources(), R.drawable.ic_default_error_pic);
        adapter.imageCache.put(pic.getCacheKey(), bitmap);
        // Returning false leaves the failure to Glide's normal handling, so the target still gets
        // its error callback.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        adapter.imageCache.put(pic.getCacheKey(), resource);
        // false again lets Glide deliver the bitmap to the target as usual, in addition to the
        // cached copy.
        return false;
    }
}
