package com.main.common.view.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ImageUtils4;

import java.io.File;
import java.io.InputStream;

/**
 * Crops the picture of the intent's data to the square frame of a {@link CropImageView} (the user
 * moves and zooms the picture under it), scales the result into "max_x" x "max_y", writes it to
 * the "output" uri and posts a {@link CropResultEvent}; cancelling or a failure posts one without
 * a uri.
 */
public class CropImageActivity extends BaseActivity {

    /** Longest side the picture is decoded at. */
    private static final int MAX_DECODE_SIZE = 2048;

    Uri sourceUri;
    Uri outputUri;
    private int maxX;
    private int maxY;
    private CropImageView cropView;
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceUri = getIntent().getData();
        outputUri = getIntent().getParcelableExtra("output");
        maxX = getIntent().getIntExtra("max_x", 0);
        maxY = getIntent().getIntExtra("max_y", 0);

        float density = getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        cropView = new CropImageView(this);
        cropView.setHorizontalPadding((int) (20 * density));
        cropView.setBorderColor(Color.WHITE);
        cropView.setBorderWidth((int) (2 * density));
        cropView.setShadowColor(0x99000000);
        root.addView(cropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> onCancel());
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> onCrop());
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        source = decodeSource();
        if (source == null) {
            onSaveFailed();
            return;
        }
        final int rotation = "file".equals(sourceUri.getScheme()) ? ImageUtils4.getExifRotation(new File(sourceUri.getPath())) : 0;
        cropView.post(() -> cropView.setRotateBitmap(new RotateBitmap(source, rotation)));
    }

    private Bitmap decodeSource() {
        if (sourceUri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(sourceUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(sourceUri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void onCancel() {
        CropResultEvent.postResult(null, getIntent().getStringExtra("sign"));
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Draws what lies under the frame into a bitmap of the frame's size, then saves it. */
    private void onCrop() {
        Rect frame = cropView.getCropRect();
        if (source == null || frame.width() <= 0 || frame.height() <= 0) {
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(cropView.getImageMatrix());
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        if (maxX > 0 && maxY > 0 && (cropped.getWidth() > maxX || cropped.getHeight() > maxY)) {
            float scale = Math.min((float) maxX / cropped.getWidth(), (float) maxY / cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        new SaveBitmapTask(this, cropped).execute();
    }

    void onSaveSucceeded(Uri uri) {
        CropResultEvent.postResult(uri, getIntent().getStringExtra("sign"));
        setResult(RESULT_OK, new Intent().setData(uri));
        finish();
    }

    void onSaveFailed() {
        CropResultEvent.postResult(null, getIntent().getStringExtra("sign"));
        setResult(RESULT_CANCELED);
        finish();
    }
}
