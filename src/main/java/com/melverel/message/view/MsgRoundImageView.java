/*
 * Draws a message image and, on top of it, paints a small badge bitmap in a bottom corner while
 * the content is marked as a GIF that is not running. setGif and setGifRunning decide whether
 * onDraw adds the badge. setGifResource picks the badge drawable and the corner, and drops any
 * decoded badge so the next draw decodes the new resource lazily. The decoded badge is recycled
 * when the view detaches. Styled attributes supply circleSize, borderColor and cornerRadius, and
 * the badge inset is fixed at 5 dp.
 */
package com.melverel.message.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.utils.ClickUtils;

public class MsgRoundImageView extends ProgressImageView {

    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

    protected final Paint paint = new Paint();
    private int borderColor = Color.RED;
    private int circleSize = 200;

    protected boolean isGif = false;
    protected boolean isGifRunning = false;
    //是否向右对齐
    private boolean alignEnd;

    protected float cornerRadius;
    private int gifMargin;

    private Bitmap gifBitmap;
    private int imageResId;

    public MsgRoundImageView(Context context) {
        super(context);
    }

    public MsgRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the styled attributes and the scale type are skipped, so the fields
        // keep their declared defaults.
        if (isInEditMode()) {
            return;
        }

        // Indices 0, 1 and 2 of the styleable array give size, border color and corner radius;
        // missing values fall back to 200 px, red and 16 dp.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.MsgRoundCircleImageView, defStyle, 0);
        circleSize = a.getDimensionPixelSize(0, 200);
        borderColor = a.getColor(1, Color.RED);
        cornerRadius = a.getDimensionPixelSize(2, ClickUtils.dp2px(context, 16));
        gifMargin = ClickUtils.dp2px(context, 5);
        a.recycle();

        setScaleType(defaultScaleType);
    }

    public void setGif(boolean value) {
        isGif = value;
    }

    /**
     * gif是否正在播放，未播放时会在角落画出gif标识图。
     */
    public void setGifRunning(boolean gifRunning) {
        this.isGifRunning = gifRunning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGif(canvas);
    }

    private void drawGif(Canvas canvas) {
        if (!isInEditMode()) {
            // The badge shows only for a GIF that is not playing; a running GIF or non-GIF content
            // gets nothing extra.
            if (isGif && !isGifRunning) {
                Bitmap bitmap = loadGifBitmap();
                if (bitmap == null) {
                    return;
                }
                int left;
                int top;
                // Both corners sit gifMargin above the bottom edge, and only left differs.
                // Example: a 100 px wide view with a 30 px badge and a 10 px margin puts left at
                // 10 by default, or at 100 - 30 - 10 = 60 when aligned to the end.
                if (!alignEnd) {
                    left = gifMargin;
                    top = getHeight() - bitmap.getHeight() - gifMargin;
                } else {
                    left = getWidth() - bitmap.getWidth() - gifMargin;
                    top = getHeight() - bitmap.getHeight() - gifMargin;
                }
                canvas.drawBitmap(bitmap, left, top, paint);
            }
        }
    }

    /**
     * Recycling and clearing the old badge makes the next draw decode the new resource; the change
     * shows on the next draw.
     */
    public void setGifResource(int resId, boolean alignEnd) {
        this.imageResId = resId;
        this.alignEnd = alignEnd;
        recycleBitmap(gifBitmap);
        gifBitmap = null;
    }

    /**
     * Decodes imageResId once and reuses the bitmap until setGifResource or detaching clears it; a
     * null decode is tried again on each draw.
     */
    private Bitmap loadGifBitmap() {
        if (gifBitmap == null) {
            gifBitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        }
        return gifBitmap;
    }

    /**
     * Frees the badge bitmap; if the view is drawn again, loadGifBitmap decodes it anew.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmap(gifBitmap);
        gifBitmap = null;
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
