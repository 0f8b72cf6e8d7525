/*
 * Message image with rounded corners that replaces the inherited drawProgress hook. Instead of
 * progress it shades a 40 dp strip along the bottom in translucent black. The strip's bottom edge
 * follows arcs of the inherited cornerRadius, so it matches the rounded corners.
 */
package com.melverel.message.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.oblefen.androidclient.utils.ClickUtils;

public class MsgLocationRoundImageView extends MsgRoundImageView {

    public MsgLocationRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgLocationRoundImageView(Context context) {
        super(context);
    }

    public MsgLocationRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawProgress(Canvas canvas, Paint paint) {
        int poiContainerHeight = ClickUtils.dpToPx(getContext(), 40);
        // For example, a 200 px tall view at 3x density gives a 120 px strip starting at y 80.
        int poiContainerTop = getHeight() - poiContainerHeight;

        // Alpha 0x99 is 153 of 255, about 60% opaque black.
        paint.setColor(0x99000000);

        Path path = new Path();
        path.moveTo(0, poiContainerTop);
        path.lineTo(getWidth(), poiContainerTop);
        path.lineTo(getWidth(), getHeight() - cornerRadius);
        // The sweep from 0° to 90° traces the bottom-right corner, ending on the bottom edge.
        path.arcTo(new RectF(
                        getWidth() - cornerRadius * 2,
                        getHeight() - cornerRadius * 2,
                        getWidth(),
                        getHeight()),
                0,
                90);

        path.moveTo(0, poiContainerTop);
        path.lineTo(getWidth() - cornerRadius, getHeight());
        path.lineTo(cornerRadius, getHeight());
        // The sweep from 90° to 180° rounds the bottom-left corner within a square of side 2 ×
        // cornerRadius.
        path.arcTo(new RectF(
                        0,
                        getHeight() - cornerRadius * 2,
                        cornerRadius * 2,
                        getHeight()),
                90,
                90);

        canvas.drawPath(path, paint);
    }
}
