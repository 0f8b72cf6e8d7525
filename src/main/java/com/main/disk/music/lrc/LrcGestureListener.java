/*
 * Turns touch gestures on the lyric view into offset changes and click callbacks. A down event
 * stops auto-scrolling and drops any queued reset (message 1) or scroll-to-line (message 2), so a
 * drag is not undone by a pending message. Each scroll moves the view's offsetY and redraws while
 * the offset stays within the lyrics. A single tap goes to the view's click listener. The
 * scrollFirst flag links each onDown to the first onScroll that follows it.
 */
package com.main.disk.music.lrc;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

class LrcGestureListener implements GestureDetector.OnGestureListener {

    private boolean scrollFirst;

    private final int touchSlop;

    final LrcView lrcView;

    public LrcGestureListener(LrcView lrcView, Context context) {
        this.lrcView = lrcView;
        // Touch slop in pixels, scaled for the screen density of this context.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Marks the next scroll step as the first, so its slop gets trimmed.
        scrollFirst = true;
        lrcView.autoScroll = false;
        // Messages 1 and 2 run resetScroll and scrollToLine in LrcMessageHandler.
        lrcView.handler.removeMessages(1);
        lrcView.handler.removeMessages(2);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        LrcView.log("onSingleTapUp");
        if (lrcView.lrcClickListener != null) {
            lrcView.lrcClickListener.onLrcClick();
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        lrcView.scrolling = true;
        if (scrollFirst) {
            LrcView.log("mScrollFirst onScroll :" + distanceY + " " + touchSlop);
            scrollFirst = false;
            // take the touch slop off the first scroll step
            if (distanceY > 0) {
                // Example with slop 8: a first step of 30 becomes 22 and a step of -30 becomes
                // -22, while steps within 8 pass unchanged.
                if (distanceY > touchSlop) {
                    distanceY = distanceY - touchSlop;
                }
            } else {
                if (Math.abs(distanceY) > touchSlop) {
                    distanceY = touchSlop - Math.abs(distanceY);
                }
            }
        }
        LrcView.log("mScrolling onScroll :" + distanceY + "----" + touchSlop + "----" + lrcView.lastOffsetY);
        // GestureDetector gives distanceY as last minus current position, so dragging up gives a
        // positive distance and lowers offsetY.
        lrcView.offsetY += -distanceY;
        // Heights of the lines before the current one and after it bound how far the offset may
        // move each way.
        float mOffsetYDown = lrcView.getLinesHeight(lrcView.getCurrentIndex());
        float regionHeight = lrcView.getLinesHeight(lrcView.getLyricSize() - lrcView.getCurrentIndex());
        // no redraw once the offset passes either end of the lyrics
        if ((lrcView.getCurrentIndex() == 0 && ((lrcView.offsetY > 0) || lrcView.scrollLimit < Math.abs(lrcView.offsetY)))
                || (lrcView.offsetY > 0 && lrcView.offsetY > mOffsetYDown)
                || (lrcView.offsetY < 0 && Math.abs(lrcView.offsetY) > regionHeight)) {
            return false;
        }
        lrcView.invalidate();
        // Returns false for both outcomes.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        LrcView.log("onLongPress");
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
