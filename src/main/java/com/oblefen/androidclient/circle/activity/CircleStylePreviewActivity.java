/*
 * Shows the preview image of a circle style passed in the intent and lets the user confirm that
 * style. The enable button starts disabled and is switched on only after the image loader delivers
 * a non-null bitmap, so the user cannot confirm while no image is shown. Tapping it sets
 * RESULT_OK, with no result Intent data, and closes the activity.
 */
package com.oblefen.androidclient.circle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.CircleStyle;

/**
 * 圈子主题风格预览
 */
public class CircleStylePreviewActivity extends BaseActivity implements View.OnClickListener {

    public static final String STYLE_MODEL = "style_model";
    public static final String GID = "gid";
    public static final int REQUEST_CODE = 180;

    public static final String TAG = CircleStylePreviewActivity.class.getSimpleName();
    private CircleStyle style;
    private ImageView previewImage;
    private Button enableButton;
    private String groupId;
    /**
     * Images are cached in memory and on disk by the image loader, so reopening the same style can
     * reuse them.
     */
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();


    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads imageUrl from this object, so the STYLE_MODEL extra must hold a
        // CircleStyle.
        style = (CircleStyle) getIntent().getSerializableExtra(STYLE_MODEL);
        groupId = getIntent().getStringExtra(GID);
        initViews();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_circle_style_preview;
    }

    private void initViews() {
        previewImage = (ImageView) findViewById(R.id.iv_circle_style_preivew);
        enableButton = (Button) findViewById(R.id.btn_enable_style);
        enableButton.setOnClickListener(this);
        enableButton.setEnabled(false);
        // The listener acts only on successful completion; on failure or cancellation the button
        // stays disabled.
        ImageLoader.getInstance().displayImage(style.imageUrl, previewImage, mOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                if (loadedImage != null)
                    enableButton.setEnabled(true);
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v == enableButton) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
