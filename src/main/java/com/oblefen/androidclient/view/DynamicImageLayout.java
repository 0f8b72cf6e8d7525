/*
 * Lays out up to four remote images side by side in a horizontal row, each a square sized to a
 * quarter of the layout's width less a margin. Images are loaded through the shared ImageLoader,
 * which shows a default face while loading and caches results in memory and on disk. setImages
 * stores the URL list and rebuilds the row on the main thread, and the rebuild posts itself again
 * until the layout has a width.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils3;

import java.util.List;

/**
 * Layout that generate ImageViews dynamically.
 */
public class DynamicImageLayout extends LinearLayout {
    /**
     * The caller's list is kept by reference, so the runnable reads whatever it holds at the
     * moment it runs.
     */
    private List<String> imageUrls;
    private DisplayImageOptions displayOptions;

    public DynamicImageLayout(Context context, AttributeSet attrs) {
        super( context, attrs );
        init();
    }

    private void init() {
        setOrientation( HORIZONTAL );
        displayOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true).showImageOnLoading(R.drawable.face_default).cacheOnDisk(true).considerExifParams(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build(); 
    }

    private Runnable populateTask = new Runnable() {

        @Override
        public void run() {
            // Old views are removed before anything else, so an empty or null list clears the row.
            removeAllViews();

            if (null == imageUrls || imageUrls.size() == 0) {
                return;
            }
            // Not laid out yet, try again after layout
            if (getWidth() == 0) {
                post( populateTask );
                return;
            }
            int margin = NetworkUtils3.dpToPixels(getContext(), 10.0F);
            // Example: with a width of 1080 px and a 30 px margin, each square is 240 px, and four
            // of them plus their right margins fill exactly 4 × 270 = 1080 px.
            int imageViewSize = getWidth()/4 - margin;
            for (int i = 0; i < imageUrls.size() && i < 4; i++) {
                ImageView imageView = new ImageView( getContext() );
                imageView.setScaleType( ImageView.ScaleType.CENTER_CROP );
                LayoutParams layoutParams = new LinearLayout.LayoutParams( imageViewSize, imageViewSize);
                layoutParams.rightMargin = margin;
                addView( imageView, layoutParams );
                ImageLoader.getInstance().displayImage(imageUrls.get( i ), imageView, displayOptions);
            }
        }
    };

    public void setImages(List<String> urls) {
        this.imageUrls = urls;

        // View changes must happen on the main thread, so calls from other threads are posted to
        // the view's queue.
        if(Looper.myLooper() != Looper.getMainLooper()) {  
            this.post( populateTask );
        } else {  
            populateTask.run();  
        }  

    }

    public DynamicImageLayout(Context context) {
        super( context );
        init();
    }
}
