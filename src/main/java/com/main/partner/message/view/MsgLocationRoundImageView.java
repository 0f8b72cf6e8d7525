/*
 * Variant of MsgRoundImageView for location messages. It overrides drawProgress to paint a
 * translucent dark band across the bottom 40 dp of the view, unless
 * setShowBottomBlackBackground(false) turns it off. The inherited padding serves as the radius of
 * the band's two bottom corner arcs.
 */
package com.main.partner.message.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.main.common.utils.AppUtils;

public class MsgLocationRoundImageView extends MsgRoundImageView {

    private boolean showBottomBackground = true;

    public MsgLocationRoundImageView(Context context) {
        super(context);
    }

    public MsgLocationRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgLocationRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShowBottomBlackBackground(boolean showBottomBackground) {
        this.showBottomBackground = showBottomBackground;
    }

    // translucent black strip along the bottom, rounded at the bottom corners
    @Override
    protected void drawProgress(Canvas canvas, Paint paint) {
        if (!showBottomBackground) {
            return;
        }

        // Top edge of the band in pixels. For a 300 px tall view at density 2, this is 300 − 80 =
        // 220.
        int height = getHeight() - AppUtils.dpToPx(getContext(), 40.0F);

        // ARGB with alpha 0x99 (153 of 255) over black, so the image shows through the band.
        paint.setColor(0x99000000);
        final Path path = new Path();
        // The path has two contours, and each closes back to (0, height) when filled. The first
        // covers the right side and ends in the bottom-right arc. The second covers the left side
        // and ends in the bottom-left arc. Together they fill the band with rounded bottom
        // corners.
        path.moveTo(0, height);
        path.lineTo(getWidth(), height);
        path.lineTo(getWidth(), getHeight() - padding);
        path.arcTo(new RectF(getWidth() - 2 * padding, getHeight() - 2 * padding, getWidth(), getHeight()), 0, 90);
        // Starts the second contour from the band's top-left corner.
        path.moveTo(0, height);
        path.lineTo(getWidth() - padding, getHeight());
        path.lineTo(padding, getHeight());
        path.arcTo(new RectF(0, getHeight() - 2 * padding, 2 * padding, getHeight()), 90, 90);
        canvas.drawPath(path, paint);
    }

}
