/*
 * Draws a horizontal bar showing the segments of a ShotSession as proportional blocks, with
 * separators, a marker at the minimum time and a blinking cursor at the current end. The owner
 * supplies the session and the limits through setData, setMaxDuration and setMinTime, none of
 * which redraws directly. A Handler loop started in onAttachedToWindow invalidates the view every
 * 300 ms and toggles the cursor, so new data shows at the next tick, and onDetachedFromWindow
 * stops that loop.
 */
package com.main.common.component.shot.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.main.common.component.shot.ColorResIds;
import com.main.common.component.shot.model.ShotSegment;
import com.main.common.component.shot.model.ShotSession;
import com.main.common.component.shot.utils.DeviceUtils;

import java.util.Iterator;

public class ProgressView extends View {
    private ShotSession session;
    /**
     * The bar is scaled to this value unless the session is longer; it stays 0 until
     * setMaxDuration is called.
     */
    private int maxDuration;

    private Paint fillPaint;
    private Paint whitePaint;
    private Paint splitPaint;
    private Paint deletePaint;
    private Paint threePaint;
    private Paint overflowPaint;


    private int splitWidth;
    /**
     * Position of the minimum-time marker, in milliseconds on the maxDuration scale.
     */
    private int minTime = 1500;


    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        whitePaint = new Paint();
        splitPaint = new Paint();
        deletePaint = new Paint();
        threePaint = new Paint();
        overflowPaint = new Paint();


        splitWidth = DeviceUtils.dpToPx(getContext(), 1.0F);

        setBackgroundColor(getResources().getColor(ColorResIds.camera_bg));

        fillPaint.setColor(0xff45c01a);
        fillPaint.setStyle(Paint.Style.FILL);

        whitePaint.setColor(getResources().getColor(android.R.color.white));
        whitePaint.setStyle(Paint.Style.FILL);

        splitPaint.setColor(getResources().getColor(ColorResIds.camera_progress_split));
        splitPaint.setStyle(Paint.Style.FILL);

        deletePaint.setColor(getResources().getColor(ColorResIds.camera_progress_delete));
        deletePaint.setStyle(Paint.Style.FILL);

        threePaint.setColor(getResources().getColor(ColorResIds.camera_progress_three));
        threePaint.setStyle(Paint.Style.FILL);

        overflowPaint.setColor(getResources().getColor(ColorResIds.camera_progress_overflow));
        overflowPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int offsetX = 0;
        int millis = 0;

        if (session != null && session.getSegments() != null) {
            Iterator<ShotSegment> iterator = session.getSegments().iterator();
            boolean hasNext = iterator.hasNext();

            // The scale is whichever is larger, the session total or maxDuration, so segments fill
            // the whole width only once the maximum is passed.
            int renderTotalMillis = session.getTotalDuration();
            boolean overflowed = renderTotalMillis > maxDuration;
            if (!overflowed) {
                renderTotalMillis = maxDuration;
            }

            while (hasNext) {
                ShotSegment segment = iterator.next();
                int segDuration = segment.getDuration();
                // Each segment spans its share of the scale: with width 1000, scale 10000 ms and a
                // 2500 ms segment it is 250 px. Truncating per segment can leave the bar a few
                // pixels short.
                int nextOffset = (int) (segDuration * 1f / renderTotalMillis * width) + offsetX;
                // A segment still being recorded is drawn whole in the delete colour, even when
                // the total has passed the maximum.
                if (segment.recording) {
                    canvas.drawRect(offsetX, 0, nextOffset, height, deletePaint);
                    offsetX = nextOffset;
                } else if (overflowed) {
                    // 超出最大时长: 最大时长以内的部分用正常颜色, 超出的部分用溢出颜色
                    int newOffset = (int) ((maxDuration - millis) * 1f / renderTotalMillis * width) + offsetX;
                    canvas.drawRect(offsetX, 0, newOffset, height, fillPaint);
                    // Example: maxDuration 10000, one 12000 ms segment, width 1200. newOffset is
                    // 1000, the remaining 2000 ms add 200, so 0 to 1000 is filled normally and
                    // 1000 to 1200 in the overflow colour.
                    offsetX = newOffset + (int) ((segDuration - (maxDuration - millis)) * 1f / renderTotalMillis * width);
                    canvas.drawRect(newOffset, 0, offsetX, height, overflowPaint);
                } else {
                    canvas.drawRect(offsetX, 0, nextOffset, height, fillPaint);
                    offsetX = nextOffset;
                }

                // 画分隔线
                hasNext = iterator.hasNext();
                if (hasNext) {
                    // The separator sits inside the end of the block just drawn, splitWidth wide,
                    // and none follows the last block.
                    canvas.drawRect(offsetX - splitWidth, 0, offsetX, height, splitPaint);
                }
                // The running total feeds both the overflow split above and the minimum-time check
                // below.
                millis += segDuration;
            }
        }

        if (millis < minTime) {
            // Placed on the maxDuration scale even when the bar is scaled to a longer total: 1500
            // of 10000 ms on 1000 px gives 150 px.
            int x = (int) (minTime * 1f / maxDuration * width);
            canvas.drawRect(x, 0, x + splitWidth, height, threePaint);
        }

        if (blinkOn) {
            // Keeps the 8 px cursor inside the view when the bar reaches the right edge.
            if (offsetX + 8 >= width) {
                offsetX = width - 8;
            }

            canvas.drawRect(offsetX, 0, offsetX + 8, getMeasuredHeight(), whitePaint);
        }
    }


    public void setData(ShotSession session) {
        this.session = session;
    }

    public void setMaxDuration(int millis) {
        this.maxDuration = millis;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    /**
     * animating is read only by message 1, blinkOn by onDraw for the cursor, and detached stops
     * the 300 ms loop from rescheduling.
     */
    boolean animating;
    boolean blinkOn;
    boolean detached;

    /**
     * Built with the default constructor, so it runs on the looper of the thread that created the
     * view.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Invalidates before toggling, so the pending draw uses the toggled value; the
                    // loop reposts itself every 300 ms until detached.
                    invalidate();
                    blinkOn = !blinkOn;
                    if (!detached) {
                        sendEmptyMessageDelayed(0, 300);
                    }

                    break;
                case 1:
                    // Message 1 redraws once and, while animating is set, queues message 0 after
                    // 50 ms.
                    invalidate();
                    if (animating) {
                        sendEmptyMessageDelayed(0, 50);
                    }

                    break;
            }

            // Hands the message on to handleMessage, which is not overridden here.
            super.dispatchMessage(msg);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        detached = false;
        // Clearing the flag first lets the loop reschedule itself after a re-attach.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        detached = true;
        // Removing pending messages stops the loop; the flag keeps a message already being handled
        // from posting again.
        handler.removeMessages(0);
    }

}
