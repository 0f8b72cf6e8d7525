/*
 * Shows one picture's details: a blurred copy of the image as the backdrop, the image itself, a
 * panel of EXIF values, and a map that appears only when the inherited coordinates are non-zero.
 * Callers start it through launch, which packs the file, its position, the total count and the
 * EXIF model into the intent. When the EXIF detail has latitude and longitude strings that parse,
 * launch also adds them as doubles. onCreate styles the toolbar and calls bindExifInfo, which
 * reads the extras back, starts the background blur and fills each info row, with
 * formatExposureInfo building the exposure line. onPause calls deactivate to end the location
 * source that setUpMap registers on the map.
 */
package com.melverel.photobackup2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.oblefen.androidclient.R;
import com.main.common.component.map.base.BaseShowMapViewActivity;
import com.main.disk.file.file.model.FileItem2;
import com.main.disk.photo.model.ExifInfo;
import com.main.common.utils.LogUtils;
import com.melverel.photobackup.model.ExifDetail;
import com.melverel.photobackup2.util.ImageBlur;
import com.melverel.photobackup2.view.ExifInfoLayoutView;

import java.text.SimpleDateFormat;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片放大查看详情
 */

public class PictureExifInfoActivity extends BaseShowMapViewActivity {
    /**
     * Intent extra keys shared by launch, which writes them, and bindExifInfo, which reads the
     * file and EXIF entries back.
     */
    public static final String EXIF_FILE = "exif_file";
    public static final String EXIF_INDEX = "exif_index";
    public static final String EXIF_TOTAL = "exif_total";
    public static final String EXIF_EXIF = "exif_model";

    /**
     * Each annotated view field is assigned by PictureExifInfoActivity_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.detail_pixel)
    ExifInfoLayoutView detail_pixel;
    @BindView(R.id.background_layout)
    RelativeLayout mBackground;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.picture_msg_layout)
    View mPictureMsgLayout;
    @BindView(R.id.picture_map_view_layout)
    View mPictureMapLayout;
    @BindView(R.id.detail_address)
    ExifInfoLayoutView detail_address;
    @BindView(R.id.detail_equipment)
    ExifInfoLayoutView detail_equipment;
    @BindView(R.id.detail_pattern)
    ExifInfoLayoutView detail_pattern;
    @BindView(R.id.detail_exposure)
    ExifInfoLayoutView detail_exposure;
    @BindView(R.id.detail_focal)
    ExifInfoLayoutView detail_focal;
    @BindView(R.id.detail_color)
    ExifInfoLayoutView detail_color;
    @BindView(R.id.detail_size)
    ExifInfoLayoutView detail_size;
    @BindView(R.id.detail_time)
    ExifInfoLayoutView detail_time;


    /**
     * Two static formatter instances: a colon-separated EXIF timestamp pattern with seconds, and a
     * dash-separated display pattern down to minutes.
     */
    final static SimpleDateFormat EXIF_DATE_FORMAT = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
    final static SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_picture_exif_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A colour with zero alpha makes the toolbar fully transparent, so the blurred backdrop
        // shows through; the title and close text are turned white to stay readable. The close
        // view is null-checked because it may be absent.
        toolbar.setBackgroundColor(0x00000000);
        toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (toolbar_close != null) {
            toolbar_close.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        bindExifInfo();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has finished; the immersive status bar is set first, and the toolbar
        // is then sized against it.
        setImmersionStatusBar();
        setViewHeightWithStatusBar(toolbar);
    }

    @Override
    protected void setUpMap() {
        // Configured only once: later calls find map already set and change nothing. Registering
        // this activity as the location source pairs with the deactivate call in onPause.
        if (map == null) {
            map = mapView.getMap();
            map.setLocationSource(this); //设置定位监听
            setCurrentPointStyle();
            map.getUiSettings().setMyLocationButtonEnabled(false);
            // 底图上的 加减 缩放按钮
            map.getUiSettings().setZoomControlsEnabled(false);
            // 比例尺
            map.getUiSettings().setScaleControlsEnabled(false);
            //是否可触发定位并显示定位层
            map.setMyLocationEnabled(true);
        }
    }

