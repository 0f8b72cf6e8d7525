/*
 * Draws a GIF badge bitmap in a bottom corner, on top of the normal image, whenever the view is
 * marked as a GIF that is not playing. setGifResource picks the badge resource and the corner. The
 * bitmap is decoded on the first draw that needs it, then cached, and recycled when the resource
 * changes or the view leaves the window. Only the three-argument constructor reads styled
 * attributes and forces center-crop; the one-argument constructor leaves margin at zero.
 */
package com.main.partner.message.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.AppStyleables;

/**
 * 图片控件，GIF 未播放时在角落绘制标记图
 *
 */
public class MsgRoundImageView extends ProgressImageView {

    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

    private Bitmap cachedBitmap;
    private int imageResId;
    private boolean alignRight;
    protected final Paint paint = new Paint();

    private int strokeColor = Color.RED;
    private int imageSize = 200;
    protected float padding;
    private int margin;
    protected boolean gif = false;
    protected boolean gifRunning = false;

    public MsgRoundImageView(Context context) {
        super(context);
    }

    /**
     * Styled attributes are read by index: 0 is the stroke color, 1 the image size, and 3 the
     * padding (16 dp by default).
     */
    public MsgRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            return;
        }
        final TypedArray a =
                context.obtainStyledAttributes(attrs, AppStyleables.MsgRoundCircleImageView, defStyle, 0);
        imageSize = a.getDimensionPixelSize(1, 200);
        strokeColor = a.getColor(0, Color.RED);
        padding = a.getDimensionPixelSize(3,
                CommonUtils.dpToPxRounded(context, 16.0f));
        margin = CommonUtils.dpToPxRounded(context, 5.0f);
        a.recycle();

        setScaleType(defaultScaleType);
    }

    public MsgRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }

    public void setGifRunning(boolean gifRunning) {
        this.gifRunning = gifRunning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawGifFrame(canvas);

    }

    /**
     * Places the badge margin pixels from the bottom, and from the left, or from the right when
     * alignRight is set. Example: a 100x80 view, a 20x20 badge and a 5 px margin give (5,55) on
     * the left or (75,55) on the right.
     */
    private void drawGifFrame(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }

        if (gif && !gifRunning) {
            // GIF 未播放时绘制标记图
            Bitmap bitmap = loadBitmap();

            if (null != bitmap) {
                int gifLeft, gifTop;
                if (!alignRight) {
                    gifLeft = margin;
                    gifTop = getHeight() - bitmap.getHeight() - margin;
                } else {
                    gifLeft = getWidth() - bitmap.getWidth() - margin;
                    gifTop = getHeight() - bitmap.getHeight() - margin;
                }

                canvas.drawBitmap(bitmap, gifLeft, gifTop, paint);
            }
        }
    }

    public void setGifResource(int id, boolean alignRight) {
        this.imageResId = id;
        this.alignRight = alignRight;
        // The old bitmap is recycled and dropped so that the next draw decodes the new resource.
        recycleBitmap(cachedBitmap);
        cachedBitmap = null;
    }

    /**
     * A null result from decodeResource is not cached, so decoding is tried again on every draw.
     */
    private Bitmap loadBitmap() {
        if (cachedBitmap == null) {
            cachedBitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        }

        return cachedBitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmap(cachedBitmap);
        cachedBitmap = null;
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
