/*
 * Shows upload progress by darkening the top of the image. The drawProgress hook fills a
 * translucent black band whose height shrinks as uploadPercent rises.
 */
package com.main.partner.message.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class MsgUploadRoundImageView extends MsgRoundImageView {

    private int uploadPercent = 100;
    private int overlayTop;

    public MsgUploadRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgUploadRoundImageView(Context context) {
        super(context);
    }

    public MsgUploadRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUploadPercent(int percent){
        uploadPercent = percent;
    }

    @Override
    protected void drawProgress(Canvas canvas, Paint mDrawPaint) {
        // Example: a 200 px tall view at 30 percent gives a 140 px band, and the default 100 gives
        // none. The percent is not clamped.
        overlayTop = (int) (getHeight() * ((100 - uploadPercent) * 1.0f / 100));

        mDrawPaint.setColor(0x60000000);
        canvas.drawRect(0, 0, getWidth(), overlayTop, mDrawPaint);
    }
}
