package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.MoveExitScaleImageView;

/**
 * Stand-in for the picture view of the modified PhotoView the app was built with (not on Maven
 * Central): a zoomable GIF-capable image view over a subsampling view. Files, GIFs and bitmaps
 * that a texture can hold show in the image view; larger bitmaps in the subsampling view.
 */
public class GifImageViewWrapper extends FrameLayout {

    /** Largest bitmap side drawn in the image view. */
    private static final int MAX_TEXTURE_SIZE = 2048;

    private final GifPhotoView photoView;
    private final MoveExitScaleImageView scaleView;
    private int orientation;

    public GifImageViewWrapper(Context context) {
        this(context, null);
    }

    public GifImageViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        photoView = new GifPhotoView(context);
        scaleView = new MoveExitScaleImageView(context);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scaleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleView.setVisibility(View.GONE);
    }

    public GifPhotoView getImageView() {
        return photoView;
    }

    public MoveExitScaleImageView getSubsamplingScaleImageView() {
        return scaleView;
    }

    /** Taps and long presses on either view go to the listener. */
    public void setOnClickListener(final e_2 listener) {
        photoView.getAttacher().setOnViewTapListener((view, x, y) -> listener.onClick(view));
        photoView.getAttacher().setOnLongClickListener(listener::b);
        scaleView.setOnClickListener(listener::onClick);
        scaleView.setOnLongClickListener(listener::b);
    }

    public void setGifImageViewClickListener(View.OnClickListener listener) {
        photoView.setOnClickListener(listener);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        photoView.getAttacher().setScaleType(scaleType);
    }

    public void setZoomAble(boolean zoomAble) {
        photoView.getAttacher().setZoomable(zoomAble);
    }

    public void setImageResource(int resId) {
        photoView.setImageResource(resId);
        showPhotoView();
    }

    public void setImageURI(Uri uri) {
        photoView.setImageURI(uri);
        showPhotoView();
    }

    public void setImageURI(Bitmap bitmap) {
        if (bitmap.getWidth() > MAX_TEXTURE_SIZE || bitmap.getHeight() > MAX_TEXTURE_SIZE) {
            scaleView.setImage(ImageSource.cachedBitmap(bitmap));
            photoView.setVisibility(View.GONE);
            scaleView.setVisibility(View.VISIBLE);
        } else {
            photoView.setImageBitmap(bitmap);
            showPhotoView();
        }
    }

    private void showPhotoView() {
        photoView.getAttacher().update();
        photoView.setVisibility(View.VISIBLE);
        scaleView.setVisibility(View.GONE);
    }

    /** Fits the picture again after the screen turned to the given orientation. */
    public void a(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            a();
        }
    }

    /** Puts both views back to their fitted scale and place. */
    public void a() {
        photoView.a();
        scaleView.setTranslationY(0);
        scaleView.resetScaleAndCenter();
    }

    /** Releases the zoom handler and the subsampled image. */
    public void d() {
        photoView.getAttacher().cleanup();
        scaleView.recycle();
    }
}
