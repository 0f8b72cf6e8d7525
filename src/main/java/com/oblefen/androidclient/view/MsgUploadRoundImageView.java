/*
 * A rounded message image that darkens the top of the view in proportion to the share not yet
 * uploaded. The dark area shrinks as uploadPercent rises.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 消息上传圆角图片界面
 */
public class MsgUploadRoundImageView extends MsgRoundImageView {

    /**
     * At the default of 100 the overlay height is zero.
     */
    private int uploadPercent = 100;
    private int overlayHeight;

    public MsgUploadRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgUploadRoundImageView(Context context) {
        super(context);
    }

    public MsgUploadRoundImageView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This only stores the value; it shows at the next redraw.
     */
    public void setUploadPercent(int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    @Override
    protected void drawOverlay(Canvas canvas, Paint paint) {
        // For example, 30 percent uploaded on a 200 px view gives 0.7, so the dark band covers the
        // top 140 px.
        float overlayHeightPercent = (float) (100 - uploadPercent) / 100;
        overlayHeight = (int) (getHeight() * overlayHeightPercent);
        int color = 0x60000000;
        paint.setColor(color);
        canvas.drawRect(0, 0, getWidth(), overlayHeight, paint);
    }
}
