/*
 * Tracks the state of a pull gesture: the header's current and previous vertical position, the
 * touch press point, and several distance thresholds. onPressDown records where the touch starts.
 * onMove turns each event into a delta from the previous event, dividing the vertical part by
 * offsetRatio as resistance. The owning layout then calls setCurrentPos, which shifts the old
 * position into lastPos and calls the onUpdatePos hook. The query methods compare currentPos and
 * lastPos against offsetToRefresh (headerHeight times headerRatio), headerHeight and the keep
 * offset.
 */
package com.melverel.view.ptr.indicator;

import android.graphics.PointF;

public class PtrIndicator {

    private int headerHeight;
    private int containerHeight;

    protected int offsetToRefresh = 0;
    private float currentX;
    private float currentY;
    private PointF pressedPoint = new PointF();

    private int currentPos = 0;
    private int lastPos = 0;
    private int pressedPos = 0;
    private float headerRatio = 1.2F;

    private float offsetRatio = 1.7f;
    private boolean underTouch = false;
    /**
     * A negative value means unset, and getOffsetToKeep then falls back to headerHeight.
     */
    private int offsetToKeep = -1;
    private int refreshStartPos = 0;

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    public float getOffsetRatio() {
        return offsetRatio;
    }

    public void setOffsetRatio(float offsetRatio) {
        this.offsetRatio = offsetRatio;
    }

    public void onRelease() {
        underTouch = false;
    }

    public void saveRefreshStartPos() {
        this.refreshStartPos = currentPos;
    }

    public boolean isAtOrAfterRefreshStartPos() {
        return currentPos >= refreshStartPos;
    }

    protected void updateMoveOffset(float x, float y, float offsetX, float offsetY) {
        // Vertical movement is damped, e.g. a 34 px finger move with ratio 1.7 is reported as 20.
        setCurrentOffset(offsetX, offsetY / offsetRatio);
    }

    public void setHeaderRatio(float ratio) {
        this.headerRatio = ratio;
        // Uses the current headerHeight; setHeaderHeight later recomputes the threshold through
        // updateOffsetToRefresh.
        offsetToRefresh = (int) (headerHeight * ratio);
    }

    public float getHeaderRatio() {
        return headerRatio;
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public void setOffsetToRefresh(int height) {
        // Stores the matching ratio so a later header height change keeps the threshold
        // proportional, e.g. header 100 and height 150 give 1.5.
        this.headerRatio = (height * 1.0f) / headerHeight;
        this.offsetToRefresh = height;
    }

    public void onPressDown(float x, float y) {
        underTouch = true;
        pressedPos = currentPos;
        pressedPoint.set(x, y);
    }

    public float getPressedY() {
        return pressedPoint.y;
    }

    public final void onMove(float x, float y) {
        float offsetX = x - pressedPoint.x;
        float offsetY = y - pressedPoint.y;
        updateMoveOffset(x, y, offsetX, offsetY);
        // The reference point moves to each new event, so offsets are per-event deltas rather than
        // totals since the press.
        pressedPoint.set(x, y);
    }

    protected void setCurrentOffset(float x, float y) {
        this.currentX = x;
        this.currentY = y;
    }

    public float getCurrentX() {
        return currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public PtrIndicator() {
    }

    public int getLastPos() {
        return lastPos;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public final void setCurrentPos(int current) {
        // The old position is kept so the "just crossed" checks can compare the previous and new
        // positions.
        lastPos = currentPos;
        currentPos = current;
        onUpdatePos(current, lastPos);
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
        updateOffsetToRefresh();
    }

    protected void updateOffsetToRefresh() {
        offsetToRefresh = (int) (headerRatio * headerHeight);
    }

    public void copyFrom(PtrIndicator ptrSlider) {
        // Copies only the positions and header height; the thresholds and touch state stay as they
        // are.
        currentPos = ptrSlider.currentPos;
        lastPos = ptrSlider.lastPos;
        headerHeight = ptrSlider.headerHeight;
    }

    public boolean hasMoved() {
        return currentPos > 0;
    }

    public boolean isJustLeftStart() {
        // True only on the update that first leaves position 0.
        return lastPos == 0 && hasMoved();
    }

    public boolean hasJustReturnedToStart() {
        return lastPos != 0 && isInStartPos();
    }

    public boolean isOverRefreshOffset() {
        return currentPos >= getOffsetToRefresh();
    }

    public boolean hasMovedSincePress() {
        return currentPos != pressedPos;
    }

    public boolean isInStartPos() {
        return currentPos == 0;
    }

    public boolean isJustCrossRefreshPos() {
        return lastPos < getOffsetToRefresh() && currentPos >= getOffsetToRefresh();
    }

    public boolean isJustCrossRefreshOffset() {
        // Same crossing test as isJustCrossRefreshPos, but against the raw header height instead
        // of the scaled refresh offset.
        return lastPos < headerHeight && currentPos >= headerHeight;
    }

    public boolean isOverKeepHeaderPos() {
        return currentPos > getOffsetToKeep();
    }

    public void setOffsetToKeep(int offset) {
        offsetToKeep = offset;
    }

    public int getOffsetToKeep() {
        // Zero is a valid keep offset; only negative values fall back to the header height.
        if (offsetToKeep >= 0) {
            return offsetToKeep;
        }
        return headerHeight;
    }

    public boolean isAtPosition(int pos) {
        return currentPos == pos;
    }

    /**
     * Override this.
     */
    protected void onUpdatePos(int currentPos, int lastPos) {

    }

    public boolean isNegativeOffset(int offsetY) {
        return offsetY < 0;
    }
}
