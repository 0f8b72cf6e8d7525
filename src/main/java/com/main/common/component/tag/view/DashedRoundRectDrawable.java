/*
 * Draws a dashed outline around its bounds as a rounded rectangle whose corner radius is half the
 * bounds height, so the short ends come out as half circles. The drag code uses it as the look of
 * the slot a tag was lifted from.
 */
package com.main.common.component.tag.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.oblefen.androidclient.R;

@Deprecated
public class DashedRoundRectDrawable extends Drawable {
    private Paint paint;
    private Context context;

    public DashedRoundRectDrawable( Context context) {
        this.context = context;
        // The paint strokes only, 3 px wide, with 10 px dashes, 10 px gaps and a dash phase of 80;
        // the color comes from the context's resources.
        paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setStrokeWidth( 3.0f );
        paint.setStyle( Paint.Style.STROKE );
        paint.setColor( ContextCompat.getColor( this.context, R.color.divider_color ) );
        paint.setPathEffect( new DashPathEffect( new float[]{10, 10}, 80  ) );
    }

    @Override
    public void draw( Canvas canvas ) {
        Rect bounds = getBounds();
        int midTop = bounds.width() / 2;
        int midLeft = bounds.height() / 2;
        // 计算圆角矩形的左上角和右下角坐标
        RectF f = new RectF( bounds.left, bounds.top, bounds.right, bounds.bottom );

        // Both radii use half the height, e.g. bounds 200 by 60 give a radius of 30 on every
        // corner.
        canvas.drawRoundRect( f, midLeft, midLeft, paint );
    }

    @Override
    public void setAlpha( int alpha ) {
        paint.setAlpha( alpha );
    }

    @Override
    public void setColorFilter( ColorFilter colorFilter ) {
        paint.setColorFilter( colorFilter );
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
