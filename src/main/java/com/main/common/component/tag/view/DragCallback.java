/*
 * Answers ViewDragHelper's questions for a DragTagView: which child may be grabbed, how far it may
 * travel and where it is clamped. On each move it lays the captured view out centered on the
 * owner's last recorded touch point, then asks the owner to swap it with a nearby tag. It also
 * writes the helper's state back to the owner, so that settling moves skip the swap.
 */
package com.main.common.component.tag.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.main.common.component.search.view.TagView;

class DragCallback extends ViewDragHelper.Callback {

    private final DragTagView owner;

    DragCallback( DragTagView owner ) {
        this.owner = owner;
    }

    @Override
    public void onEdgeTouched( int edgeFlags, int pointerId ) {
        super.onEdgeTouched( edgeFlags, pointerId );
    }

    @Override
    public boolean onEdgeLock( int edgeFlags ) {

        return super.onEdgeLock( edgeFlags );
    }

    @Override
    public boolean tryCaptureView( @NonNull View child, int pointerId ) {
        // Only TagViews whose state is not 1 can be captured, and only while the owner has
        // dragging enabled; a tag in state 1, such as the long-pressed source, is never grabbed.
        if (child instanceof TagView && ((TagView) child).getState() != 1) {
            return owner.dragEnabled;
        }
        return false;
    }

    @Override
    public void onViewPositionChanged( @NonNull View changedView, int left, int top, int dx, int dy ) {
        if (changedView != null) {
            int offsetX;
            int offsetY;
            int childWidth = changedView.getWidth();
            int childHeight = changedView.getHeight();
            // The helper's left and top are ignored and the view is centered on the touch point
            // instead; an axis whose touch lies outside the owner's bounds keeps its previous
            // edges, so the tag stops at the border.
            if (owner.isInVerticalBounds()) {
                offsetY = (int) (owner.touchY + childHeight / 2);
                owner.dragTag.layoutTop = (int) (owner.touchY - childHeight / 2);
                owner.dragTag.layoutBottom = offsetY;
            }
            if (owner.isInHorizontalBounds()) {
                offsetX = (int) (owner.touchX + childWidth / 2);
                owner.dragTag.layoutLeft = (int) (owner.touchX - childWidth / 2);
                owner.dragTag.layoutRight = offsetX;
            }
            if (owner.dragTag != null) {
                changedView.layout( owner.dragTag.layoutLeft, owner.dragTag.layoutTop, owner.dragTag.layoutRight, owner.dragTag.layoutBottom );
            }

        }
        // Settling moves are still laid out above, but they must not mark the drag as moved or
        // trigger swaps.
        if (owner.dragState == ViewDragHelper.STATE_SETTLING) {
            return;
        }

        owner.dragMoved = true;
        owner.swapWithNeighbor( changedView );
        super.onViewPositionChanged( changedView, left, top, dx, dy );
    }

    @Override
    public void onViewCaptured( @NonNull View capturedChild, int activePointerId ) {
        super.onViewCaptured( capturedChild, activePointerId );
    }

    @Override
    public void onViewDragStateChanged( int state ) {
        super.onViewDragStateChanged( state );
        // Stored so that onViewPositionChanged can tell settling from dragging.
        owner.dragState = state;
    }

    @Override
    public int getViewHorizontalDragRange( @NonNull View child ) {
        int rangeX = 0;
        // A positive range tells ViewDragHelper that the child can move on this axis; it is the
        // width left after the child and the left padding.
        rangeX = owner.getWidth() - child.getWidth() - owner.getPaddingLeft() + rangeX;

        return rangeX;
    }

    @Override
    public int getViewVerticalDragRange( @NonNull View child ) {
        int rangeY = 0;

        rangeY = (int) (owner.getHeight() - child.getHeight() + rangeY - owner.dpToPx( 8 ));
        return rangeY;
    }

    @Override
    public int clampViewPositionHorizontal( @NonNull View child, int left, int dx ) {
        int minLeft = 0;
        int maxRight = 0;

        minLeft = owner.getPaddingLeft() + minLeft;
        maxRight = owner.getWidth() - child.getWidth() - owner.getPaddingRight() + maxRight;
        // Keeps the left edge between the two paddings, e.g. owner width 500, paddings 10 and
        // child width 100 give a range of 10 to 390.
        return Math.min( Math.max( left, minLeft ), maxRight);
    }

    @Override
    public int getOrderedChildIndex( int index ) {


        return super.getOrderedChildIndex( index );
    }

    @Override
    public int clampViewPositionVertical( @NonNull View child, int top, int dy ) {
        int minTop = 0;
        int maxBottom = 0;

        // The top limit sits 8 dp below the padding, matching the owner's vertical bounds check
        // and its reflow.
        minTop = (int) (owner.getPaddingTop() + minTop + owner.dpToPx( 8 ));
        maxBottom = owner.getHeight() - child.getHeight() - owner.getPaddingBottom() + maxBottom;
        return Math.min( Math.max( top, minTop ), maxBottom);
    }

    @Override
    public void onViewReleased( @NonNull View releasedChild, float xvel, float yvel ) {
        super.onViewReleased( releasedChild, xvel, yvel );
        // Once the child is released, parents may intercept touches again.
        owner.requestDisallowInterceptTouchEvent( false );
    }
}
