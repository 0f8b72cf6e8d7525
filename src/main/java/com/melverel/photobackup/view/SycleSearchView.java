/*
 * Animates a decoded image along a circle of radius 100 centred in a fixed 330 × 250 area. run()
 * loops until the view is detached: every 100 ms it moves x by 5, swings back at the circle's
 * edges, and derives y on the upper or lower half. It uses postInvalidate, which may be called off
 * the UI thread. onDraw draws the image at that position once a position exists. Before that, it
 * draws either a centred pending icon with text or a pending bitmap, once each.
 */
package com.melverel.photobackup.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.oblefen.androidclient.R;
import com.main.common.utils.LogUtils;

@SuppressLint("NewApi")
public class SycleSearchView extends LinearLayout implements Runnable {

    public SycleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    public SycleSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private Context mContext;

    /**
     * These fixed pixel sizes, not the measured size, set the circle centre at (165, 125).
     */
    private int viewWidth = 330;
    private int viewHeight = 250;

    private Bitmap image = null;

    private int posX = 0;
    private int posY = 0;
    private int step = 5;

    /**
     * Cleared when the view is detached from its window, which ends the loop in run().
     */
    private volatile boolean running = true;

    // 是否移动到指定位置
    private boolean positioned = false;

    private Bitmap pendingBitmap;
    private int pendingResId;
    private String text;
    private int imageResId;

    private boolean movingLeft;

    // 半径
    private int radius = 100;

    private void initView() {

        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_photo_sycal, this, true);
    }

    private void updatePosition(int x) {
        posX = x;
        if (movingLeft) {
            // This solves the circle equation for y; when movingLeft is true, y is taken above the
            // centre. For example, x = 165 gives sqrt(10000 - 0) = 100, so posY = 125 - 100 = 25.
            // In the other direction posY would be 225. posX and posY are where the bitmap's
            // top-left corner is drawn.
            posY = viewHeight / 2 - (int) Math.sqrt(radius * radius - (viewWidth / 2 - x) * (viewWidth / 2 - x));
        } else {
            posY = viewHeight / 2 + (int) Math.sqrt(radius * radius - (viewWidth / 2 - x) * (viewWidth / 2 - x));
        }
        // From here on, onDraw skips the pending branches and draws only the moving image.
        positioned = true;

    }

    private String tag = "SycleSearchView";

    /**
     * Decoding happens immediately on the calling thread. Until this is called, image is null and
     * onDraw draws nothing, not even the pending content.
     */
    public void setImgRes(int imgRes) {
        imageResId = imgRes;
        image = BitmapFactory.decodeResource(mContext.getResources(),
                imageResId);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        LogUtils.log(tag, "==onDraw==" + pendingBitmap);
        super.onDraw(canvas);

        if (image != null) {
            if (positioned) {
                canvas.drawBitmap(image, posX, posY, null);
            } else {
                // Each pending branch is cleared after drawing, so it shows for one frame only and
                // later frames fall through to the transparent fill.
                if (pendingResId > 0) {
                    Bitmap icon = BitmapFactory.decodeResource(
                            mContext.getResources(), pendingResId);
                    int x = (getMeasuredWidth() - icon.getWidth()) / 2;
                    // The icon is centred, and the text baseline sits 20 px below the icon's
                    // bottom. For example, with height 250 and icon height 50, the baseline is
                    // (250 + 50) / 2 + 20 = 170.
                    int y = (getMeasuredHeight() - icon.getHeight()) / 2;
                    canvas.drawBitmap(icon, x, y, null);

                    Paint p = new Paint();
                    p.setTextSize(25);
                    p.setColor(Color.WHITE);
                    p.setAntiAlias(true);

                    int w = getMeasuredWidth();
                    int startX = (w - (int) p.measureText(text)) / 2;

                    canvas.drawText(
                            text,
                            startX,
                            (getMeasuredHeight() + icon.getHeight()) / 2 + 20,
                            p);

                    pendingResId = 0;
                } else if (pendingBitmap != null) {
                    canvas.drawBitmap(pendingBitmap, 10, 10, null);
                    pendingBitmap = null;
                } else {
                    canvas.drawColor(Color.argb(0, 0, 0, 0));
                }
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This flag is written on the UI thread and read by the loop thread, which is why it is
        // volatile.
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {

        while (running) {
            if (movingLeft) {
                // x stays within 165 ± 100, from 65 to 265. For example, when movingLeft is true
                // and posX = 260, 265 is not < 265, so the direction flips and the next x is 255.
                // Going the other way, posX = 70 flips at 65 and continues to 75.
                if (posX + step < (viewWidth / 2 + radius)) {
                    updatePosition(posX + step);
                } else {
                    movingLeft = !movingLeft;
                    updatePosition(posX - step);
                }
            } else {
                if (posX - step > (viewWidth / 2 - radius)) {
                    updatePosition(posX - step);
                } else {
                    movingLeft = !movingLeft;
                    updatePosition(posX + step);
                }

            }
            postInvalidate();
            try {
                // About ten steps per second at 5 px each, or roughly 50 px of horizontal travel
                // per second.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt only logs and does not exit; the loop stops only when running
                // becomes false.
                e.printStackTrace();
            }
        }
    }

}
