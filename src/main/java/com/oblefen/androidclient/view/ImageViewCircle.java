/*
 * Supplies MaskedImage with an oval mask sized to the view, giving a circle when the view is
 * square.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.main.common.view.MaskedImage;

/**
 * 圆形图片
 *
 */
public class ImageViewCircle extends MaskedImage {

    public ImageViewCircle(Context context) {
        super(context);
    }

    public ImageViewCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {
        // Built at the current view size, so width and height must be positive, since
        // Bitmap.createBitmap rejects zero. The anti-aliased black oval touches all four edges.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);  
        Canvas canvas = new Canvas(mask);  
  
        Paint paint = new Paint();  
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);  
 
        float width = getWidth();
        float height = getHeight();
        RectF rect = new RectF(0,0,width, height);  
        canvas.drawOval(rect, paint);  
        
        return mask;
    }
    
    
}
