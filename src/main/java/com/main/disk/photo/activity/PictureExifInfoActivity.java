/*
 * Shows a photo's details screen: the image, a blurred backdrop, a map of where it was taken, and
 * labelled rows for device, exposure, size, pixels and time. Callers start it through one of the
 * two launch methods. Both put the file into the intent; one adds the local flag, the other adds
 * the image info and coordinates. onCreate reads those extras and picks one of two paths. For a
 * local file it reads EXIF from disk and loads the image with Glide; otherwise it fills the rows
 * from the passed ImageInfo and loads a thumbnail URL, plus a blurred copy as the background. Both
 * paths hide the map panel when both coordinates are 0.
 */
package com.main.disk.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.log.Logger;
import com.main.common.component.map.activity.DynamicShowMapViewActivity;
import com.main.common.component.map.base.BaseShowMapViewActivity;
import com.main.common.utils.FileUtils;
import com.main.disk.file.uidisk.model.ImageInfo;
import com.main.disk.photo.model.ExifInfo;
import com.main.disk.photo.utils.BitmapBlurUtils;
import com.main.disk.photo.view.ExifInfoLayoutView;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PictureExifInfoActivity extends BaseShowMapViewActivity {
    /**
     * Keys for the intent extras that launch writes and that onCreate and showRemoteExif read
     * back.
     */
    public static final String EXIF_FILE = "exif_file";
    public static final String EXIF_INDEX = "exif_index";
    public static final String EXIF_TOTAL = "exif_total";
    public static final String EXIF_EXIF = "exif_model";
    public static final String IS_LOCAL = "is_local";

    private RemoteFile file;

    /**
     * The local path fills these from EXIF and the Glide callback reads them later, so they are
     * fields rather than locals; an empty string means the tag was absent.
     */
    String imageWidth = "";
    String imageHeight = "";

    final SimpleDateFormat exifDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
    final SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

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
    @BindView(R.id.detail_pixel)
    ExifInfoLayoutView detail_pixel;
    @BindView(R.id.detail_time)
    ExifInfoLayoutView detail_time;

    @BindView(R.id.picture_map_view_layout)
    View mPictureMapLayout;

    @BindView(R.id.background_layout)
    RelativeLayout mBackground;
    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.picture_msg_layout)
    View mPictureMsgLayout;

    /**
     * Chooses between the local-file path and the remote path in onCreate. It is false when the
     * extra is missing, as with the five-argument launch.
     */
    private boolean isLocal;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_picture_exif_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 打开动画
        overridePendingTransition(R.anim.picture_info_open, R.anim.picture_info_close);
        // Both display paths dereference file, so both launch methods always put a RemoteFile
        // under EXIF_FILE.
        file = (RemoteFile) getIntent().getSerializableExtra(EXIF_FILE);
        isLocal = getIntent().getBooleanExtra(IS_LOCAL, false);

        // The toolbar is drawn transparent with white title and close text. toolbarClose may be
        // absent, hence the null check.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));

        if (toolbarClose != null) {
            toolbarClose.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

        if (isLocal) {
            resetToolbarFocus();
        } else {
            showRemoteExif();
        }
    }

    /**
     * Local path: reads EXIF attributes from the value returned by file.getExtension(), used as a
     * file path, fills the time, equipment, size and pixel rows, then loads the same path into the
     * image view.
     */
    private void resetToolbarFocus() {
        // Both coordinates at exactly 0 count as no location, so the map panel is hidden; any
        // other pair shows it.
        if (longitude == 0 && latitude == 0) {
            mPictureMapLayout.setVisibility(View.GONE);
        } else {
            mPictureMapLayout.setVisibility(View.VISIBLE);
        }
        ExifInterface exif;
        try {
            exif = new ExifInterface(file.getExtension());
            // Each missing tag becomes an empty string, so the concatenations below never print
            // null.
            String dataTime = exif.getAttribute(ExifInterface.TAG_DATETIME) == null ? "" : exif.getAttribute(ExifInterface.TAG_DATETIME);
            String make = exif.getAttribute(ExifInterface.TAG_MAKE) == null ? "" : exif.getAttribute(ExifInterface.TAG_MAKE);
            String model = exif.getAttribute(ExifInterface.TAG_MODEL) == null ? "" : exif.getAttribute(ExifInterface.TAG_MODEL);
            imageWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH) == null ? "" : exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            imageHeight = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH) == null ? "" : exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            // File size comes from the file's length on disk, formatted by
            // FileUtils.formatBytesShort, not from EXIF.
            String fileSize = FileUtils.formatBytesShort(new File(file.getExtension()).length());
            // EXIF date-time has the form yyyy:MM:dd HH:mm:ss. Splitting on the space gives two
            // parts, and only the date part has its colons replaced, giving yyyy-MM-dd HH:mm:ss.
            // Any other shape, including an empty tag that splits into one part, leaves the time
            // row untouched.
            String[] time = dataTime.split(" ");
            if (time.length == 2) {
                detail_time.setInfo(time[0].replace(":", "-") + " " + time[1]);
            }
            // With both tags missing this shows a single space.
            detail_equipment.setInfo(make + " " + model);
            detail_size.setInfo(fileSize);
            detail_pixel.setInfo(imageWidth + "x" + imageHeight);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Glide loads the same path. The listener only adjusts the pixel row and returns false, so
        // Glide still delivers the bitmap into mImageView itself.
        Glide.with(PictureExifInfoActivity.this).asBitmap().load(file.getExtension()).listener(new RequestListener<Bitmap>() {

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Fall back to the decoded bitmap size when EXIF has no usable dimensions
                if (TextUtils.isEmpty(imageWidth) || TextUtils.equals(imageWidth, "0") || TextUtils.isEmpty(imageHeight)
                        || TextUtils.equals(imageHeight, "0")) {
                    // For example, with an EXIF width of "0" and a delivered 4000 by 3000 bitmap,
                    // the row becomes 4000x3000.
                    detail_pixel.setInfo(resource.getWidth() + "x" + resource.getHeight());
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false lets Glide apply its normal failure handling to the target.
                return false;
            }
        }).into(mImageView);
    }

    @Override
    protected void setHomeIndicator() {
        // The action bar can be absent, so the white back arrow is set only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has finished. The status bar is made immersive first, then the
        // toolbar is adjusted to it.
        setImmersionStatusBar();
        adjustToolbarForImmersion(toolbar);
    }


    /**
     * Remote entry point: passes the file, position and ImageInfo. When imageInfo.exif has
     * non-empty values, it parses two of them as doubles and puts them under the latitude and
     * longitude keys.
     */
    public static void launch(Context context, RemoteFile mRemoteFile, int mIndex, int mTotal, ImageInfo imageInfo) {
        Intent intent = new Intent(context, PictureExifInfoActivity.class);
        intent.putExtra(EXIF_FILE, mRemoteFile);
        intent.putExtra(EXIF_INDEX, mIndex);
        intent.putExtra(EXIF_TOTAL, mTotal);
        intent.putExtra(EXIF_EXIF, imageInfo);
        if (imageInfo != null) {
            // Double.valueOf throws on text that is not a number. The catch lets the launch go on,
            // so a bad first value also skips the second and the activity opens without those
            // extras.
            try {
                if (imageInfo.exif != null) {
                    if (!TextUtils.isEmpty(imageInfo.exif.getImageWidth())) {
                        intent.putExtra("latitude", Double.valueOf(imageInfo.exif.getImageWidth()));
                    }
                    if (!TextUtils.isEmpty(imageInfo.exif.getImageLength())) {
                        intent.putExtra("longitude", Double.valueOf(imageInfo.exif.getImageLength()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        context.startActivity(intent);
    }

    /**
     * Local entry point: only the file and the flag are passed, so the local path works from the
     * file alone.
     */
    public static void launch(Context context, RemoteFile mRemoteFile, boolean isLocal) {
        Intent intent = new Intent(context, PictureExifInfoActivity.class);
        intent.putExtra(EXIF_FILE, mRemoteFile);
        intent.putExtra(IS_LOCAL, isLocal);
        context.startActivity(intent);
    }

    @Override
    protected void initMap() {
        // Sets the map up only once; later calls keep the existing aMap. The location, zoom and
        // scale controls are hidden while the my-location layer stays enabled.
        if (aMap == null) {
            aMap = mapView.getMap();
            setCurrentPointStyle();
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(false);
            aMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Remote path: fills the rows from the ImageInfo passed by the five-argument launch and loads
     * the thumbnail twice, once blurred as the background and once plain into the image view. It
     * needs aMap to be set already, as initMap does, because the click listener is attached to it.
     */
    private void showRemoteExif() {
        Logger.debug("经度：" + longitude + "纬度：" + latitude);
        if (longitude == 0 && latitude == 0) {
            mPictureMapLayout.setVisibility(View.GONE);
        } else {
            mPictureMapLayout.setVisibility(View.VISIBLE);
        }

        ImageInfo imageInfo = (ImageInfo) getIntent().getSerializableExtra(EXIF_EXIF);
        loadBackground(file.getThumbUrl());
        GlideApp.with(this).load(CacheKeyGlideUrl.from(file.getThumbUrl())).into(mImageView);

        // Without ImageInfo or its exif, only the images load and the rows keep whatever the
        // layout gives them.
        if (imageInfo != null && imageInfo.exif != null) {
            detail_equipment.setInfo(imageInfo.exif.getMake() + " " + imageInfo.exif.getModel());
            detail_exposure.setInfo(buildExifText(imageInfo.exif));
            detail_focal.setInfo(imageInfo.exif.getWhiteBalance());
            detail_color.setInfo(imageInfo.exif.getGpsDateStamp());

            detail_size.setInfo(imageInfo.extraInfo);
            // Width and height are joined by x; for example, 1920 and 1080 give 1920x1080.
            detail_pixel.setInfo(imageInfo.width + "x" + imageInfo.height);
            detail_time.setInfo(imageInfo.exif.getDateTime());

            detail_address.setInfo(imageInfo.location);
            // Any tap on the map opens the full map screen. The tapped LatLng is not used; the
            // activity's own latitude and longitude are passed instead.
            aMap.setOnMapClickListener(latLng -> launchMap(imageInfo, latLng));
        }
    }


    private void launchMap(ImageInfo imageInfo, LatLng latLng) {
        DynamicShowMapViewActivity.launch(PictureExifInfoActivity.this, getResources().getString(R.string.photo_detail_address), imageInfo.location, latitude, longitude);
    }

    /**
     * Builds the exposure line from up to three optional values, each after its label, and puts a
     * comma after each of the first two. With only the third value present, say 100, the result is
     * ISO100; with none present, it is empty.
     */
    private String buildExifText(ExifInfo exif) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(exif.getGpsLongitude())) {
            builder.append(getString(R.string.exif_fnumber)).append(exif.getGpsLongitude());
            builder.append(",");
        }
        if (!TextUtils.isEmpty(exif.getGpsLatitude())) {
            builder.append(getString(R.string.exif_exposure_time)).append(exif.getGpsLatitude());
            builder.append(",");
        }
        if (!TextUtils.isEmpty(exif.getGpsAltitude())) {
            builder.append("ISO").append(exif.getGpsAltitude());
        }
        return builder.toString();
    }

    /**
     * Blurring runs on a new thread and the result is posted to the main thread. There, only a
     * non-null drawable replaces the background, and errors are only logged.
     */
    private void loadBackground(final String url) {
        Observable.create(new Observable.OnSubscribe<Drawable>() {
            @Override
            public void call(Subscriber<? super Drawable> subscriber) {
                decodeThumbnail(url, 30, subscriber);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Drawable>() {
            @Override
            public void onCompleted() {
                Logger.debug("photodev   onCompleted");
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.debug("photodev  onError" + throwable.getMessage());
            }

            @Override
            public void onNext(Drawable drawable) {
                Logger.debug("photodev   onNext");
                if (drawable != null) {
                    mBackground.setBackground(drawable);
                }
            }
        });
    }

    /**
     * Runs on the worker thread with the radius of 30 passed by loadBackground. When
     * loadBlurredBitmapFromUrl returns null, it still emits null and then completion, and onNext
     * skips the null.
     */
    private void decodeThumbnail(String url, int radius, Subscriber subscriber) {
        Logger.debug("photodev   call");
        Drawable drawable = null;
        Bitmap bitmap = BitmapBlurUtils.loadBlurredBitmapFromUrl(url, radius);
        if (bitmap != null) {
            drawable = new BitmapDrawable(getResources(), bitmap);
        }
        subscriber.onNext(drawable);
        subscriber.onCompleted();
    }
}
