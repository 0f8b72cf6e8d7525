package com.oblefen.androidclient.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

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
        String path = paths[0];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= TARGET_SIZE
                && options.outHeight / (sampleSize * 2) >= TARGET_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            owner.invalidate();
        }
    }
}
