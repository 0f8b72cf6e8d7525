package com.main.common.component.base;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * loadFile请求的Target
 */
class PictureFileTarget extends com.bumptech.glide.e.a.c_2<File> {

    final PictureShowFragment fragment;

    PictureFileTarget(PictureShowFragment pictureShowFragment) {
        fragment = pictureShowFragment;
    }

    @Override
    public void a(@Nullable Drawable placeholder) {

    }

    @Override
    public void b(@Nullable Drawable errorDrawable) {
        super.b(errorDrawable);
        // In silent mode a cleared load keeps the progress ring hidden; otherwise it is shown
        // again and reset to 0.
        if (!fragment.silentLoading) {
            if (fragment.loadingCircleView != null) {
                fragment.loadingCircleView.setVisibility(View.VISIBLE);
                fragment.loadingCircleView.setProgress(0);
            }
        }

    }

    @Override
    public void a(@NonNull File file, @Nullable com.bumptech.glide.e.b.c_2<? super File> transition) {
        // The downloaded file goes to the fragment's own loader with its current silent flag and
        // load parameters.
        fragment.loadWithPicasso(file, fragment.silentLoading, fragment.loadParam);

    }

    @Override
    public void c(@Nullable Drawable drawable) {
        super.c(drawable);
        // The fragment decides from silentLoading how visible the failure should be.
        fragment.showLoadError(fragment.silentLoading);
    }
}