    /**
     * 绑定图片详情
     */
    private void bindExifInfo() {
        LogUtils.log("经度：" + longitude + "纬度：" + latitude);
        // Only when both coordinates are exactly 0.0 is there treated as no location, and the map
        // block is hidden. Any other pair shows it, including one where just one value is zero.
        if (longitude == 0.0 && latitude == 0.0) {
            mPictureMapLayout.setVisibility(View.GONE);
        } else {
            mPictureMapLayout.setVisibility(View.VISIBLE);
        }

        Intent intent = getIntent();
        // Both extras come from launch. The EXIF model may be null, and then every row below is
        // left unset.
        FileItem2 fileItem = (FileItem2) intent.getSerializableExtra(EXIF_FILE);
        ExifInfo exifInfo = (ExifInfo) intent.getSerializableExtra(EXIF_EXIF);

        // The blur and the image load are both started before the rows are filled; the blurred
        // result arrives later through the subscriber in loadBlurBackground.
        loadBlurBackground(fileItem.getFilePath());
        Glide.with(this).a(fileItem.getFilePath()).j().a(mImageView);

        // Rows are filled only when both the model and its detail exist. Size, pixel dimensions
        // and address come from the model itself, and the rest come from its detail. For the pixel
        // row, width 4000 and height 3000 give 4000x3000.
        if (exifInfo != null && exifInfo.detail != null) {
            detail_equipment.setInfo(exifInfo.detail.getMake() + " " + exifInfo.detail.getModel());
            detail_exposure.setInfo(formatExposureInfo(exifInfo.detail));
            detail_focal.setInfo(exifInfo.detail.getFocalLength());
            detail_color.setInfo(exifInfo.detail.getColorInfo());
            detail_size.setInfo(exifInfo.size);
            detail_pixel.setInfo(exifInfo.width + "x" + exifInfo.height);
            detail_time.setInfo(exifInfo.detail.getDateTime());
            detail_address.setInfo(exifInfo.address);
        }
    }

    /**
     * 拼接曝光信息
     */
    private String formatExposureInfo(ExifDetail exifInfo) {
        // Each non-empty part is appended as a label plus its value. Aperture and exposure time
        // each end with a comma, while ISO gets the literal prefix ISO and no comma. For example,
        // 2.8, 1/60 and 100 give the aperture label, 2.8, a comma, the exposure label, 1/60, a
        // comma, then ISO100. If all three are empty, the result is an empty string.
        StringBuilder exposureInfoStringBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(exifInfo.getFNumber())) {
            exposureInfoStringBuilder.append(getString(R.string.exif_fnumber));
            exposureInfoStringBuilder.append(exifInfo.getFNumber());
            exposureInfoStringBuilder.append(",");
        }

        if (!TextUtils.isEmpty(exifInfo.getExposureTime())) {
            exposureInfoStringBuilder.append(getString(R.string.exif_exposure_time));
            exposureInfoStringBuilder.append(exifInfo.getExposureTime());
            exposureInfoStringBuilder.append(",");
        }
        if (!TextUtils.isEmpty(exifInfo.getIso())) {
            exposureInfoStringBuilder.append("ISO");
            exposureInfoStringBuilder.append(exifInfo.getIso());
        }
        return exposureInfoStringBuilder.toString();
    }

    // Blur background
    private void loadBlurBackground(final String path) {
        // The subscription callback blurs the file at path with 30 as the second argument, wraps
        // the bitmap in a BitmapDrawable, emits it once and then completes. Schedulers.newThread
        // and AndroidSchedulers.mainThread are the schedulers handed to the chain.
        Observable.a(new Observable.OnSubscribe<Drawable>() {
            @Override
            public void call(Subscriber<? super Drawable> subscriber) {
                LogUtils.log("devtag   call");
                Bitmap bitmap = ImageBlur.blur(path, 30);
                Drawable drawable = new BitmapDrawable(bitmap);
                subscriber.onNext(drawable);
                subscriber.onCompleted();
            }
        }).b(Schedulers.newThread()).a(AndroidSchedulers.mainThread()).b(new Subscriber<Drawable>() {
            @Override
            public void onCompleted() {
                LogUtils.log("devtag   onCompleted");
            }

            @Override
            public void onError(Throwable throwable) {
                // A failure in the blur is only logged, and the background keeps whatever it
                // showed before.
                LogUtils.log("devtag  onError" + throwable.getMessage());
            }

            @Override
            public void onNext(final Drawable bitmap) {
                LogUtils.log("devtag   onNext");
                // The emitted drawable becomes the backdrop of the whole background layout.
                mBackground.setBackgroundDrawable(bitmap);
            }
        });
    }


    @Override
    protected void updateArrowTheme() {
        // Sets a white back arrow to match the white toolbar text set in onCreate; this is skipped
        // when there is no support action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        deactivate();
    }

    /**
     * Builds the intent with the file, position, total and EXIF model as extras, and adds
     * coordinates only when the model carries them.
     */
    public static void launch(Context context, FileItem2 fileItem, int position, int totle, ExifInfo exifInfo) {
        Intent to = new Intent(context, PictureExifInfoActivity.class);
        to.putExtra(EXIF_FILE, fileItem);
        to.putExtra(EXIF_INDEX, position);
        to.putExtra(EXIF_TOTAL, totle);
        to.putExtra(EXIF_EXIF, exifInfo);

        if (null != exifInfo) {

            // Coordinates are parsed with Double.valueOf. A string that is not a number throws,
            // the exception is printed, and the activity still starts. If only longitude fails,
            // the latitude already added stays in the intent.
            try {
                if (null != exifInfo.detail) {
                    if (!TextUtils.isEmpty(exifInfo.detail.getLatitude()))
                        to.putExtra("latitude", Double.valueOf(exifInfo.detail.getLatitude()));
                    if (!TextUtils.isEmpty(exifInfo.detail.getLongitude()))
                        to.putExtra("longitude", Double.valueOf(exifInfo.detail.getLongitude()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        context.startActivity(to);
    }
}
