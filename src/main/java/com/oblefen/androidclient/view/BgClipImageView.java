/*
 * An ImageView that, when a background drawable, a foreground drawable and an image are all
 * present, draws the image clipped to the background's shape with the foreground painted on top.
 * The image is rendered offscreen and a subclass overlay is drawn on it. The result is masked by
 * the background's alpha with DST_IN, the foreground is drawn over it, and the finished bitmap is
 * drawn to the view. If any of the three is missing, the view draws like a plain ImageView.
 * Bitmaps are held by weak references, and only the rendered image is reused across draws, until
 * one of the image setters clears it.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.oblefen.androidclient.styleable.CircleImageStyleable;

import java.lang.ref.WeakReference;

public class BgClipImageView extends ImageView
{
    /**
     * Weak references let the garbage collector reclaim these bitmaps, so every read checks for
     * null or recycled before use.
     */
    private WeakReference<Bitmap> backgroundBitmapRef;
    private WeakReference<Bitmap> foregroundBitmapRef;
    /**
     * Cached image rendering; setImageDrawable, setImageResource and setImageURI each reset it so
     * the next draw re-renders it.
     */
    private WeakReference<Bitmap> originalBitmapRef;
    private Drawable backgroundDrawable;
    private Drawable foregroundDrawable;

    private PorterDuffXfermode xfermode;
    private Paint paint;
    private boolean grayEnabled;
    private ColorMatrixColorFilter grayFilter;

    public BgClipImageView(Context context)
    {
        this(context, null);
    }

    public BgClipImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BgClipImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle)
    {
        // Only the drawable at index 3 of the CircleImageView attributes is read; it becomes the
        // foreground layer.
        TypedArray a = context.obtainStyledAttributes(attrs, CircleImageStyleable.CircleImageView, defStyle, 0);

        foregroundDrawable = a.getDrawable(3);

        // A TypedArray must be recycled once it has been read.
        a.recycle();

        // DST_IN keeps the destination pixels and scales their alpha by the source's alpha, so the
        // background acts as a mask.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint();
        grayFilter = new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                0.6f, 0, 0, 0, 0,
                0, 0.6f, 0, 0, 0,
                0, 0, 0.6f, 0, 0,
                0, 0, 0, 1, 0
        }));
    }

    @Override
    public void setBackgroundDrawable(Drawable background)
    {
        // super is not called, so the platform never draws this drawable as the view background;
        // it is used only as the mask in onDraw.
        this.backgroundDrawable = background;
        backgroundBitmapRef = null;
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        originalBitmapRef = null;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId)
    {
        originalBitmapRef = null;
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(Uri uri)
    {
        originalBitmapRef = null;
        super.setImageURI(uri);
    }

    /**
     * Although it is named get-or-create, it always renders a new view-sized bitmap with the
     * drawable bounded inside the padding. It returns null when no foreground was supplied.
     */
    private Bitmap getOrCreateForegroundBitmap()
    {
        if (foregroundDrawable == null)
        {
            return null;
        }

        Drawable foregroundDrawable = this.foregroundDrawable;
        foregroundDrawable.setBounds(getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // createBitmap rejects a zero width or height, so this relies on the view being laid out
        // with a nonzero size.
        Bitmap foregroundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas foregroundCanvas = new Canvas(foregroundBitmap);
        foregroundDrawable.draw(foregroundCanvas);
        foregroundBitmapRef = new WeakReference<>(foregroundBitmap);

        if (foregroundBitmapRef == null ||
                foregroundBitmapRef.get() == null ||
                foregroundBitmapRef.get().isRecycled())
        {
            return null;
        }

        return foregroundBitmapRef.get();
    }

    private Bitmap getOrCreateBackgroundBitmap()
    {
        if (backgroundDrawable == null)
        {
            return null;
        }

        Drawable backgroundDrawable = this.backgroundDrawable;
        backgroundDrawable.setBounds(getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // Like the foreground, the background is re-rendered into a new bitmap on every call.
        Bitmap backgroundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas backgroundCanvas = new Canvas(backgroundBitmap);
        backgroundDrawable.draw(backgroundCanvas);
        backgroundBitmapRef = new WeakReference<>(backgroundBitmap);

        if (backgroundBitmapRef == null ||
                backgroundBitmapRef.get() == null ||
                backgroundBitmapRef.get().isRecycled())
        {
            return null;
        }

        return backgroundBitmapRef.get();
    }

    private Bitmap getOrCreateOriginalBitmap()
    {
        if (getDrawable() == null)
        {
            return null;
        }

        if (originalBitmapRef == null ||
                originalBitmapRef.get() == null ||
                originalBitmapRef.get().isRecycled())
        {
            // Running ImageView's own onDraw into an offscreen canvas captures the image exactly
            // as the view would show it, with its scale type and padding applied.
            Bitmap originalBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas originalCanvas = new Canvas(originalBitmap);
            super.onDraw(originalCanvas);
            originalBitmapRef = new WeakReference<>(originalBitmap);
        }

        if (originalBitmapRef == null ||
                originalBitmapRef.get() == null ||
                originalBitmapRef.get().isRecycled())
        {
            return null;
        }

        return originalBitmapRef.get();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The checks run in this order, so without a background neither the image nor the
        // foreground bitmap is created.
        Bitmap backgroundBitmap = getOrCreateBackgroundBitmap();

        if (backgroundBitmap == null)
        {
            super.onDraw(canvas);
            return;
        }

        Bitmap originalBitmap = getOrCreateOriginalBitmap();

        if (originalBitmap == null)
        {
            super.onDraw(canvas);
            return;
        }

        Bitmap foregroundBitmap = getOrCreateForegroundBitmap();

        if (foregroundBitmap == null)
        {
            super.onDraw(canvas);
            return;
        }

        // Layer 1 is a copy of the rendered image, which the drawOverlay hook then draws onto.
        Bitmap foregroundDrawBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas foregroundDrawCanvas = new Canvas(foregroundDrawBitmap);
        foregroundDrawCanvas.drawBitmap(originalBitmap, 0, 0, paint);

        // The paint's alpha and color are saved and restored around the hook, because a subclass
        // may change them.
        int originAlpha = paint.getAlpha();
        int originColor = paint.getColor();
        drawOverlay(foregroundDrawCanvas, paint);
        paint.setAlpha(originAlpha);
        paint.setColor(originColor);

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap);
        canvas1.drawBitmap(foregroundDrawBitmap, 0, 0, paint);

        // Where a background pixel has alpha 0 the image becomes transparent; where it has 255 the
        // image is kept; an alpha of 128 halves the image pixel's alpha.
        paint.setXfermode(xfermode);
        canvas1.drawBitmap(backgroundBitmap, 0, 0, paint);
        // Clearing the mode makes the foreground draw normally over the masked image instead of
        // masking it again.
        paint.setXfermode(null);

        canvas1.drawBitmap(foregroundBitmap, 0, 0, paint);

        if (grayEnabled)
        {
            paint.setColorFilter(grayFilter);
        }

        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The filter is cleared so the shared paint does not carry it into the next frame.
        paint.setColorFilter(null);
    }

    /**
     * Hook for subclasses to draw on the image layer before masking; anything drawn here is
     * clipped by the background as well. The default draws nothing.
     */
    protected void drawOverlay(Canvas canvas, Paint paint)
    {

    }
}
