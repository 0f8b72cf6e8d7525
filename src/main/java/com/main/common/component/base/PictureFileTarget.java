/*
 * A Glide CustomTarget that receives a File and reports each stage to a PictureShowFragment. When
 * loading starts it shows the fragment's progress circle at zero. It hands the finished file,
 * together with the fragment's isSourceLoading and currentUrl, to onImageLoaded, and passes
 * failures to showLoadError.
 */
package com.main.common.component.base;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * loadFile请求的Target
 */
class PictureFileTarget extends CustomTarget<File> {

    final PictureShowFragment fragment;

    PictureFileTarget(PictureShowFragment pictureShowFragment) {
        fragment = pictureShowFragment;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadStarted(@Nullable Drawable errorDrawable) {
        super.onLoadStarted(errorDrawable);
        // The circle is shown only when isSourceLoading is false and the view exists.
        if (!fragment.isSourceLoading) {
            if (fragment.loadingCircleView != null) {
                fragment.loadingCircleView.setVisibility(View.VISIBLE);
                fragment.loadingCircleView.setProgress(0);
            }
        }

    }

    @Override
    public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
        // isSourceLoading and currentUrl are read when the file arrives, not when the load
        // started.
        fragment.onImageLoaded(file, fragment.isSourceLoading, fragment.currentUrl);

    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
        // The fragment decides from isSourceLoading how visible the failure should be.
        fragment.showLoadError(fragment.isSourceLoading);
    }
}
