/*
 * Shows up to four images from a URL list in one horizontal row of square, center-cropped cells,
 * each loaded through Universal Image Loader's shared instance with one set of display options.
 * setImages stores the list and runs the rebuild on the main thread, either directly or by posting
 * it. The rebuild clears the row and reposts itself until the layout has a nonzero width, because
 * cell size is derived from that width.
 */
package com.main.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 动态图片布局
 */
public class DynamicImageLayout extends LinearLayout {
    private List<String> imageUrls;
    private DisplayImageOptions imageOptions;
    /**
     * The runnable is one reused object, so it can post itself again and still be posted by
     * setImages; each run starts from an empty row, so repeated runs do not add duplicate cells.
     */
    private Runnable populateRunnable = new Runnable() {

        @Override
        public void run() {
            removeAllViews();
            if (null == imageUrls || imageUrls.size() == 0) {
                return;
            }

            // A width of 0 means layout has not happened yet, and every cell would get a negative
            // size. Posting this runnable again retries on a later pass of the message queue until
            // a width is known.
            if (getWidth() == 0) {
                //view尚未完成布局，宽度为0，稍后再刷新
                post(this);
            } else {
                int margin = AppUtils.dpToPx(getContext(), 10.0f);
                // Example: width 1080 px and a 10 dp margin at density 3 give margin 30 and w =
                // 270 - 30 = 240, so four cells of 240 plus a right margin of 30 each fill 4 × 270
                // = 1080.
                int w = getWidth() / 4 - margin;
                // Only the first four URLs are shown; any further entries are ignored.
                int count = imageUrls.size() > 4 ? 4 : imageUrls.size();
                for (int i = 0; i < count; i++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
                    lp.rightMargin = margin;
                    addView(imageView, lp);
                    ImageLoader.getInstance().displayImage(imageUrls.get(i), imageView, imageOptions);

                }
            }
        }
    };

    public DynamicImageLayout(Context context) {
        super(context);
        initialize();
    }

    public DynamicImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        setOrientation(HORIZONTAL);

        // Built once per view and used for every cell: memory and disk caching, face_default shown
        // while loading, EXIF orientation applied, exact scaling, and RGB_565, which uses two
        // bytes per pixel.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.face_default)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setImages(List<String> imageUrls) {
        this.imageUrls = imageUrls;

        // View changes must run on the main thread, so a call from any other thread is posted to
        // this view's queue instead of run directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(populateRunnable);
        } else {
            populateRunnable.run();
        }
    }

}
