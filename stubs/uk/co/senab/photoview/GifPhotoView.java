package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import pl.droidsonroids.gif.GifImageView;

/**
 * Stand-in (modified PhotoView, not on Maven Central): a GIF-capable image view zoomed by
 * {@link PhotoViewAttacher}; while it is not zoomed in, a vertical drag moves the picture and,
 * past a sixth of the view's height, reports a move to exit, otherwise the picture springs back.
 */
public class GifPhotoView extends GifImageView {

    private final PhotoViewAttacher attacher;
    private OnMove2ExitListener move2ExitListener;
    private c_2 movingStateListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public GifPhotoView(Context context) {
        this(context, null);
    }

    public GifPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    PhotoViewAttacher getAttacher() {
        return attacher;
    }

    public void setMove2ExitListener(OnMove2ExitListener listener) {
        move2ExitListener = listener;
    }

    public void setMovingStateListener(c_2 listener) {
        movingStateListener = listener;
    }

    /** Puts the picture back in place at its fitted scale. */
    public void a() {
        setTranslationY(0);
        attacher.update();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (move2ExitListener == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                if (!dragging && event.getPointerCount() == 1 && attacher.getScale() <= attacher.getMinimumScale()
                        && Math.abs(dy) > 3 * Math.abs(event.getRawX() - downX) && Math.abs(dy) > getHeight() / 40f) {
                    dragging = true;
                    if (movingStateListener != null) {
                        movingStateListener.a();
                    }
                }
                if (dragging) {
                    setTranslationY(dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float moved = event.getRawY() - downY;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(moved) > getHeight() / 6f) {
                        move2ExitListener.onMove2Exit(moved < 0);
                    } else {
                        animate().translationY(0).start();
                        if (movingStateListener != null) {
                            movingStateListener.b();
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
