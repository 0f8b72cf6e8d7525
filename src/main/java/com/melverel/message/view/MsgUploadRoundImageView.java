/*
 * Round message image that shades the part not yet uploaded: setUploadPercent stores the percent,
 * and the drawProgress hook, called by ProgressImageView after the image is drawn, covers a band
 * from the top of the view.
 */
package com.melverel.message.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class MsgUploadRoundImageView extends MsgRoundImageView {
    private int maskHeight;
    private int uploadPercent = 100;

    public MsgUploadRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgUploadRoundImageView(Context context) {
        super(context);
    }

    public MsgUploadRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setUploadPercent(int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    @Override
    protected void drawProgress(Canvas canvas, Paint progressPaint) {
        // The covered fraction is the share still to upload. Example: 30 percent uploaded on a 200
        // px tall view gives 0.7 and a 140 px band; the default of 100 gives a zero-height band.
        float progress = (100 - uploadPercent) * 1.0f / 100;
        maskHeight = (int) (getHeight() * progress);
        progressPaint.setColor(0x60000000);
        canvas.drawRect(0, 0, getWidth(), maskHeight, progressPaint);
    }
}
