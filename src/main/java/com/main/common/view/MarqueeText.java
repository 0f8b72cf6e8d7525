/*
 * TextView that shifts its own content two pixels per call to run, once run has been posted, and
 * reports itself as always focused. The text width is measured on the first draw and used as the
 * restart point when the scroll wraps.
 */
package com.main.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView implements Runnable {
    private int textWidth; //文本的长度
    private boolean widthMeasured = false; //用于标记是否已经计算过文本长度
    private boolean started = false;
    private int scrollPosition;

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // textWidth stays 0 until the first draw, so a wrap before that restarts at 0. The width
        // is not measured again when the text changes later.
        if (!widthMeasured) {
            getTextWidth();
            widthMeasured = true;
        }
    }

    private void getTextWidth() {
        Paint p = getPaint();
        String str = getText().toString();
        textWidth = (int)(p.measureText(str));
    }

    @Override
    public void run() {
        scrollPosition -= 2;
        scrollTo(scrollPosition, 0);
        // Wraps after a full view width. With width 300 and textWidth 500, scrollX reaches -300
        // after 150 steps and jumps to 500, then keeps decreasing.
        if (getScrollX() <= -getWidth()) {
            scrollTo(textWidth, 0);
            scrollPosition = textWidth;
        }

        postDelayed(this, 0);
    }

    @Override
    public boolean isFocused() {
        // 重写默认方法，始终返回true
        return true;
    }
}
