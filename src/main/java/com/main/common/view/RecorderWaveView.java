/*
 * Hold-to-record button built from layered, centred image views: waveCount wave images under one
 * centre image, all added as children in the constructor. Touches on the centre image become
 * RecorderTouchListener calls: press starts recording, dragging well above the view reports
 * move-out, dragging back reports move-in, and release or cancel finishes. Finishing runs
 * resetWaves, which posts a -1 message to the handler. The handler then starts the fade animation
 * on the first wave image, and the end of that animation clears the image's drawable.
 */
package com.main.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.AppStyleables;

public class RecorderWaveView extends RelativeLayout {
    private Handler handler;
    private float waveSpeed;
    private float waveScale;
    private int waveDuration;
    private int waveCount;//波纹数量
    private int waveColor = 0;//红波纹颜色设置
    private float startAlpha;//波纹开始的alpha值
    private float endAlpha;//波纹结束的alpha值
    private int totalDuration;
    private ImageView centerImage;//中心图片
    ImageView[] waveImages;
    AnimationSet[] waveAnimations;
    private boolean recording = false;
    float touchY;
    boolean inBounds = true;
    Drawable normalDrawable;
    Drawable pressedDrawable;

    private RecorderTouchListener touchListener;

    public RecorderWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.waveview);
        // Styleable indices: 5 scale, 7 speed, 4 start alpha, 6 end alpha, 2 wave count, 3
        // duration per wave, 0 colour, 8 and 1 the normal and pressed centre drawables.
        waveScale = a.getFloat(5, 1);
        waveSpeed = a.getFloat(7, 4);
        startAlpha = a.getFloat(4, 1);
        endAlpha = a.getFloat(6, 0);
        waveCount = (int) a.getFloat(2, 1);
        waveDuration = (int) a.getFloat(3, 500);
        waveColor = a.getColor(0, 0);
        // Each fade lasts waveDuration times waveCount: 500 ms with the defaults, and 1500 ms for
        // three waves of 500 ms.
        totalDuration = waveDuration * waveCount;
        normalDrawable = a.getDrawable(8);
        pressedDrawable = a.getDrawable(1);
        // Sizes both arrays to waveCount; with a count of 0 they are empty, and the handler's
        // access to element 0 throws.
        initWaves(context);
        a.recycle();
        initHandler(context);
    }

    @SuppressLint("NewApi")
    private void initWaves(Context context) {
        waveImages = new ImageView[waveCount];
        waveAnimations = new AnimationSet[waveCount];
        AlphaAnimation[] waveAlphaAnimations = new AlphaAnimation[waveCount];
        // Every wave image shares this one LayoutParams, so the images sit centred on top of each
        // other.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        OvalShape ovalShape = new OvalShape();
        ShapeDrawable sd = new ShapeDrawable(ovalShape);
        Paint paint = sd.getPaint();
        paint.setColor(waveColor);
        for (int i = 0; i < waveCount; i++) {
            waveImages[i] = new ImageView(context);
            waveImages[i].setScaleType(ImageView.ScaleType.CENTER);
            waveImages[i].setLayoutParams(lp);
            waveAlphaAnimations[i] = new AlphaAnimation(startAlpha, endAlpha);
            waveAlphaAnimations[i].setRepeatCount(0);
            waveAlphaAnimations[i].setDuration(totalDuration);
            // Each set shares its interpolator, holds only the alpha fade, and gets the same
            // shared listener.
            waveAnimations[i] = new AnimationSet(true);
            waveAnimations[i].setAnimationListener(animationListener);
            waveAnimations[i].addAnimation(waveAlphaAnimations[i]);
            addView(waveImages[i]);
        }
        centerImage = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerImage.setLayoutParams(params);
        centerImage.setImageDrawable(normalDrawable);
        // Added after the waves, so it draws above them in RelativeLayout's child order.
        addView(centerImage);
        centerImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecording();

                        touchY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Release reports inBounds as the most recent move event left it; it is
                        // true until a move first goes out.
                        stopRecording(inBounds);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        stopRecording(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // the location array stays zeroed, so this is minus half the view height
                        int[] location = new int[2];
                        float height = location[1] - (view.getHeight() / 2);
                        touchY = event.getY();
                        // touchY is measured from the view's top, so the finger must be above the
                        // view by more than half its height to count as out. For a 200 px view,
                        // touchY -150 is out and -50 is in.
                        if (height > touchY) {
                            inBounds = false;
                            // These callbacks fire on every move event, not only when the state
                            // changes.
                            cancelRecording();
                        } else {
                            inBounds = true;
                            resumeRecording();
                        }
                        break;
                }


                // Consuming every event keeps the later move and up events coming to this
                // listener.
                return true;
            }
        });
    }

    public void startRecording() {
        if (touchListener != null)
            touchListener.onStart();
    }

    public void cancelRecording() {
        if (touchListener != null)
            touchListener.onMoveOut();
    }

    public void resumeRecording() {
        if (touchListener != null)
            touchListener.onMoveIn();
    }

    public void stopRecording(boolean inBounds) {
        resetWaves();
        if (touchListener != null)
            touchListener.onFinish(inBounds);
    }

    private void initHandler(Context context) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A negative what starts the fade on the first wave image, but only while that
                // image still has a drawable; any other what is taken as a drawable resource id
                // for that image.
                if (msg.what < 0) {
                    if (waveImages[0].getDrawable() != null) {
                        waveImages[0].startAnimation(waveAnimations[0]);
                    }
                } else {
                    waveImages[0].setImageResource(msg.what);
                }
            }
        };
    }


    public void resetWaves() {
        recording = false;
        for (int i = 0; i < waveCount; i++) {
            // Drops pending messages whose what is 0 to waveCount - 1, which the handler would
            // otherwise apply as resource ids.
            handler.removeMessages(i);
        }
        if (centerImage != null)
            centerImage.setPressed(false);
        // Queues the fade so it runs after this call returns, on the looper the handler was
        // created on.
        handler.sendEmptyMessage(-1);
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // Once the drawable is cleared, a later -1 message does not fade the first wave again
            // until an image resource is set.
            waveImages[0].setImageDrawable(null);
        }
    };

    public void setTouchListener(RecorderTouchListener listener) {
        this.touchListener = listener;
    }

    public void setBackgroudMode(boolean v) {
        if (v) {
            // true shows the pressed drawable, false the normal one.
            centerImage.setImageDrawable(pressedDrawable);
        } else {
            centerImage.setImageDrawable(normalDrawable);
        }
    }

}
