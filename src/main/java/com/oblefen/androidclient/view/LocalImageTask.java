package com.oblefen.androidclient.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.main.common.utils.ImageUtils4;

/**
 * Decodes a local picture off the main thread, scaled down to about the size of the target view,
 * and sets it on the view (the view keeps its placeholder when the file can't be read).
 */
class LocalImageTask extends AsyncTask<String, Void, Bitmap> {
    private static final int TARGET_SIZE = 70;

    private final View owner;
    private final ImageView imageView;

    LocalImageTask(View owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        return ImageUtils4.decodeSampledBitmap(paths[0], TARGET_SIZE, TARGET_SIZE);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            owner.invalidate();
        }
    }
}
