/*
 * Shows an image in one of two stacked views: a GifImageView, which is tried first, and a
 * SubsamplingScaleImageView, which is used when loading into the gif view throws. Only one view is
 * visible at a time. showGifView and showScaleView swap visibility and move tap and long-press
 * routing to the visible view, so the single OnImageClickListener always gets events from
 * whichever view is shown. photoAttacher is bound to the gif view only, and calls to it are
 * skipped once the scale view takes over.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import pl.droidsonroids.gif.GifImageView;

import uk.co.senab.photoview.d_2;

public class GifImageViewWrapper extends FrameLayout {

    private GifImageView gifView;
    private SubsamplingScaleImageView scaleView;
    private d_2 photoAttacher;

    public GifImageViewWrapper(Context context) {
        super(context);
        gifView = new GifImageView(context);
        scaleView = new SubsamplingScaleImageView(context);
        initViews(context);
    }

    public GifImageViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        gifView = new GifImageView(context, attrs);
        scaleView = new SubsamplingScaleImageView(context, attrs);
        initViews(context);
    }

    /**
     * Both children fill the frame, and the gif view starts visible with the scale view gone. Both
     * use software layers.
     */
    private void initViews(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(gifView, layoutParams);
        addView(scaleView, layoutParams);
        gifView.setVisibility(View.VISIBLE);
        scaleView.setVisibility(View.GONE);
        photoAttacher = new d_2(gifView);

        gifView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        scaleView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The one caller listener that both child views forward to. It is set through the overloaded
     * setOnClickListener below.
     */
    private OnImageClickListener clickListener;

    public void reset() {
        if (photoAttacher != null) {
            photoAttacher.k();
            showGifView();
        }
    }

    /**
     * If the gif view throws while loading the URI, the same URI goes to the scale view. If that
     * also fails, the stack trace is printed and the visible view is left as it was.
     */
    public void setImageURI(Uri imageUri) {
        try {
            if (gifView != null) {
                gifView.setURI(imageUri);
            }
            if (photoAttacher != null) {
                photoAttacher.k();
            }
            showGifView();
        } catch (Exception e) {
            try {
                if (scaleView != null) {
                    scaleView.setImage(ImageSource.uri(imageUri));
                }
                showScaleView();
            } catch (Exception exx) {
                exx.printStackTrace();
            }
        }
    }

    /**
     * A null bitmap does nothing. If the gif view rejects the bitmap, the fallback loads imageUri1
     * into the scale view, and when imageUri1 is null the failure is silently ignored.
     */
    public void setImageWithFallback(Bitmap bitmap,Uri imageUri1) {
        if (bitmap !=null) {
            try {
                if (gifView != null) {
                    gifView.setURI(bitmap);
                }
                if (photoAttacher != null) {
                    photoAttacher.k();
                }
                showGifView();
            } catch (Exception e) {
                if (imageUri1 != null) {
                    if (scaleView != null) {
                        scaleView.setImage(ImageSource.uri(imageUri1));
                    }
                    showScaleView();
                }
            }
        }
    }

    /**
     * Same flow as setImageWithFallback, except that the fallback loads the bitmap itself into the
     * scale view, so no URI is needed.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                if (gifView != null) {
                    gifView.setURI(bitmap);
                }
                if (photoAttacher != null) {
                    photoAttacher.k();
                }
                showGifView();
            } catch (Exception e) {
                if (scaleView != null) {
                    scaleView.setImage(ImageSource.a(bitmap));
                }
                showScaleView();
            }
        }
    }

    public void showGifView() {
        if (gifView != null) {
            gifView.setVisibility(View.VISIBLE);
            if (photoAttacher != null) {
                // The tap callback ignores its coordinates and forwards the gif view to the
                // caller's listener.
                photoAttacher.a((d_2.e_2) (view, x, y) -> {
                    onClick(gifView);
                });

                photoAttacher.a((View.OnLongClickListener) view -> handleLongClick(gifView));
            }

        }
        if (scaleView != null) {
            scaleView.setVisibility(View.GONE);
            // The hidden scale view loses its listeners so it cannot forward taps while gone.
            scaleView.setOnClickListener(null);
            scaleView.setOnLongClickListener(null);
        }
    }

    public void setScaleType(ImageView.ScaleType type) {
        if (photoAttacher != null) {
            photoAttacher.a(type);
        }
    }

    public void setZoomAble(boolean zoomAble) {
        if (photoAttacher != null) {
            photoAttacher.d(zoomAble);
        }
    }

    /**
     * Sets a plain listener directly on the gif view. This is separate from the
     * OnImageClickListener routing and does not move when the scale view is shown.
     */
    public void setGifImageViewClickListener(View.OnClickListener listener) {
        if (gifView != null) {
            gifView.setOnClickListener(listener);
        }
    }

    private void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private boolean handleLongClick(View view) {
        // With no listener set, this returns true and so consumes the long press. Otherwise the
        // listener's own return value decides.
        return !(clickListener != null) || clickListener.onLongClick(view);
    }

    public void showScaleView() {
        if (gifView != null) {
            gifView.setVisibility(View.GONE);
        }
        if (photoAttacher != null) {
            // The casts choose between overloads of a, clearing the tap callback and the
            // long-press callback separately.
            photoAttacher.a((d_2.e_2) null);
            photoAttacher.a((View.OnLongClickListener) null);
        }
        if (scaleView != null) {
            scaleView.setVisibility(View.VISIBLE);
            scaleView.setOnClickListener(view -> onClick(scaleView));
            scaleView.setOnLongClickListener(view -> handleLongClick(scaleView));
        }

    }

    /**
     * This overloads View.setOnClickListener with a different parameter type. A plain
     * View.OnClickListener passed in still goes to the frame itself, not to this routing.
     */
    public void setOnClickListener(OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Forwards the flag to both children without calling super, so the frame's own save flag stays
     * unchanged.
     */
    @Override
    public void setSaveEnabled(boolean enabled) {
        if (gifView != null) {
            gifView.setSaveEnabled(enabled);
        }
        if (scaleView != null) {
            scaleView.setSaveEnabled(enabled);
        }
    }

    public void recycle() {
        if (photoAttacher != null) {
            photoAttacher.a();
        }
        if (scaleView != null) {
            scaleView.a();
        }
    }

    /**
     * Takes an int, so it overloads View.setRotation(float). A call such as setRotation(90) lands
     * here, while setRotation(90f) rotates the whole view instead.
     */
    public void setRotation(int degree) {
        if (photoAttacher != null) {
            photoAttacher.a(degree);
            photoAttacher.k();
        }
    }

    public interface OnImageClickListener {
        boolean onLongClick(View v);

        void onClick(View v);
    }
}
