package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils3;

import java.util.List;

/**
 * Layout that generate ImageViews dynamically.
 */
public class DynamicImageLayout extends LinearLayout {
    private List<String> imageUrls;
    private c_2 displayOptions;

    public DynamicImageLayout(Context context, AttributeSet attrs) {
        super( context, attrs );
        init();
    }

    private void init() {
        setOrientation( HORIZONTAL );
        displayOptions = new c_2.a_2()
        .b(true).a(R.drawable.face_default).c(true).a(true)
        .a(com.d.a.b.a.d_2.EXACTLY)
        .a(Bitmap.Config.RGB_565)
        .a(); 
    }

    /**
     * This rebuilds the row from imageUrls, showing at most four square images sized from the
     * current width.
     */
    private Runnable populateTask = new Runnable() {

        @Override
        public void run() {
            removeAllViews();

            if (null == imageUrls || imageUrls.size() == 0) {
                return;
            }
            // Not laid out yet, try again after layout
            if (getWidth() == 0) {
                post( populateTask );
                return;
            }
            int margin = NetworkUtils3.a(getContext(), 10.0F);
            // Example: a width of 1080 and a margin of 30px give images 240px wide.
            int imageViewSize = getWidth()/4 - margin;
            for (int i = 0; i < imageUrls.size() && i < 4; i++) {
                ImageView imageView = new ImageView( getContext() );
                imageView.setScaleType( ImageView.ScaleType.CENTER_CROP );
                LayoutParams layoutParams = new LinearLayout.LayoutParams( imageViewSize, imageViewSize);
                layoutParams.rightMargin = margin;
                addView( imageView, layoutParams );
                d_2.a().a(imageUrls.get( i ), imageView, displayOptions);
            }
        }
    };

    /**
     * A null or empty list just clears the row.
     */
    public void setImages(List<String> urls) {
        this.imageUrls = urls;

        // Views may only change on the main thread, so calls from other threads post the rebuild.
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
