package com.main.disk.music.musicv2.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The "now playing" mark of a list row: three bars of the given colour that rise and fall while
 * the track plays.
 */
public class MusicPlaybackAnimator {

    /** Bar heights of each frame, as fractions of the drawable's height. */
    private static final float[][] FRAMES = {
            {0.4f, 0.8f, 0.6f},
            {0.7f, 0.5f, 0.9f},
            {1.0f, 0.3f, 0.7f},
            {0.6f, 0.7f, 0.4f},
            {0.3f, 1.0f, 0.8f},
    };
    private static final int FRAME_DURATION = 120;

    private final AnimationDrawable animationDrawable = new AnimationDrawable();

    private MusicPlaybackAnimator(Context context, int color) {
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (float[] heights : FRAMES) {
            animationDrawable.addFrame(new BarsDrawable(heights, color, size), FRAME_DURATION);
        }
        animationDrawable.setOneShot(false);
    }

    public static MusicPlaybackAnimator create(Context context, int color) {
        return new MusicPlaybackAnimator(context, color);
    }

    public AnimationDrawable getAnimationDrawable() {
        return animationDrawable;
    }

    public void start(ImageView view) {
        if (view.getDrawable() != animationDrawable) {
            view.setImageDrawable(animationDrawable);
        }
        animationDrawable.start();
    }

    /** Stops on the first frame. */
    public void stop(ImageView view) {
        animationDrawable.stop();
        animationDrawable.selectDrawable(0);
    }

    private static final class BarsDrawable extends Drawable {
        private final float[] heights;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        BarsDrawable(float[] heights, int color, int size) {
            this.heights = heights;
            this.size = size;
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float slot = b.width() / (float) heights.length;
            float barWidth = slot * 0.6f;
            for (int i = 0; i < heights.length; i++) {
                float left = b.left + i * slot + (slot - barWidth) / 2;
                float top = b.bottom - b.height() * heights[i];
                canvas.drawRect(left, top, left + barWidth, b.bottom, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
